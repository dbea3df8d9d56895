/*
 * Event of type MEDIA_ACTION recording that a media action, suspend or earmuff, moved to a state:
 * on, off or unknown. It extends NexmoEvent: the parcel holds the base fields first, then the
 * state and the type as enum ordinals. equals, hashCode and toString build on the base versions by
 * adding those two values.
 */
package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

public class NexmoMediaActionEvent extends NexmoEvent {

    private final static String TAG = "NexmoMediaActionEvent";
    private final NexmoMediaActionState mediaState;
    private final NexmoMediaActionType mediaType;
    

    public NexmoMediaActionEvent(int id, String timestamp, String cid, NexmoEventEmbeddedInfo embeddedInfo, NexmoMediaActionType mediaType, NexmoMediaActionState state, NexmoConversation conversation) {
        super(NexmoEventType.MEDIA_ACTION, id, timestamp, cid, embeddedInfo, conversation);
        this.mediaType = mediaType;
        this.mediaState = state;
    }

    private NexmoMediaActionEvent(Parcel in) {
        super(in);
        // Reads the state before the type, matching the write order; because both travel as
        // ordinals, reordering either enum changes how existing parcels are read.
        mediaState = NexmoMediaActionState.values()[in.readInt()];
        mediaType = NexmoMediaActionType.values()[in.readInt()];
        
    }

    public static final Creator<NexmoMediaActionEvent> CREATOR = new Creator<NexmoMediaActionEvent>() {
        @Override
        public NexmoMediaActionEvent createFromParcel(Parcel in) {
            return new NexmoMediaActionEvent(in);
        }

        @Override
        public NexmoMediaActionEvent[] newArray(int size) {
            return new NexmoMediaActionEvent[size];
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
        if (!super.equals(o)) return false;
        NexmoMediaActionEvent that = (NexmoMediaActionEvent) o;
        // Enum constants are compared by identity, after the base event fields have already
        // matched.
        return mediaState == that.mediaState &&
                mediaType == that.mediaType;
    }

    public NexmoMediaActionState getMediaActionState() {
        return mediaState;
    }

    public NexmoMediaActionType getMediaActionType() {
        return mediaType;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + mediaState.hashCode();
        result = 31 * result + mediaType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return TAG + "{" + super.toString()
                + "', mediaState='" + mediaState + '\'' +
                ", mediaType='" + mediaType + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
        // Writes the state, then the type, as ordinals after the base fields; the Parcel
        // constructor reads them in the same order.
        dest.writeInt(mediaState.ordinal());
        dest.writeInt(mediaType.ordinal());
	}
}
