package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.user.User;
import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.Objects;

/**
 * User's details
 */
public class NexmoUser implements Serializable, Parcelable {

    //region private fields
    private final static String TAG = NexmoUser.class.getName();
    private final String id;
    private final String name;
    private final String displayName;
    private final String imageUrl;
    //endregion

    //region public constructors
    public NexmoUser(String id, String name, String displayName, String imageUrl) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.imageUrl = imageUrl;
    }

    /**
     * This constructor build a new NexmoUser object that is a copy of
     * the input core User.
     * The input User is usually sent by the core layer to notify the client
     * about a relevant event.
     * This way we protect the public API that the client holds for subsequent events
     * @param coreUserCopy the copy object from the core
     */
    public NexmoUser(User coreUserCopy) {
        // Copies each field from the core user so later changes to the core object never reach
        // this instance.
        this(coreUserCopy.getId(), coreUserCopy.getName(), coreUserCopy.getDisplayName(), coreUserCopy.getImageUrl());
        Log.d(TAG, "NexmoUser:NexmoUser() copy ctr with: " + coreUserCopy.toString());
    }
    public NexmoUser(Parcel in) {
        // Reads the four strings in the same order writeToParcel writes them: id, name, display
        // name, image URL. Changing one order without the other silently swaps fields.
        this(in.readString(), in.readString(),
                in.readString(),
                    in.readString());
        Log.d(TAG, "parcel ctr: " + this.toString());

    }
    //endregion

    /**
     * Two users are equal when their id, name, display name and image URL match.
     * @param o other object to compare
     * @return true if other object denotes the same user
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NexmoUser)) return false;

        NexmoUser nexmoUser = (NexmoUser) o;

        // Every field is compared null-safely, so two users with all fields null are equal.
        if (!Objects.equals(id, nexmoUser.id)) return false;
        if (!Objects.equals(name, nexmoUser.name)) return false;
        if (!Objects.equals(displayName, nexmoUser.displayName))
            return false;
        return Objects.equals(imageUrl, nexmoUser.imageUrl);
    }

    /**
     * User's display name within the conversation (if specified).
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Primary identifier of a User.
     *
     * @return User's ID.
     */
    public String getId() {
        return id;
    }

    /**
     * A full-sized image URL of the user.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * User's name.
     *
     * @return User's name.
     */
    public String getName() {
        return name;
    }

    /**
     * Combines the same four fields as equals, so equal users always hash alike; a null field
     * contributes 0.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Starts with the fully qualified class name held in TAG, not the simple name.
        return TAG +
                "{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the parcel constructor, which reads them back positionally.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getName());
        dest.writeString(getDisplayName());
        dest.writeString(getImageUrl());
    }

    /**
     * Required by Parcelable for Android to rebuild instances from a parcel.
     */
    public static final Creator<NexmoUser> CREATOR = new Creator<NexmoUser>() {
        @Override
        public NexmoUser createFromParcel(Parcel in) {
            return new NexmoUser(in);
        }

        @Override
        public NexmoUser[] newArray(int size) {
            return new NexmoUser[size];
        }
    };
}
