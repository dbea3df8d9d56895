/*
 * Represents a conversation member as an id, a state string and a User. Instances are built
 * directly by MemberSummaryDeserializer, restored from a Parcel, or mapped by Gson. equals and
 * hashCode use the same three fields, so two summaries with equal id, state and user compare equal
 * and hash alike. writeToParcel and the Parcel constructor must keep the same field order: id,
 * state, then user.
 */
package com.obrenor.clientcore.model.member;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.user.User;
import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.Objects;

public class MemberSummary implements Serializable, Parcelable {
    @SerializedName("id")
    private final String memberId;
    @SerializedName("state")
    private final String state;
    @SerializedName("user")
    private final User user;
    private static final String TAG = Member.class.getName();

    public MemberSummary(String memberId, String state, User user) {
        this.memberId = memberId;
        this.state = state;
        this.user = user;
        Log.d(TAG, this.toString());
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The User is restored with User's
     * class loader, which readParcelable needs to find that class's CREATOR.
     */
    public MemberSummary(Parcel parcel) {
        memberId = parcel.readString();
        state = parcel.readString();
        user = parcel.readParcelable(User.class.getClassLoader());
    }

    public String getMemberId() {
        return this.memberId;
    }

    public String getState() {
        return state;
    }

    public User getUser() {
        return user;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        MemberSummary that = (MemberSummary) obj;

        // Objects.equals treats two null fields as equal, so summaries with a missing id or state
        // still match each other.
        return Objects.equals(memberId, that.memberId) &&
                Objects.equals(state, that.state) &&
                Objects.equals(user, that.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(memberId, state, user);
    }

    @Override
    public String toString() {
        return "ConversationMember{" +
                "memberId='" + memberId + '\'' +
                ", state='" + state + '\'' +
                ", user=" + user +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(state);
        // flags are passed on so the User's own writeToParcel gets the same write flags.
        dest.writeParcelable(user, flags);
    }

    public static final Creator<MemberSummary> CREATOR = new Creator<MemberSummary>() {
        @Override
        public MemberSummary createFromParcel(Parcel in) {
            return new MemberSummary(in);
        }

        @Override
        public MemberSummary[] newArray(int size) {
            return new MemberSummary[size];
        }
    };
}
