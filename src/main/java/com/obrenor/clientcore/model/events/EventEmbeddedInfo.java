/*
 * Wraps the User who sent an event. Gson fills it from the from_user key, and it is nested in
 * Event under _embedded. It is Parcelable and Serializable so it can travel with its Event. The
 * parcel holds only the user, written with writeParcelable and read back through User's class
 * loader. Equality and the hash depend on the user alone.
 */
package com.obrenor.clientcore.model.events;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.user.User;
import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.Objects;

public class EventEmbeddedInfo implements Serializable, Parcelable {

    private static final String TAG = MemberEvent.class.getName();

    @SerializedName("from_user")
    private final User user;

    public EventEmbeddedInfo(User user) {
        Log.d(TAG, "EventEmbeddedInfo ctr with user = " + user);
        this.user = user;
    }

    public EventEmbeddedInfo(Parcel in) {
        user = in.readParcelable(User.class.getClassLoader());
        Log.d(TAG, "parcel ctr: " + this.toString());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        EventEmbeddedInfo that = (EventEmbeddedInfo)o;
        return Objects.equals(user, that.user);
    }

    public User getUser() {
        return user;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null user, which matches Objects.equals treating two null users as
        // equal.
        return user != null? user.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "EventEmbeddedInfo{" +
                "user=" + user +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The user is the only field, so this single write mirrors the single read in the Parcel
        // constructor.
        dest.writeParcelable(user, flags);
    }

    public static final Creator<EventEmbeddedInfo> CREATOR = new Creator<EventEmbeddedInfo>() {
        @Override
        public EventEmbeddedInfo createFromParcel(Parcel in) {
            return new EventEmbeddedInfo(in);
        }

        @Override
        public EventEmbeddedInfo[] newArray(int size) {
            return new EventEmbeddedInfo[size];
        }
    };
}
