/*
 * Holds one end of a channel: a type string plus user, number, uri and extension strings. Gson
 * fills it by the SerializedName keys, and Android carries it through a Parcel as five strings in
 * a fixed order. Channel stores two of these as its from and to values, so Channel's equality and
 * hash depend on this class's equals and hashCode. Each field is final, and getType converts the
 * type string on every call rather than storing an enum.
 */
package com.obrenor.clientcore.model.member;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.enums.EChannelType;

import java.io.Serializable;
import java.util.Objects;

public class Direction implements Serializable, Parcelable
{
    /**
     * Kept as the raw string, and getType hands it to EChannelType.getState each time it is
     * called, the same way Channel does.
     */
    @SerializedName("type")
    private final String mType;

    @SerializedName("user")
    private final String mUser;

    @SerializedName("number")
    private final String mNumber;

    @SerializedName("uri")
    private final String mUri;

    @SerializedName("extension")
    private final String mExtension;


    public Direction(String type, String user, String number, String uri, String extension)
    {
        mType = type;
        mUser = user;
        mNumber = number;
        mUri = uri;
        mExtension = extension;
    }

    private Direction(Parcel in)
    {
        // Reads the five strings in the order writeToParcel writes them. A null field round-trips
        // as null because writeString and readString both accept null.
        mType = in.readString();
        mUser = in.readString();
        mNumber = in.readString();
        mUri = in.readString();
        mExtension = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mType);
        dest.writeString(mUser);
        dest.writeString(mNumber);
        dest.writeString(mUri);
        dest.writeString(mExtension);
    }

    public static final Creator<Direction> CREATOR = new Creator<Direction>()
    {
        @Override
        public Direction createFromParcel(Parcel in)
        {
            return new Direction(in);
        }

        @Override
        public Direction[] newArray(int size)
        {
            return new Direction[size];
        }
    };


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Direction that = (Direction) o;

        // Objects.equals treats two null fields as equal, so two Directions with all fields null
        // are equal.
        if (!Objects.equals(mType, that.mType))
            return false;
        if (!Objects.equals(mUser, that.mUser))
            return false;
        if (!Objects.equals(mNumber, that.mNumber))
            return false;
        if (!Objects.equals(mUri, that.mUri))
            return false;
        return Objects.equals(mExtension, that.mExtension);
    }

    @Override
    public int hashCode()
    {
        // Null fields add 0. Example: mType "a" (hash 97) with the other four null gives 97, then
        // 3007, 93217, 2889727 and finally 89581537.
        int result = mType != null ? mType.hashCode() : 0;
        result = 31 * result + (mUser != null ? mUser.hashCode() : 0);
        result = 31 * result + (mNumber != null ? mNumber.hashCode() : 0);
        result = 31 * result + (mUri != null ? mUri.hashCode() : 0);
        result = 31 * result + (mExtension != null ? mExtension.hashCode() : 0);
        return result;
    }


    public String getExtension()
    {
        return mExtension;
    }


    public String getNumber()
    {
        return mNumber;
    }


    public EChannelType getType()
    {
        return EChannelType.getState(mType);
    }


    public String getUri()
    {
        return mUri;
    }


    public String getUser()
    {
        return mUser;
    }


    @Override
    public String toString()
    {
        return "ChannelEndPoint{" +
                "type=" + mType +
                ", user=" + mUser +
                ", number=" + mNumber +
                ", uri=" + mUri +
                ", extension=" + mExtension +
                '}';
    }
}
