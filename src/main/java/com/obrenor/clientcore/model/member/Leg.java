package com.obrenor.clientcore.model.member;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.client.NexmoCallMemberStatus;

import java.io.Serializable;
import java.util.Objects;

/**
 * One call leg of a member's channel: its id and the status the server gave it.
 */
public class Leg implements Serializable, Parcelable
{
    @SerializedName("leg_id")
    private final String legId;

    @SerializedName("status")
    private final String status;


    public Leg(String legId, String status)
    {
        this.legId = legId;
        this.status = status;
    }


    private Leg(Parcel in)
    {
        // Read order must match writeToParcel: legId, then status. Either may be null.
        legId = in.readString();
        status = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(legId);
        dest.writeString(status);
    }

    public static final Creator<Leg> CREATOR = new Creator<Leg>()
    {
        @Override
        public Leg createFromParcel(Parcel in)
        {
            return new Leg(in);
        }

        @Override
        public Leg[] newArray(int size)
        {
            return new Leg[size];
        }
    };


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // getClass rather than instanceof, so a subclass is never equal to a Leg.
        if (o == null || getClass() != o.getClass())
            return false;

        Leg leg = (Leg) o;
        // Id and status must both match, so the same leg with a new status is unequal and hashes
        // differently.
        return Objects.equals(legId, leg.legId) && Objects.equals(status, leg.status);
    }

    @Override
    public int hashCode()
    {
        // Built from the same two fields as equals, so equal legs always hash alike.
        return Objects.hash(legId, status);
    }


    public String getId()
    {
        return legId;
    }


    /**
     * The server's status text as a call member status; unknown text gives UNKNOWN.
     */
    public NexmoCallMemberStatus getStatus()
    {
        // Parsed on each call; only the raw text is stored and parcelled.
        return NexmoCallMemberStatus.fromString(status);
    }


    @Override
    public String toString()
    {
        return "Leg{" +
                "legId='" + legId + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
