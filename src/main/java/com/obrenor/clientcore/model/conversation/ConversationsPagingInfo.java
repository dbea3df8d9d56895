/*
 * Describes one page of a conversation listing as parsed by Gson: page size, record index, count,
 * and the conversation bundle collection found under the JSON key "_embedded". The only
 * constructor is private and is called from CREATOR, so instances come from Gson or from a Parcel.
 * writeToParcel and that constructor must keep the same order: three ints, then the collection.
 */
package com.obrenor.clientcore.model.conversation;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.utils.logger.Log;

import java.io.Serializable;

public class ConversationsPagingInfo implements Serializable, Parcelable {

    private static final String TAG = ConversationsPagingInfo.class.getName();

	@SerializedName("page_size")
	private final int pageSize;

	@SerializedName("record_index")
	private final int record_index;

	@SerializedName("count")
	private final int count;

	@SerializedName("_embedded")
	private final ConversationBundleCollection conversationBundleCollection;

    /**
     * Reads fields in exactly the order writeToParcel writes them. The collection is read with its
     * own class loader so that its Parcelable creator can be found.
     */
    private ConversationsPagingInfo(Parcel in) {
        pageSize = in.readInt();
        record_index = in.readInt();
        count = in.readInt();
        conversationBundleCollection = in.readParcelable(ConversationBundleCollection.class.getClassLoader());
        Log.d(TAG, "parcel ctr: " + this.toString());
    }

    public static final Creator<ConversationsPagingInfo> CREATOR = new Creator<ConversationsPagingInfo>() {
        @Override
        public ConversationsPagingInfo createFromParcel(Parcel in) {
            return new ConversationsPagingInfo(in);
        }

        @Override
        public ConversationsPagingInfo[] newArray(int size) {
            return new ConversationsPagingInfo[size];
        }
    };

    public ConversationBundleCollection getConversationBundleCollection() {
        return conversationBundleCollection;
    }

    public int getCount() {
        return count;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRecord_index() {
        return record_index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageSize);
        dest.writeInt(record_index);
        dest.writeInt(count);
        dest.writeParcelable(conversationBundleCollection, flags);
    }
}
