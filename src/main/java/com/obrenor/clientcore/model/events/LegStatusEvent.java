/*
 * Event carrying a leg's status history, with the last entry taken as the current status, that can
 * travel in an Android Parcel: the base fields are written first and the array after them, and the
 * private parcel constructor reads them back in that same order.
 */
package com.obrenor.clientcore.model.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.enums.EEventType;
import com.obrenor.clientcore.model.member.Leg;

import java.util.Arrays;

public class LegStatusEvent extends Event {
    /**
     * Event name string, returned by getEventName.
     */
    private static final String eventName = "leg:status:update";
    /**
     * Kept in the order the payload listed its entries; getCurrent treats the last one as current.
     */
    private final Leg[] history;

    public static final Parcelable.Creator<LegStatusEvent> CREATOR = new Parcelable.Creator<LegStatusEvent>() {
        @Override
        public LegStatusEvent createFromParcel(Parcel source) {
            return new LegStatusEvent(source);
        }

        @Override
        public LegStatusEvent[] newArray(int size) {
            return new LegStatusEvent[size];
        }
    };

    public LegStatusEvent(Integer id, String from, String conversationId, String timestamp, EventEmbeddedInfo eventEmbeddedInfo, Leg[] history) {
        super(EEventType.LEG_STATUS_UPDATE, id, from, conversationId, timestamp, eventEmbeddedInfo);
        this.history = history;
    }

    private LegStatusEvent(Parcel parcel) {
        super(parcel);
        // readArray always yields an Object[], so copy it into a Leg[]
        Object[] items = parcel.readArray(Leg[].class.getClassLoader());
        history = items == null ? null : Arrays.copyOf(items, items.length, Leg[].class);
    }

    public static String getEventName() {
        return eventName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof LegStatusEvent)) return false;
        LegStatusEvent event = (LegStatusEvent)object;
        // Equality and hashCode look only at the history, element by element, so two events with
        // equal histories but different ids or senders compare equal.
        return Arrays.equals(history, event.history);
    }

    public Leg getCurrent() {
        // Returns null for a null or empty history, so callers must handle having no current leg.
        return (history == null || history.length <= 0) ? null : history[history.length-1];
    }

    public Leg[] getHistory() {
        return history;
    }

    @Override
    public int hashCode() {
        return history != null ? Arrays.hashCode(history) : 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // writeArray also accepts a null history, which the parcel constructor restores as null.
        parcel.writeArray(history);
    }
}
