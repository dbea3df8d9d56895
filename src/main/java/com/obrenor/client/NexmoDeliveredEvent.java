/*
 * Represents an EVENT_DELIVERED event that points to the delivered message by its integer id
 * instead of holding the message itself. It writes the base event fields first and the referenced
 * id last as a plain int, and the Parcel constructor reads them back in the same order.
 */
package com.obrenor.client;

import android.os.Parcel;

import com.obrenor.utils.logger.Log;

public class NexmoDeliveredEvent extends NexmoEvent{

    private static final String TAG = NexmoDeliveredEvent.class.getName();
    private final Integer initialEventId;

    public NexmoDeliveredEvent(int id,
                               String creationDateTime,
                               String fromId,
                               NexmoEventEmbeddedInfo embeddedInfo,
                               Integer initialEventId,
                               NexmoConversation nexmoConversation) {
        super(NexmoEventType.EVENT_DELIVERED, id, creationDateTime, fromId, embeddedInfo, nexmoConversation);
        this.initialEventId = initialEventId;
    }

    private NexmoDeliveredEvent(Parcel in) {
        super(in);
        // The id is read as an int and boxed. writeToParcel unboxes it, so initialEventId must be
        // non-null when the event is parcelled.
        this.initialEventId = in.readInt();

        Log.d(TAG, "parcel ctr: " + toString());
    }

    public static final Creator<NexmoDeliveredEvent> CREATOR = new Creator<NexmoDeliveredEvent>() {
        @Override
        public NexmoDeliveredEvent createFromParcel(Parcel in) {
            return new NexmoDeliveredEvent(in);
        }

        @Override
        public NexmoDeliveredEvent[] newArray(int size) {
            return new NexmoDeliveredEvent[size];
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

        NexmoDeliveredEvent that = (NexmoDeliveredEvent) o;

        // Integer.equals compares values, so two events that reference the same id match even when
        // they hold different Integer objects.
        return this.initialEventId.equals(that.initialEventId);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + initialEventId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return TAG + "{'" + super.toString() + "', " +
                "initialEventId='" + initialEventId.toString() + "'}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeInt(initialEventId);
    }

    /**
     * Returns the id of the event this delivery refers to; getId, by contrast, returns this
     * delivery event's own id.
     */
    public final Integer initialEventId() {
        return this.initialEventId;
    }

}
