/*
 * Represents an EVENT_DELETED event that carries the NexmoEvent it refers to as initialEvent. The
 * nested event travels inside the same Parcel: writeToParcel appends it after the base fields with
 * writeParcelable, and the Parcel constructor reads it back from that position.
 */
package com.obrenor.client;

import android.os.Parcel;

import com.obrenor.utils.logger.Log;

public class NexmoDeletedEvent extends NexmoEvent{

    private static final String TAG = NexmoDeletedEvent.class.getName();
    private final NexmoEvent initialEvent;

    public NexmoDeletedEvent(int id,
                                String creationDateTime,
                                String fromId,
                                NexmoEventEmbeddedInfo embeddedInfo,
                                NexmoEvent nexmodeletedEvent,
                                NexmoConversation nexmoConversation) {

        super(NexmoEventType.EVENT_DELETED, id, creationDateTime, fromId, embeddedInfo, nexmoConversation);

        this.initialEvent = nexmodeletedEvent;
    }

    private NexmoDeletedEvent(Parcel in) {
        super(in);
        // writeParcelable stores the concrete class name, so the nested event comes back as its
        // own subclass through that class's CREATOR, not as a plain NexmoEvent.
        this.initialEvent = in.readParcelable(NexmoEvent.class.getClassLoader());

        Log.d(TAG, "parcel ctr: " + toString());
    }

    public static final Creator<NexmoDeletedEvent> CREATOR = new Creator<NexmoDeletedEvent>() {
        @Override
        public NexmoDeletedEvent createFromParcel(Parcel in) {
            return new NexmoDeletedEvent(in);
        }

        @Override
        public NexmoDeletedEvent[] newArray(int size) {
            return new NexmoDeletedEvent[size];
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

        NexmoDeletedEvent that = (NexmoDeletedEvent) o;
        // initialEvent must be non-null here, and also in hashCode and toString, since each of
        // them calls a method on it directly.
        return this.initialEvent.equals(that.initialEvent);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the usual 31-multiplier fold so the hash agrees with equals, which compares both
        // the base fields and the nested event.
        result = 31 * result + initialEvent.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return TAG + "{'" + super.toString() + "', " +
                "initialEvent=" + initialEvent.toString() + "'}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeParcelable(initialEvent, flags);
    }

    public final NexmoEvent getInitialEvent() {
        return initialEvent;
    }

}
