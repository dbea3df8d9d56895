/*
 * Represents a custom conversation event as a NexmoEvent that carries a custom type string and a
 * raw HashMap payload. An instance is built in one of three ways: directly, from a core
 * CustomEvent (whose sequence id and timestamp become the event id and creation date), or from a
 * Parcel. The Parcel path reads the base fields first and then the two custom fields, in the same
 * order writeToParcel writes them.
 */
package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.events.CustomEvent;

import java.util.HashMap;
import java.util.Objects;

public class NexmoCustomEvent extends NexmoEvent{
    private final String customType;
    private final HashMap data;

    public NexmoCustomEvent(int id, String creationDate, String fromId, NexmoEventEmbeddedInfo embeddedInfo,
                            String customType, HashMap data, NexmoConversation nexmoConversation) {
        super(NexmoEventType.CUSTOM, id, creationDate, fromId, embeddedInfo, nexmoConversation);
        this.customType = customType;
        this.data = data;
    }

    public NexmoCustomEvent(CustomEvent ce, String fromId, NexmoEventEmbeddedInfo embeddedInfo,
                            NexmoConversation nexmoConversation) {
        this(ce.getSequenceId(), ce.getTimestamp(), fromId, embeddedInfo, ce.getCustomType(), ce.getData(), nexmoConversation);
    }

    public NexmoCustomEvent(Parcel in) {
        super(in);
        // These reads must come after super(in) and stay in this order to mirror writeToParcel;
        // swapping either read misaligns the parcel.
        customType = in.readString();
        data = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(customType);
        dest.writeMap(data);
    }

    public static final Parcelable.Creator<NexmoCustomEvent> CREATOR = new Parcelable.Creator<NexmoCustomEvent>() {
        @Override
        public NexmoCustomEvent createFromParcel(Parcel in) {
            return new NexmoCustomEvent(in);
        }

        @Override
        public NexmoCustomEvent[] newArray(int size) {
            return new NexmoCustomEvent[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NexmoCustomEvent)) return false;
        if (!super.equals(o)) return false;
        NexmoCustomEvent that = (NexmoCustomEvent) o;
        // NexmoEvent's equals applies a getClass check, so only events of exactly the same class
        // match. customType and data must be non-null here, or this throws.
        return customType.equals(that.customType) && data.equals(that.data);
    }

    @Override
    public int hashCode() {
        // Mixes the base hash with the two custom fields, so that events equal under equals also
        // hash equally.
        return Objects.hash(super.hashCode(), customType, data);
    }

    public String getCustomType() {
        return customType;
    }

    public HashMap getData() {
        return data;
    }

    @Override
    public String toString() {
        return "NexmoCustomEvent{" +
                "customType='" + customType + '\'' +
                ", data=" + data +
                '}';
    }
}
