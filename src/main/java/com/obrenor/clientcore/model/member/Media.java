package com.obrenor.clientcore.model.member;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * A member's media: the audio settings ("media.audio_settings" in the server's JSON).
 */
public class Media implements Serializable, Parcelable
{
    @SerializedName("audio_settings")
    private final Audio audioSettings;


    public Media(Audio audioSettings)
    {
        this.audioSettings = audioSettings;
    }


    private Media(Parcel in)
    {
        // Audio's class loader is passed so that it can be unparcelled. A null audioSettings is
        // written as null and read back as null.
        audioSettings = in.readParcelable(Audio.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(audioSettings, flags);
    }

    public static final Creator<Media> CREATOR = new Creator<Media>()
    {
        @Override
        public Media createFromParcel(Parcel in)
        {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size)
        {
            return new Media[size];
        }
    };


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        // Two Media with null settings are equal, matching hashCode's 0 for null.
        return Objects.equals(audioSettings, ((Media) o).audioSettings);
    }

    @Override
    public int hashCode()
    {
        // Agrees with equals: null settings hash to 0, and otherwise Audio's own hash is used.
        return audioSettings != null ? audioSettings.hashCode() : 0;
    }


    public Audio getAudioSettings()
    {
        return audioSettings;
    }


    @Override
    public String toString()
    {
        return "Media{" +
                "audioSettings=" + audioSettings +
                '}';
    }
}
