/*
 * Describes a typed channel from a from-side to a to-side, with an ordered set of legs. It is
 * built from direct values, from a core Channel, or from a Parcel. The legs are kept in an array
 * that addLeg grows at the end, and getLeg returns the last leg. Equality, hashing and parcelling
 * all cover the type, both directions and the legs.
 */
package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.member.Channel;
import com.obrenor.clientcore.model.member.Leg;
import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NexmoChannel implements Serializable, Parcelable {
    private static final String TAG = NexmoChannel.class.getSimpleName();
    private final NexmoChannelType type;
    private final NexmoDirection from;
    private final NexmoDirection to;
    /**
     * Not final because addLeg replaces the array; it may be null when the direct constructor was
     * given null.
     */
    private NexmoLeg[] legs;

    public NexmoChannel(NexmoChannelType type, NexmoDirection from, NexmoDirection to, NexmoLeg[] legs) {
        Log.d(TAG, "Ctor with type " + type + " and from " + from + " and to " + to);
        this.type = type;
        this.from = from;
        this.to = to;
        this.legs = legs;
    }

    /**
     * The address information of the side the channel comes from.
     * 
     * @return NexmoDirection from
     */
    public NexmoDirection getFrom() {
        return from;
    }

    /**
     * The address information of the side the channel goes to.
     * 
     * @return NexmoDirection to
     */
    public NexmoDirection getTo() {
        return to;
    }

    /**
     * @return the most recently added NexmoLeg, or null if there is none
     */
    public NexmoLeg getLeg() {
        // Returns null for both a null array and an empty array; for legs [a, b] it returns b.
        return legs != null && legs.length > 0 ? legs[legs.length - 1] : null;
    }

    public void addLeg(NexmoLeg leg) {
        Log.d(TAG, TAG + " add leg: " + leg);
        if (legs == null) {
            legs = new NexmoLeg[0];
        }
        // Makes a new array one slot longer and fills the last slot, so each call copies every
        // leg, and the array the constructor received is no longer shared afterwards.
        legs = Arrays.copyOf(legs, legs.length + 1);
        legs[legs.length - 1] = leg;
    }

    /**
     * A null from or to stays null instead of being wrapped, core types without a match become
     * UNKNOWN, and the core legs are converted into a new array.
     */
    public NexmoChannel(Channel channel) {
        this(NexmoChannelType.fromCoreChannelType(channel.getType()),
                channel.getFrom() == null ? null : new NexmoDirection(channel.getFrom()),
                channel.getTo() == null ? null : new NexmoDirection(channel.getTo()),
                convertLegsToNexmoLegs(channel.getLegs()));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NexmoChannel that = (NexmoChannel) o;
        if (type != that.type) return false;
        if (!Objects.equals(from, that.from)) return false;
        if (!Objects.equals(to, that.to)) return false;
        // Arrays.equals compares the legs element by element and treats two null arrays as equal.
        return Arrays.equals(legs, that.legs);
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiplier of 31, and a null field adds 0.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (from != null ? from.hashCode() : 0);
        result = 31 * result + (to != null ? to.hashCode() : 0);
        result = 31 * result + (legs != null ? Arrays.hashCode(legs) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NexmoChannel{" +
                "type=" + type +
                ", from=" + from +
                ", to=" + to +
                ", legs=" + Arrays.toString(legs) +
                '}';
    }

    private static NexmoLeg[] convertLegsToNexmoLegs(Leg[] legs) {
        List<NexmoLeg> nexmoLegs = new ArrayList<>();
        if (legs != null && legs.length > 0) {
            for (Leg leg : legs) {
                // A leg without a status gets NexmoCallMemberStatus.UNKNOWN; a null or empty input
                // yields an empty array, not null.
                nexmoLegs.add(new NexmoLeg(leg.getId(), leg.getStatus() != null ? leg.getStatus() : NexmoCallMemberStatus.UNKNOWN));
            }
        }
        return nexmoLegs.toArray(new NexmoLeg[0]);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type is written as its ordinal, so reordering NexmoChannelType constants changes how
        // parcels read back, and type must not be null here.
        dest.writeInt(this.type.ordinal());
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
        dest.writeTypedArray(this.legs, flags);
    }

    public NexmoChannel(Parcel in) {
        // Reads the fields in the same order writeToParcel wrote them; the stored ordinal indexes
        // values().
        this.type = NexmoChannelType.values()[in.readInt()];
        this.from = in.readParcelable(NexmoDirection.class.getClassLoader());
        this.to = in.readParcelable(NexmoDirection.class.getClassLoader());
        // Pairs with writeTypedArray above and rebuilds each leg through NexmoLeg.CREATOR.
        this.legs = in.createTypedArray(NexmoLeg.CREATOR);
    }

    public static final Parcelable.Creator<NexmoChannel> CREATOR = new Parcelable.Creator<NexmoChannel>() {
        @Override
        public NexmoChannel createFromParcel(Parcel source) {
            return new NexmoChannel(source);
        }

        @Override
        public NexmoChannel[] newArray(int size) {
            return new NexmoChannel[size];
        }
    };
}
