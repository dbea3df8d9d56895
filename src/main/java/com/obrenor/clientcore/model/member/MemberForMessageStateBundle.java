/*
 * Pairs a member id with a timestamp string and passes the pair through a Parcel as two strings in
 * a fixed order. Both constructors log, so every instance is logged whether built directly or
 * rebuilt from a Parcel. getCreationDate turns the stored string into a Date on demand instead of
 * keeping a parsed copy.
 */
package com.obrenor.clientcore.model.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.utils.DateUtils;
import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.Date;

public class MemberForMessageStateBundle implements Serializable, Parcelable
{
    private static final String TAG = MemberForMessageStateBundle.class.getName();

    private final String memberId;
    private final String timestamp;

    public MemberForMessageStateBundle(final String memberId, final String timestamp)
    {
        // Logs the raw arguments before they are stored, including any null values.
        Log.d(TAG, "MemberForMessageStateBundle:MemberForMessageStateBundle() invoked with memberId: " +
                    memberId + " timestamp: " + timestamp);
        this.memberId = memberId;
        this.timestamp = timestamp;
    }

    private MemberForMessageStateBundle(Parcel in) {
        memberId = in.readString();
        timestamp = in.readString();

        Log.d(TAG, "parcel ctr: " + this.toString());
    }

    public static final Creator<MemberForMessageStateBundle> CREATOR = new Creator<MemberForMessageStateBundle>() {
        @Override
        public MemberForMessageStateBundle createFromParcel(Parcel in) {
            return new MemberForMessageStateBundle(in);
        }

        @Override
        public MemberForMessageStateBundle[] newArray(int size) {
            return new MemberForMessageStateBundle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes memberId first and timestamp second, the order the Parcel constructor reads.
        dest.writeString(memberId);
        dest.writeString(timestamp);
    }

    public Date getCreationDate()
    {
        // Calls DateUtils.getDateFromString on every call, so repeated calls parse the string
        // again and no Date is cached.
        return DateUtils.getDateFromString(timestamp);
    }


    public String getMemberId()
    {
        return memberId;
    }


    public String getTimestamp()
    {
        return timestamp;
    }


    @Override
    public String toString()
    {
        return "MemberForMessageStateBundle{" +
                "memberId='" + memberId + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
