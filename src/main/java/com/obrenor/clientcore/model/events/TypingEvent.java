/*
 * Represents a typing indicator event that carries only an ETypingState on top of the common Event
 * fields, with the type fixed to EEventType.TYPING. It parcels the base fields and then the state,
 * and the private Parcel constructor reads them back in that order via CREATOR. A static helper
 * turns a state into its text description.
 */
package com.obrenor.clientcore.model.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.enums.EEventType;
import com.obrenor.clientcore.model.enums.ETypingState;
import com.obrenor.utils.logger.Log;

public class TypingEvent extends Event {
    public static final Parcelable.Creator<TypingEvent> CREATOR = new Parcelable.Creator<TypingEvent>() {
        @Override
        public TypingEvent createFromParcel(Parcel in) {
            return new TypingEvent(in);
        }

        @Override
        public TypingEvent[] newArray(int size) {
            return new TypingEvent[size];
        }
    };
    private static final String TAG = TypingEvent.class.getName();
    private final ETypingState state;

    public TypingEvent(Integer id, String fromMemberId, String conversationId,
                       String timestamp, EventEmbeddedInfo embeddedInfo,
                       ETypingState state) {
        super(EEventType.TYPING, id, fromMemberId, conversationId, timestamp, embeddedInfo);
        this.state = state;
        Log.d(TAG, "TypingEvent:TypingEvent( state = " + state + ")");
    }

    private TypingEvent(Parcel in) {
        super(in);
        this.state = (ETypingState) in.readSerializable();
        Log.d(TAG, "parcel ctr: " + toString());
    }

    /**
     * Maps ON to "text:typing:on" and OFF to "text:typing:off". Any other enum value yields an
     * empty string and a warning log. A null state throws NullPointerException at the switch,
     * because switching on an enum dereferences it.
     */
    public static String getTypeDescription(ETypingState state) {
        String typeDescription;
        switch (state) {
            case ON:
                typeDescription = "text:typing:on";
                break;
            case OFF:
                typeDescription = "text:typing:off";
                break;
            default:
                typeDescription = "";
                Log.w(TAG, "TypingEvent state:" + state);
        }
        return typeDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ETypingState getState() {
        return state;
    }

    @Override
    public String toString() {
        return "TypingEvent{" +
                "state=" + state +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the state after the base fields matches the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeSerializable(state);
    }
}
