/*
 * Parcelable and serializable wrapper for a single conversation id. Gson reads it from the "id"
 * key, and it goes into a Parcel as one string.
 */
package com.obrenor.clientcore.model.conversation;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.utils.logger.Log;

import java.io.Serializable;

public class ConversationId implements Serializable, Parcelable {
    public static final Parcelable.Creator<ConversationId> CREATOR = new Parcelable.Creator<ConversationId>() {
        @Override
        public ConversationId createFromParcel(Parcel parcel) {
            return new ConversationId(parcel);
        }

        @Override
        public ConversationId[] newArray(int size) {
            return new ConversationId[size];
        }
    };
    private static final String TAG = ConversationId.class.getName();

    @SerializedName("id")
    private final String cId;

    /**
     * Private, so no other class can call it. It stores the id and logs toString.
     */
    private ConversationId(String cId) {
        this.cId = cId;
        Log.d(TAG, toString());
    }

    private ConversationId(Parcel parcel) {
        this.cId = parcel.readString();
        Log.d(TAG, "parcel ctr: " + toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return this.cId;
    }

    @Override
    public String toString() {
        // For id "abc" this produces
        // com.obrenor.clientcore.model.conversation.ConversationId{cId='abc'}; a null id prints as
        // null inside the quotes.
        return new StringBuilder().append(TAG).append("{cId='").append(this.cId).append("'}").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The single string written here is the one the parcel constructor reads back.
        parcel.writeString(this.cId);
    }
}
