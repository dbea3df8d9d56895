/*
 * Holds a member's audio media flags: enabled, muted and earmuffed. It is built from explicit
 * values, from a core Media's audio settings, or from a Parcel. The setters are private, so
 * callers can read the flags but not change them after construction. Each flag travels in the
 * parcel as an int, with 1 meaning true.
 */
package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.member.Media;

import java.io.Serializable;
import java.util.Objects;

public class NexmoMedia implements Serializable, Parcelable {
    private static final String TAG = NexmoMedia.class.getName();

    private boolean enabled;
    private boolean muted;
    private boolean earmuffed;

    public NexmoMedia(boolean enabled, boolean muted, boolean earmuffed) {
        this.enabled = enabled;
        this.muted = muted;
        this.earmuffed = earmuffed;
    }

    public NexmoMedia(Media media) {
        // When the core media has no audio settings, all three flags keep the default false.
        if(media.getAudioSettings()!=null) {

            setEnabled(media.getAudioSettings().isEnabled());
            setMuted(media.getAudioSettings().isMuted());
            setEarmuffed(media.getAudioSettings().isEarmuffed());
        }
    }

    private NexmoMedia(Parcel in) {
        // Any int other than 1 reads as false; the order must match writeToParcel: enabled, muted,
        // earmuffed.
        enabled = in.readInt() == 1;
        muted = in.readInt() == 1;
        earmuffed = in.readInt() == 1;
    }

    public static final Creator<NexmoMedia> CREATOR = new Creator<NexmoMedia>() {
        @Override
        public NexmoMedia createFromParcel(Parcel in) {
            return new NexmoMedia(in);
        }

        @Override
        public NexmoMedia[] newArray(int size) {
            return new NexmoMedia[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NexmoMedia)) return false;
        NexmoMedia that = (NexmoMedia) o;
        // All three flags are compared, and hashCode hashes the same three, so the two stay
        // consistent.
        return enabled == that.enabled &&
                muted == that.muted &&
                earmuffed == that.earmuffed;
    }

    public boolean isEarmuffed() {
        return earmuffed;
    }

    private void setEarmuffed(boolean earmuffed) {
        this.earmuffed = earmuffed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isMuted() {
        return muted;
    }

    private void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, muted, earmuffed);
    }

    @Override
    public String toString() {
        return "NexmoMedia{" +
                "enabled=" + enabled +
                ", muted=" + muted +
                ", earmuffed=" + earmuffed +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
		// Writes enabled, muted, earmuffed in the order the Parcel constructor reads them back.
		dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(muted ? 1 : 0);
        dest.writeInt(earmuffed ? 1 : 0);
	}
}
