/*
 * Records when a member was invited, joined and left, as three timestamp strings that JSON keys as
 * invited, joined and left. Instances are immutable and can be passed as a Parcelable or a Java
 * Serializable, and value equality covers all three fields. writeToParcel and the private Parcel
 * constructor share one field order (joined, left, invited), which must stay in step for restored
 * objects to match the originals.
 */
package com.obrenor.clientcore.model.member;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.Objects;

public class MemberTimeStamp implements Serializable, Parcelable {

    @SerializedName("joined")
    private final String joinedTimestamp;
    @SerializedName("left")
    private final String leftTimestamp;
    @SerializedName("invited")
    private final String invitedTimestamp;

    private static final String TAG = MemberTimeStamp.class.getName();

    public MemberTimeStamp(String joinedTimestamp, String leftTimestamp, String invitedTimestamp) {
        this.joinedTimestamp = joinedTimestamp;
        this.leftTimestamp = leftTimestamp;
        this.invitedTimestamp = invitedTimestamp;
        Log.d(TAG, this.toString());
    }

    /**
     * Private, so parcels are read only through CREATOR; the reading order matches writeToParcel.
     */
    private MemberTimeStamp(Parcel parcel) {
        joinedTimestamp =  parcel.readString();
        leftTimestamp =  parcel.readString();
        invitedTimestamp =  parcel.readString();
        Log.d(TAG, "parcel ctr: " + this.toString());
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof MemberTimeStamp)) {
            return false;
        } else {
            MemberTimeStamp memberTimeStamp = (MemberTimeStamp) o;
            if (!Objects.equals(this.invitedTimestamp, memberTimeStamp.invitedTimestamp)) {
                return false;
            } else if (!Objects.equals(this.joinedTimestamp, memberTimeStamp.joinedTimestamp)) {
                return false;
            } else {
                return Objects.equals(this.leftTimestamp, memberTimeStamp.leftTimestamp);
            }
        }
    }

    public String getInvitedTimestamp() {
        return this.invitedTimestamp;
    }

    public String getJoinedTimestamp() {
        return this.joinedTimestamp;
    }

    public String getLeftTimestamp() {
        return this.leftTimestamp;
    }

    @Override
    public int hashCode() {
        // Combines the three hashes with the usual multiply-by-31 scheme, using 0 for null. For
        // example, with only invited set to a string whose hash is h, the result is 31 * (31 * h)
        // = 961h. The field order differs from equals, but both use all three fields, so equal
        // objects still hash the same.
        int result = invitedTimestamp != null ? invitedTimestamp.hashCode() : 0;
        result = 31 * result + (leftTimestamp != null ? leftTimestamp.hashCode() : 0);
        result = 31 * result + (joinedTimestamp != null ? joinedTimestamp.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MemberTimeStamp{" +
                ", joinedTimestamp='" + joinedTimestamp + '\'' +
                ", leftTimestamp='" + leftTimestamp + '\'' +
                ", invitedTimestamp='" + invitedTimestamp + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(joinedTimestamp);
        dest.writeString(leftTimestamp);
        dest.writeString(invitedTimestamp);
    }

    public static final Creator<MemberTimeStamp> CREATOR = new Creator<MemberTimeStamp>() {
        @Override
        public MemberTimeStamp createFromParcel(Parcel in) {
            return new MemberTimeStamp(in);
        }

        @Override
        public MemberTimeStamp[] newArray(int size) {
            return new MemberTimeStamp[size];
        }
    };
}
