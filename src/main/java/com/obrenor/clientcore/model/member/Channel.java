/*
 * Describes one channel of a member: a type string, a from and a to Direction, a knocking id and
 * an array of Leg values. Gson fills it from JSON keys, and Android rebuilds it from a Parcel.
 * writeToParcel writes nested Direction objects as Parcelables and the legs as a value array. The
 * Parcel constructor reads them back in that exact order, so the two methods must change together.
 * equals and hashCode cover all five fields, comparing legs element by element.
 */
package com.obrenor.clientcore.model.member;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.enums.EChannelType;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class Channel implements Serializable, Parcelable
{
    @SerializedName("type")
    private final String type;

    @SerializedName("from")
    private final Direction from;

    @SerializedName("to")
    private final Direction to;

    @SerializedName("knocking_id")
    private final String knockingId;

    @SerializedName("legs")
    private final Leg[] legs;



    public Channel(String type, Direction from, Direction to, String knockingId, Leg[] legs)
    {
        this.type = type;
        this.from = from;
        this.to = to;
        this.knockingId = knockingId;
        this.legs = legs;
    }


    private Channel(Parcel in)
    {
        type = in.readString();
        from = in.readParcelable(Direction.class.getClassLoader());
        to = in.readParcelable(Direction.class.getClassLoader());
        knockingId = in.readString();
        // readArray yields an Object[], so copy it into a typed array
        Object[] legsArray = in.readArray(Leg.class.getClassLoader());
        // A null legs array written by writeArray comes back as null and stays null. Otherwise
        // every element lands in a new Leg[] of the same length.
        legs = legsArray != null ? Arrays.copyOf(legsArray, legsArray.length, Leg[].class) : null;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(type);
        dest.writeParcelable(from, flags);
        dest.writeParcelable(to, flags);
        dest.writeString(knockingId);
        // writeArray records each element with its type, which is why the constructor can rebuild
        // the legs with the Leg class loader.
        dest.writeArray(legs);
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>()
    {
        @Override
        public Channel createFromParcel(Parcel in)
        {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size)
        {
            return new Channel[size];
        }
    };


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Channel channel = (Channel) o;

        if (!Objects.equals(type, channel.type))
            return false;
        if (!Objects.equals(from, channel.from))
            return false;
        if (!Objects.equals(to, channel.to))
            return false;
        if (!Objects.equals(knockingId, channel.knockingId))
            return false;
        // Legs are compared element by element, not by array identity, which agrees with the
        // Arrays.hashCode call in hashCode.
        return Arrays.equals(legs, channel.legs);
    }

    @Override
    public int hashCode()
    {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (from != null ? from.hashCode() : 0);
        result = 31 * result + (to != null ? to.hashCode() : 0);
        result = 31 * result + (knockingId != null ? knockingId.hashCode() : 0);
        result = 31 * result + (legs != null ? Arrays.hashCode(legs) : 0);
        return result;
    }


    public Direction getFrom()
    {
        return from;
    }


    public String getKnockingId()
    {
        return knockingId;
    }


    public Leg[] getLegs()
    {
        // Returns the stored array itself, so writes into it change this Channel's equals and
        // hashCode results.
        return legs;
    }


    public Direction getTo()
    {
        return to;
    }


    public EChannelType getType()
    {
        return EChannelType.getState(type);
    }


    @Override
    public String toString()
    {
        // The legs array is left out of this text.
        return "Channel{" +
                "type=" + type +
                ", from=" + from +
                ", to=" + to +
                ", knockingId=" + knockingId +
                '}';
    }
}
