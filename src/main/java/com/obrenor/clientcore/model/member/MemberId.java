/*
 * Holds a member's id string, which Gson maps from the JSON key "id", and can be passed between
 * Android components as a Parcelable or a Java Serializable. CREATOR rebuilds instances from a
 * Parcel by calling the private constructor. writeToParcel writes the single string that this
 * constructor reads back.
 */
package com.obrenor.clientcore.model.member;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.utils.logger.Log;

import java.io.Serializable;

public class MemberId implements Serializable, Parcelable {
    @SerializedName("id")
    private final String memberId;
    private static final String TAG = MemberId.class.getName();

    /**
     * Private, so code outside this class gets a MemberId from CREATOR or from Gson's reflective
     * mapping.
     */
    private MemberId(Parcel parcel) {
        memberId = parcel.readString();
        Log.d(TAG, "parcel ctr: " + this.toString());
    }

    public String getId() {
        return this.memberId;
    }

    @Override
    public String toString() {
        return TAG + "{" +
                "memberId='" + memberId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
    }

    public static final Creator<MemberId> CREATOR = new Creator<MemberId>() {
        @Override
        public MemberId createFromParcel(Parcel in) {
            return new MemberId(in);
        }

        @Override
        public MemberId[] newArray(int size) {
            return new MemberId[size];
        }
    };
}
