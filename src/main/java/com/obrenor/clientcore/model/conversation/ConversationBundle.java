/*
 * Minimal conversation reference that holds an id from "uuid" and a name from "name". It is built
 * by Gson or from a Parcel, and writeToParcel writes both strings in the order the parcel
 * constructor reads them.
 */
package com.obrenor.clientcore.model.conversation;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.utils.logger.Log;

import java.io.Serializable;

public class ConversationBundle implements Serializable, Parcelable {
    public static final Parcelable.Creator<ConversationBundle> CREATOR = new Parcelable.Creator<ConversationBundle>() {
        @Override
        public ConversationBundle createFromParcel(Parcel parcel) {
            return new ConversationBundle(parcel);
        }

        @Override
        public ConversationBundle[] newArray(int size) {
            return new ConversationBundle[size];
        }
    };
    private static final String TAG = ConversationBundle.class.getName();

    @SerializedName("uuid")
    private final String conversationId;

    @SerializedName("name")
    private final String uniqueName;

    /**
     * Private, so no other class can call it. It stores both values and logs them.
     */
    private ConversationBundle(String conversationId, String uniqueName) {
        this.conversationId = conversationId;
        this.uniqueName = uniqueName;
        // The class does not override toString, so the log line shows the default Object form
        // rather than the field values.
        Log.d(TAG, toString());
    }

    /**
     * Reads conversationId first and uniqueName second, mirroring writeToParcel.
     */
    private ConversationBundle(Parcel parcel) {
        this.conversationId = parcel.readString();
        this.uniqueName = parcel.readString();
        Log.d(TAG, "parcel ctr: " + toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getConversationId() {
        return this.conversationId;
    }

    public String getUniqueName() {
        return this.uniqueName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.conversationId);
        parcel.writeString(this.uniqueName);
    }
}
