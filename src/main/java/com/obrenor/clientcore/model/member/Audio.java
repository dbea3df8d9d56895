/*
 * Holds three audio flags for a member. Gson reads them by the SerializedName keys, and they pass
 * between Android components as a Parcelable. All three are final and set once by either
 * constructor. writeToParcel and the Parcel constructor must keep the same order (earmuffed,
 * enabled, muted) because the Parcel stores no field names.
 */
package com.obrenor.clientcore.model.member;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Audio implements Serializable, Parcelable
{
    @SerializedName("earmuffed")
    private final boolean earmuffed;

    @SerializedName("enabled")
    private final boolean enabled;

    @SerializedName("muted")
    private final boolean muted;



    public Audio(boolean earmuffed, boolean enabled, boolean muted)
    {
        this.earmuffed = earmuffed;
        this.enabled = enabled;
        this.muted = muted;
    }


    private Audio(Parcel in)
    {
        // Any non-zero byte reads as true, and the three reads must match the write order in
        // writeToParcel one for one.
        earmuffed = in.readByte() != 0;
        enabled = in.readByte() != 0;
        muted = in.readByte() != 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each flag takes one byte, 1 for true and 0 for false, so a reader using the Parcel
        // constructor gets the same booleans back.
        dest.writeByte((byte) (earmuffed ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (muted ? 1 : 0));
    }

    public static final Creator<Audio> CREATOR = new Creator<Audio>()
    {
        @Override
        public Audio createFromParcel(Parcel in)
        {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size)
        {
            return new Audio[size];
        }
    };


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Audio audio = (Audio) o;

        if (earmuffed != audio.earmuffed)
            return false;
        if (enabled != audio.enabled)
            return false;
        return muted == audio.muted;
    }

    @Override
    public int hashCode()
    {
        // Example: earmuffed true, enabled false and muted true give 1, then 31*1+0 = 31, then
        // 31*31+1 = 962. The same three fields drive equals, so equal objects hash alike.
        int result = earmuffed ? 1 : 0;
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (muted ? 1 : 0);
        return result;
    }


    public boolean isEarmuffed()
    {
        return earmuffed;
    }


    public boolean isEnabled()
    {
        return enabled;
    }


    public boolean isMuted()
    {
        return muted;
    }


    @Override
    public String toString()
    {
        return "Audio{" +
                "earmuffed=" + earmuffed +
                ", enabled=" + enabled +
                ", muted=" + muted +
                '}';
    }
}
