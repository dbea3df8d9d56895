/*
 * Wraps a core DTMF event as a NexmoEvent of type DTMF, keeping the pressed digit and its duration
 * alongside the base event fields. It can be rebuilt from a Parcel through CREATOR, which reads
 * the base fields and then the digit and duration in the order writeToParcel writes them. Equality
 * and hashing are inherited from NexmoEvent, so they cover only the base fields.
 */
package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.events.DTMFEvent;

import java.io.Serializable;

public class NexmoDTMFEvent extends NexmoEvent implements Serializable, Parcelable {
    private static final String TAG = NexmoDTMFEvent.class.getSimpleName();
    private final String digit;
    private final int duration;

    public NexmoDTMFEvent(DTMFEvent e, String fromId, NexmoEventEmbeddedInfo eventEmbeddedInfo, NexmoConversation nexmoConversation) {
        // The core event's sequence id becomes the event id, and its timestamp becomes the
        // creation date.
        super(NexmoEventType.DTMF, e.getSequenceId(),e.getTimestamp(),fromId, eventEmbeddedInfo, nexmoConversation);
        digit = e.getDigit();
        duration = e.getDuration();
    }

    private NexmoDTMFEvent(Parcel in) {
        super(in);
        // The read order must match writeToParcel: base fields, then digit, then duration.
        digit = in.readString();
        duration = in.readInt();
    }

    public static final Creator<NexmoDTMFEvent> CREATOR = new Creator<NexmoDTMFEvent>() {
        @Override
        public NexmoDTMFEvent createFromParcel(Parcel in) {
            return new NexmoDTMFEvent(in);
        }

        @Override
        public NexmoDTMFEvent[] newArray(int size) {
            return new NexmoDTMFEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(digit);
        dest.writeInt(duration);
    }

    @Override
    public String toString() {
        return "NexmoDTMFEvent{" +
                "digit=" + digit +
                ", duration=" + duration +
                '}';
    }

    /**
     * Get the digit
     * @return the digit as a String
     */
    public String getDigit() {
        return digit;
    }

    /**
     * Get the duration of the DTMF
     * @return the duration as an int
     */
    public int getDuration() {
        return duration;
    }
}
