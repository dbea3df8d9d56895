/*
 * Holds a conversation's creation date string, which Gson fills from the JSON key "created", and
 * moves it between Android components as a Parcel or by Java serialization. On the parcel path,
 * writeToParcel writes the one string, and CREATOR reads it back through the private Parcel
 * constructor. Both constructors log the resulting instance at debug level.
 */
package com.obrenor.clientcore.model.conversation;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.Objects;

public class ConversationTimeStamp implements Serializable, Parcelable {

    private static final String TAG = ConversationTimeStamp.class.getName();

	@SerializedName("created")
	private final String creationDate;

    public ConversationTimeStamp(String creationDate) {
        this.creationDate = creationDate;
        Log.d(TAG, this.toString());
    }

    /**
     * Reads the single string that writeToParcel writes, so any field added later must be written
     * and read in the same order.
     */
    private ConversationTimeStamp(Parcel in) {
        creationDate = in.readString();
        Log.d(TAG, "parcel ctr: " + this.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Equality rests only on the date string, compared with Objects.equals, so two instances with
     * null dates are equal. hashCode returns 0 for null so that it stays consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ConversationTimeStamp)) {
            return false;
        }

        ConversationTimeStamp othereConversationTimeStamp = ((ConversationTimeStamp)o);
        return Objects.equals(creationDate, othereConversationTimeStamp.creationDate);
    }

    public String getCreationDate() {
        return creationDate;
    }

    @Override
    public int hashCode() {
        return (creationDate != null ? creationDate.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ConversationTimeStamp{" +
                "creationDate='" + creationDate + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(creationDate);
    }

    public static final Creator<ConversationTimeStamp> CREATOR = new Creator<ConversationTimeStamp>() {
        @Override
        public ConversationTimeStamp createFromParcel(Parcel in) {
            return new ConversationTimeStamp(in);
        }

        @Override
        public ConversationTimeStamp[] newArray(int size) {
            return new ConversationTimeStamp[size];
        }
    };
}
