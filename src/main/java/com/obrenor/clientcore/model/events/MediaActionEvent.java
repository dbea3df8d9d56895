/*
 * Holds a request from one conversation member to enable or disable a kind of media for another
 * member, tagged MEDIA_ACTION by the public constructor on top of the shared Event fields. An
 * instance is either built directly or rebuilt from an Android Parcel through CREATOR.
 * writeToParcel writes the base fields first and then toMemberId, the action type and the state.
 * The private Parcel constructor must read them back in that same order.
 */
package com.obrenor.clientcore.model.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.enums.EEventType;
import com.obrenor.clientcore.model.enums.EMediaActionEventType;
import com.obrenor.clientcore.model.enums.EMediaActionState;
import com.obrenor.utils.logger.Log;

public class MediaActionEvent extends Event {

    @SuppressWarnings({"unused"})
    public static final Parcelable.Creator<MediaActionEvent> CREATOR = new Parcelable.Creator<MediaActionEvent>() {
        @Override
        public MediaActionEvent createFromParcel(Parcel in) {
            return new MediaActionEvent(in);
        }

        @Override
        public MediaActionEvent[] newArray(int size) {
            return new MediaActionEvent[size];
        }
    };

    private static final String TAG = MediaActionEvent.class.getName();

    /** This field indicates what memberId we want to take the action on **/
    private final String toMemberId;
    /** This field indicates the media action type **/
    private final EMediaActionEventType mediaActionEventType;
    /** This field indicates whether the user is asking to enable or disable media **/
    private final EMediaActionState state;

    public MediaActionEvent(Integer sequenceId,
            String fromMemberId,
            String toMemberId,
            String conversationId,
            String timestamp,
            EventEmbeddedInfo eventEmbeddedInfo,
            EMediaActionEventType mediaActionEventType,
            EMediaActionState state) {
        super(EEventType.MEDIA_ACTION,
                sequenceId,
                fromMemberId,
                conversationId,
                timestamp,
                eventEmbeddedInfo);

        // Logs the raw constructor arguments before the fields are assigned, so null arguments
        // show up as "null" in the output.
        Log.d(
                TAG,
                TAG + " ctr with sequenceId: "
                        + sequenceId + " fromMemberId: "
                        + fromMemberId + " toMemberId:"
                        + toMemberId + " conversationId:"
                        + conversationId + " timestamp: "
                        + timestamp + " mediaActionEventType:"
                        + mediaActionEventType + " EMediaActionState:"
                        + state);

        this.toMemberId = toMemberId;
        this.mediaActionEventType = mediaActionEventType;
        this.state = state;
    }

    /**
     * super(in) consumes the base Event fields first, so the three reads below start right after
     * them; adding or reordering a field here without the same change in writeToParcel misaligns
     * every later read.
     */
    private MediaActionEvent(Parcel in) {
        super(in);
        this.toMemberId = in.readString();
        // The enums travel as Serializable objects; readSerializable returns Object, so the cast
        // is needed, and a null that was written comes back as null.
        this.mediaActionEventType = (EMediaActionEventType) in.readSerializable();
        this.state = (EMediaActionState) in.readSerializable();
        Log.d(TAG, "parcel ctr: " + toString());
    }

    @SuppressWarnings({"unused"})
    private String getToMemberId() {
        return this.toMemberId;
    }

    @Override
    public int describeContents() {
        // Zero declares that the marshalled data holds no file descriptors.
        return 0;
    }

    public final EMediaActionEventType getMediaActionEventType() {
        return this.mediaActionEventType;
    }

    public final EMediaActionState getState() {
        return this.state;
    }

    @Override
    public String toString() {
        return TAG + "{"
                + "toMemberId='" + getToMemberId() + "', "
                + "fromMemberId='" + getFromMemberId() + "', "
                + "timestamp="
                + getTimestamp() + "', "
                + "EMediaActionEventType="
                + mediaActionEventType + "', "
                + "EMediaActionState="
                + state
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel and in the same order as the reads in the Parcel
        // constructor.
        dest.writeString(this.toMemberId);
        dest.writeSerializable(this.mediaActionEventType);
        dest.writeSerializable(this.state);
    }
}
