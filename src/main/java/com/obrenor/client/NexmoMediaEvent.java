/*
 * Represents a media event: a conversation event of type MEDIA that carries which media it
 * concerns and whether that media is enabled or disabled. The state is the only field that can
 * change after construction. Both values travel through a Parcel as enum ordinals. writeToParcel
 * writes them after the base event fields, and the private constructor that CREATOR calls reads
 * them back in the same order. equals and hashCode extend the base event's versions with the state
 * and type.
 */
package com.obrenor.client;

import android.os.Parcel;

/**
 * A class that describes the media state action by a conversation member.
 */
public class NexmoMediaEvent extends NexmoEvent {
    private static final String TAG = NexmoMediaEvent.class.getSimpleName();


    public static final Creator<NexmoMediaEvent> CREATOR = new Creator<NexmoMediaEvent>() {
        @Override
        public NexmoMediaEvent createFromParcel(Parcel in) {
            return new NexmoMediaEvent(in);
        }

        @Override
        public NexmoMediaEvent[] newArray(int size) {
            return new NexmoMediaEvent[size];
        }
    };
    private final NexmoMediaType mediaType;
    private NexmoMediaState mediaState;

    public NexmoMediaEvent(int id, String timestamp, String from, NexmoEventEmbeddedInfo embeddedInfo, NexmoMediaType mediaType, NexmoMediaState state, NexmoConversation conversation) {
        super(NexmoEventType.MEDIA, id, timestamp, from, embeddedInfo, conversation);
        this.mediaType = mediaType;
        this.mediaState = state;
    }

    private NexmoMediaEvent(Parcel in) {
        super(in);
        // Reads the state before the type to match writeToParcel. An ordinal is an index into
        // values(), so reordering or inserting enum constants changes what existing parcels decode
        // to.
        mediaState = NexmoMediaState.values()[in.readInt()];
        mediaType = NexmoMediaType.values()[in.readInt()];
    }

    /**
     * @return the contents typically provided by a subclass whenever the parcel implementation
     * markers the object (e.g. file descriptor).
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Describes if this media is enabled or disabled.
     */
    public NexmoMediaState getMediaState() {
        return mediaState;
    }

    public NexmoMediaType getMediaType() {
        return mediaType;
    }

    /**
     * Will set this media state to the passed state.
     */
    public void setMediaState(NexmoMediaState state) {
        // mediaState is part of equals and hashCode, so calling this on an event held in a hash
        // set or used as a map key changes its hash.
        this.mediaState = state;
    }

    @Override
    public String toString() {
        return TAG + "{" + super.toString() +
                "', mediaState='" + mediaState + '\'' +
                ", mediaType='" + mediaType + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        NexmoMediaEvent that = (NexmoMediaEvent) o;

        if (mediaState != that.mediaState) return false;
        return mediaType == that.mediaType;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + mediaState.hashCode();
        result = 31 * result + mediaType.hashCode();
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mediaState.ordinal());
        dest.writeInt(mediaType.ordinal());
    }
}
