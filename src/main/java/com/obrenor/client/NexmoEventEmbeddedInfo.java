/*
 * Wraps the user attached to an event so it can move between Android components as a Parcel or
 * through Java serialization. It can be built directly, from a core EventEmbeddedInfo by wrapping
 * the core user in a NexmoUser, or from a Parcel that writeToParcel wrote. Equality and hash
 * depend only on the wrapped user.
 */
package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.events.EventEmbeddedInfo;

import java.io.Serializable;
import java.util.Objects;

public class NexmoEventEmbeddedInfo implements Serializable, Parcelable {
    private final NexmoUser user;

    public NexmoEventEmbeddedInfo(NexmoUser user) {
        this.user = user;
    }

    public NexmoEventEmbeddedInfo(Parcel in) {
        // Reads back the single user parcelable that writeToParcel writes, using NexmoUser's class
        // loader so the user type can be resolved.
        user = in.readParcelable(NexmoUser.class.getClassLoader());
    }


    public NexmoEventEmbeddedInfo(EventEmbeddedInfo coreEventEmbeddedInfo) {

        // Converts the core user to a NexmoUser and hands it to the plain constructor.
        this(new NexmoUser(coreEventEmbeddedInfo.getUser()));
    }

    public static final Creator<NexmoEventEmbeddedInfo> CREATOR = new Creator<NexmoEventEmbeddedInfo>() {
        @Override
        public NexmoEventEmbeddedInfo createFromParcel(Parcel in) {
            return new NexmoEventEmbeddedInfo(in);
        }

        @Override
        public NexmoEventEmbeddedInfo[] newArray(int size) {
            return new NexmoEventEmbeddedInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NexmoEventEmbeddedInfo that = (NexmoEventEmbeddedInfo) o;
        // Dereferences this instance's user, so an instance holding a null user throws here
        // instead of comparing.
        return user.equals(that.user);
    }

    public NexmoUser getUser() {
        return user;
    }

    @Override
    public int hashCode() {
        return Objects.hash(user);
    }

    @Override
    public String toString() {
        return "NexmoEventEmbeddedInfo{" +
                "user=" + user +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the user with the caller's flags; the Parcel constructor reads it back from the
        // same position.
        dest.writeParcelable(user, flags);
    }
}
