/*
 * Records who started an action: a system flag plus a user id and a member id. Gson reads it from
 * JSON, and it travels through a Parcel as one byte followed by two strings. Member holds these
 * values in a map keyed by string, so Member's equality and Parcel form rely on the equals and
 * CREATOR defined here.
 */
package com.obrenor.clientcore.model.member;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.Objects;

public class Initiator implements Serializable, Parcelable
{
    private static final String TAG = Initiator.class.getName();

    /**
     * The JSON key is the camel-case isSystem, unlike the snake-case keys of the other two fields.
     */
    @SerializedName("isSystem")
    private final boolean isSystem;

    @SerializedName("user_id")
    private final String userId;

    @SerializedName("member_id")
    private final String memberId;


    public Initiator(boolean isSystem, String userId, String memberId)
    {
        this.isSystem = isSystem;
        this.userId = userId;
        this.memberId = memberId;

        // Logs the new value through toString each time this constructor runs. The Parcel
        // constructor does not log.
        Log.d(TAG, this.toString());
    }


    /**
     * Public, unlike the Parcel constructors of Audio, Channel, Direction and Member. It reads the
     * flag byte first and then the two strings, the order writeToParcel uses.
     */
    public Initiator(Parcel in)
    {
        isSystem = in.readByte() != 0;
        userId = in.readString();
        memberId = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeByte((byte) (isSystem ? 1 : 0));
        dest.writeString(userId);
        dest.writeString(memberId);
    }

    public static final Creator<Initiator> CREATOR = new Creator<Initiator>()
    {
        @Override
        public Initiator createFromParcel(Parcel in)
        {
            return new Initiator(in);
        }

        @Override
        public Initiator[] newArray(int size)
        {
            return new Initiator[size];
        }
    };


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Initiator initiator = (Initiator) o;

        if (isSystem != initiator.isSystem)
            return false;
        if (!Objects.equals(userId, initiator.userId))
            return false;
        return Objects.equals(memberId, initiator.memberId);
    }

    @Override
    public int hashCode()
    {
        // Objects.hash boxes the three fields into an array and hashes them in order, covering
        // exactly the fields equals compares.
        return Objects.hash(isSystem, userId, memberId);
    }


    public boolean getIsSystem()
    {
        return isSystem;
    }


    public String getMemberId()
    {
        return memberId;
    }


    public String getUserId()
    {
        return userId;
    }


    @Override
    public String toString()
    {
        return "Initiator{" +
                ", isSystem='" + isSystem + '\'' +
                ", userId='" + userId + '\'' +
                ", memberId='" + memberId + '\'' +
                '}';
    }
}
