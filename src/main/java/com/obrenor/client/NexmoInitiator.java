/*
 * Records who started an event: a member id, a user id, a timestamp string, and whether the system
 * rather than a user started it. It cannot be changed after construction, and it crosses process
 * boundaries as a Parcel whose field order is set by writeToParcel and the Parcel constructor. The
 * timestamp stays a raw string until getCreationDate parses it.
 */
package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.utils.DateUtils;

import java.io.Serializable;
import java.util.Date;

public class NexmoInitiator implements Serializable, Parcelable {
    private final static String TAG = NexmoInitiator.class.getName(); 
    private final boolean isSystem;
    private final String memberId;
    private final String userId;
    private final String timestamp;


    public NexmoInitiator(String memberId, String userId, String timestamp, boolean isSystem) {
        this.memberId = memberId;
        this.userId = userId;
        this.timestamp = timestamp;
        this.isSystem = isSystem;

    }

    public NexmoInitiator(Parcel in) {
        // The flag travels as one byte, where any non-zero value means true; the reads follow the
        // write order in writeToParcel.
        isSystem = in.readByte() != 0;
        memberId = in.readString();
        userId = in.readString();
        timestamp = in.readString();
    }

    public static final Creator<NexmoInitiator> CREATOR = new Creator<NexmoInitiator>() {
        @Override
        public NexmoInitiator createFromParcel(Parcel in) {
            return new NexmoInitiator(in);
        }

        @Override
        public NexmoInitiator[] newArray(int size) {
            return new NexmoInitiator[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getCreationDate() {
        // Parses the stored string through DateUtils on every call; nothing is cached.
        return DateUtils.getDateFromString(timestamp);
    }

    public String getMemberId() {
        return memberId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSystem() {
        return isSystem;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSystem ? 1 : 0));
        dest.writeString(memberId);
        dest.writeString(userId);
        dest.writeString(timestamp);
    }
}
