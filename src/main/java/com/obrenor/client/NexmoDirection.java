/*
 * Describes one end of a member's channel as a Type plus a single data string, such as a number or
 * URI, chosen according to that type. The core-model constructor maps the core channel type
 * through fromCoreChannelType and picks the matching field of the core Direction through
 * dataFromDirection. Instances round-trip through a Parcel as the type's ordinal followed by the
 * data string.
 */
package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.enums.EChannelType;
import com.obrenor.clientcore.model.member.Direction;
import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.Objects;

public class NexmoDirection implements Serializable, Parcelable {

    private static final String TAG = NexmoDirection.class.getSimpleName();
    private final Type type;
    private final String data;

    public enum Type {
        /**
         * UNKNOWN is the fallback for any channel type that has no same-named constant in this
         * enum.
         */
        APP, PHONE, SIP, WEBSOCKET, VBC, UNKNOWN;

        /**
         * Maps each same-named channel constant to its Type; any other value yields UNKNOWN.
         */
        public static Type fromChannelType(NexmoChannelType chType) {
            switch (chType) {
                case APP:
                    return APP;
                case PHONE:
                    return PHONE;
                case SIP:
                    return SIP;
                case WEBSOCKET:
                    return WEBSOCKET;
                case VBC:
                    return VBC;
                default:
                    return UNKNOWN;

            }
        }

        public static Type fromCoreChannelType(EChannelType chType) {
            switch (chType) {
                case APP:
                    return APP;
                case PHONE:
                    return PHONE;
                case SIP:
                    return SIP;
                case VBC:
                    return VBC;
                case WEBSOCKET:
                    return WEBSOCKET;
                default:
                    return UNKNOWN;

            }
        }

        /**
         * Matches names case-insensitively, so "sip" yields SIP. It returns null rather than
         * UNKNOWN when nothing matches, and stringType must be non-null.
         */
        public static Type fromString(String stringType) {
            for (Type v : values()) {
                if (stringType.equalsIgnoreCase(v.name())) {
                    return v;
                }
            }
            return null;
        }
    }

    public NexmoDirection(Direction coreDirection) {
        this(Type.fromCoreChannelType(coreDirection.getType()), dataFromDirection(coreDirection));
    }

    public NexmoDirection(Type type, String data) {
        Log.d(TAG, "Ctor with type " + type + " and data " + data);
        this.type = type;
        this.data = data;
    }

    public NexmoDirection(Parcel in) {
        // Decodes the ordinal written by writeToParcel, so reordering the Type constants changes
        // what a stored parcel decodes to.
        this.type = Type.values()[in.readInt()];
        this.data = in.readString();
    }

    public static final Creator<NexmoDirection> CREATOR = new Creator<NexmoDirection>() {
        @Override
        public NexmoDirection createFromParcel(Parcel in) {
            return new NexmoDirection(in);
        }

        @Override
        public NexmoDirection[] newArray(int size) {
            return new NexmoDirection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        if (!(o instanceof NexmoDirection)){
            return false;
        }

        NexmoDirection that = (NexmoDirection) o;

        if (type != that.type) return false;
        return Objects.equals(data, that.data);
    }

    public String getData() {
        return data;
    }

    public Type getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // A null type or null data contributes 0, which is consistent with equals comparing data
        // through Objects.equals.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // super.toString() here gives Object's class-and-hash form, because NexmoDirection extends
        // only Object.
        return TAG + "{" +
                super.toString() +
                "', type='" + type +
                "', data='" + data + "'}";

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type must be non-null here, since its ordinal is what gets written.
        dest.writeInt(type.ordinal());
        dest.writeString(data);
    }

    /**
     * Get the data of the Direction
     * @param direction Core Direction
     * @return the data as a String
     */
    private static String dataFromDirection(Direction direction) {
        if(direction == null) {
            return null;
        }
        // SIP and WEBSOCKET both expose a URI, VBC an extension, APP a user name and PHONE a
        // number; any other type has no data and yields null.
        switch (direction.getType()) {
            case SIP:
                return direction.getUri();
            case VBC:
                return direction.getExtension();
            case APP:
                return direction.getUser();
            case PHONE:
                return direction.getNumber();
            case WEBSOCKET:
                return direction.getUri();
            default:
                return null;
        }
    }
}
