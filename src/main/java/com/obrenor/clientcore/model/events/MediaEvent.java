/*
 * Reports a member's media status: the media type, its state and two flags for muted and
 * earmuffed, tagged MEDIA by the public constructor. Parcel marshalling writes the base Event
 * fields first and then type, state and the two flags, and the private constructor reads them back
 * in that order. equals and hashCode look only at the base fields, the type and the state. As a
 * result, two events that differ only in the muted or earmuffed flags compare equal and hash
 * alike. getEventName returns a fixed event name that is shared by every instance.
 */
package com.obrenor.clientcore.model.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.enums.EEventType;
import com.obrenor.clientcore.model.enums.EMediaState;
import com.obrenor.clientcore.model.enums.EMediaType;
import com.obrenor.utils.logger.Log;

public class MediaEvent extends Event {

    @SuppressWarnings({"unused"})
    public static final Parcelable.Creator<MediaEvent> CREATOR = new Parcelable.Creator<MediaEvent>() {
        @Override
        public MediaEvent createFromParcel(Parcel in) {
            return new MediaEvent(in);
        }

        @Override
        public MediaEvent[] newArray(int size) {
            return new MediaEvent[size];
        }
    };

    private static final String TAG = MediaEvent.class.getName();

    /**
     * Static and shared by all instances, so getEventName can return it without an object.
     */
    private static final String eventName = "member:media";

    private final EMediaType MediaType;

    private final EMediaState state;

    /** Whether the media is muted **/
    private final boolean _muted;

    /** Whether the media(audio) is earmuffed **/
    private final boolean _earmuffed;

    public MediaEvent(Integer sequenceId,
            String fromMemberId,
            String conversationId,
            String timeStamp,
            EventEmbeddedInfo eventEmbeddedInfo,
            EMediaType mediaType,
            EMediaState state,
            boolean muted,
            boolean earmuffed) {
        super(EEventType.MEDIA, sequenceId, fromMemberId, conversationId, timeStamp, eventEmbeddedInfo);

        MediaType = mediaType;
        this.state = state;
        _muted = muted;
        _earmuffed = earmuffed;
        // toString prints only type and state, so the flags never appear in this log line.
        Log.d(TAG, toString());
    }

    private MediaEvent(Parcel in) {
        super(in);
        MediaType = (EMediaType) in.readSerializable();
        state = (EMediaState) in.readSerializable();
        // Each boolean is marshalled as one byte, 1 for true and 0 for false; any nonzero byte
        // read back counts as true.
        _muted = in.readByte() != 0;
        _earmuffed = in.readByte() != 0;
        Log.d(TAG, "parcel ctr: " + toString());
    }

    public static String getEventName() {
        return eventName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof MediaEvent)) {
            return false;
        }

        // typecast o to MediaEvent so that we can compare data members
        MediaEvent c = (MediaEvent) o;

        // Base fields are checked before the local ones; o is passed rather than c, which is the
        // same object.
        if (!super.equals(o)) {
            return false;
        }

        // Null-safe check: both null counts as equal, exactly one null returns false.
        if ((this.MediaType != null) ? !this.MediaType.equals(c.MediaType)
                : (c.MediaType != null)) {
            return false;
        }

        return (this.state != null) ? this.state.equals(c.state) : (c.state == null);
    }

    @SuppressWarnings({"unused"})
    public EMediaState getMediaState() {
        return this.state;
    }

    @SuppressWarnings({"unused"})
    public EMediaType getMediaType() {
        return this.MediaType;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the same fields as equals so equal events hash alike; for example, with
        // super.hashCode() of 1 and both enums null the result is 31*(31*1+0)+0 = 961.
        result = 31 * result + (this.MediaType != null ? this.MediaType.hashCode() : 0);
        result = 31 * result + (this.state != null ? this.state.hashCode() : 0);
        return result;
    }

    public boolean isEarmuffed() {
        return _earmuffed;
    }

    @SuppressWarnings({"unused"})
    public boolean isMuted() {
        return _muted;
    }

    @Override
    public String toString() {
        return "MediaEvent" + "{" + "mediaType=" + MediaType + ", mediaState=" + state + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(MediaType);
        dest.writeSerializable(state);
        // Byte order must match the two readByte calls in the Parcel constructor: muted first,
        // then earmuffed.
        dest.writeByte((byte) (_muted ? 1 : 0));
        dest.writeByte((byte) (_earmuffed ? 1 : 0));
    }
}
