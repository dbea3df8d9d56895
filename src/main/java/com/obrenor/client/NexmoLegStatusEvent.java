/*
 * Event of type LEG_STATUS that carries a call leg's history as an array of core Leg objects,
 * whose last entry is the current state. It extends NexmoEvent, so its parcel holds the base event
 * fields first, written and read by super, followed by the history array. Equality and hash add
 * the array contents to the base comparison.
 */
package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.events.LegStatusEvent;
import com.obrenor.clientcore.model.member.Leg;

import java.util.Arrays;

public class NexmoLegStatusEvent extends NexmoEvent {
    private final Leg[] history;

    public NexmoLegStatusEvent(int id, String timestamp, String cid, NexmoEventEmbeddedInfo embeddedInfo, Leg[] history, NexmoConversation conversation) {
        super(NexmoEventType.LEG_STATUS, id, timestamp, cid, embeddedInfo, conversation);
        this.history = history;
    }

    public NexmoLegStatusEvent(LegStatusEvent event, String cid, NexmoEventEmbeddedInfo embeddedInfo, NexmoConversation conversation) {

        // The core sequence id becomes the event id through intValue.
        this(event.getSequenceId().intValue(), event.getTimestamp(), cid, embeddedInfo, event.getHistory(), conversation);
    }

    private NexmoLegStatusEvent(Parcel in) {
        super(in);
        // readArray always yields an Object[], so copy it into a Leg[]
        Object[] array = in.readArray(Leg[].class.getClassLoader());
        // A null array stays null, and getCurrent then returns null.
        history = array != null ? Arrays.copyOf(array, array.length, Leg[].class) : null;
    }

    public Leg getCurrent() {
        // Example: a history of [A, B, C] gives C; a null or empty history gives null.
        if (history != null && history.length > 0) {
            return history[history.length - 1];
        }
        return null;
    }

    public static final Creator<NexmoLegStatusEvent> CREATOR = new Creator<NexmoLegStatusEvent>() {
        @Override
        public NexmoLegStatusEvent createFromParcel(Parcel in) {
            return new NexmoLegStatusEvent(in);
        }

        @Override
        public NexmoLegStatusEvent[] newArray(int size) {
            return new NexmoLegStatusEvent[size];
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
        NexmoLegStatusEvent that = (NexmoLegStatusEvent) o;
        // Arrays.equals compares elements pairwise and in order, so two events with equal legs
        // match even when they hold different array instances.
        return Arrays.equals(history, that.history);
    }
    
    public Leg[] getHistory() {
        return history;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Arrays.hashCode hashes the contents, which keeps it consistent with the Arrays.equals
        // check.
        result = 31 * result + Arrays.hashCode(history);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, so the Parcel constructor reads it after super(in).
        dest.writeArray(history);
    }
}
