/*
 * Wraps the list Gson reads from the "conversations" key as ConversationBundle items. It parcels
 * the list as a typed list, so each bundle goes through its own writeToParcel and CREATOR.
 */
package com.obrenor.clientcore.model.conversation;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConversationBundleCollection implements Serializable, Parcelable {
    public static final Parcelable.Creator<ConversationBundleCollection> CREATOR = new Parcelable.Creator<ConversationBundleCollection>() {
        @Override
        public ConversationBundleCollection createFromParcel(Parcel parcel) {
            return new ConversationBundleCollection(parcel);
        }

        @Override
        public ConversationBundleCollection[] newArray(int size) {
            return new ConversationBundleCollection[size];
        }
    };
    /**
     * Log tag string equal to this class's fully qualified name.
     */
    private static final String TAG = "com.obrenor.clientcore.model.conversation.ConversationBundleCollection";

    @SerializedName("conversations")
    private final List<ConversationBundle> conversationBundles;

    public ConversationBundleCollection(List<ConversationBundle> conversationBundles) {
        this.conversationBundles = conversationBundles;
        Log.d(TAG, toString());
    }

    private ConversationBundleCollection(Parcel parcel) {
        // Starts from a new ArrayList so the field is non-null after unparceling, then fills it
        // through ConversationBundle.CREATOR.
        this.conversationBundles = new ArrayList();
        parcel.readTypedList(this.conversationBundles, ConversationBundle.CREATOR);
        Log.d(TAG, "parcel ctr: " + toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<ConversationBundle> getConversationBundles() {
        return this.conversationBundles;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the list with writeTypedList, the counterpart of readTypedList in the parcel
        // constructor.
        parcel.writeTypedList(this.conversationBundles);
    }
}
