/*
 * Conversation model that Gson fills from JSON and that can also travel by Java serialization or
 * as an Android Parcelable. The id accepts either "uuid" or "id", and "sequence_number" maps to
 * lastEventId. The parcel constructor reads the fields in the order writeToParcel writes them,
 * with members carried as a typed list of Member. members is the only non-final field and can be
 * replaced through setMembers; equals and hashCode include it, so replacing it changes both
 * results.
 */
package com.obrenor.clientcore.model.conversation;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.member.Member;
import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Conversation implements Serializable, Parcelable {
    public static final Parcelable.Creator<Conversation> CREATOR = new Parcelable.Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel parcel) {
            return new Conversation(parcel);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };
    private static final String TAG = Conversation.class.getName();

    /**
     * Gson reads "uuid" as the primary key and "id" as an alternate. If both appear, the value
     * read last wins.
     */
    @SerializedName(alternate = {"id"}, value = "uuid")
    private final String id;

    @SerializedName("name")
    private final String name;

    @SerializedName("display_name")
    private final String displayName;

    @SerializedName("image_url")
    private final String
            imageUrl;

    /**
     * Kept as a string even though the JSON key names a sequence number.
     */
    @SerializedName("sequence_number")
    private final String lastEventId;

    @SerializedName("members")
    private List<Member> members;

    @SerializedName("timestamp")
    private final ConversationTimeStamp timeStamp;

    /**
     * Stores the arguments as given, without copying the members list, and logs toString at debug
     * level.
     */
    public Conversation(String id, String name, String displayName, String imageUrl, ConversationTimeStamp timeStamp, String lastEventId, List<Member> members) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.imageUrl = imageUrl;
        this.timeStamp = timeStamp;
        this.lastEventId = lastEventId;
        this.members = members;
        Log.d(TAG, toString());
    }

    private Conversation(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.displayName = parcel.readString();
        this.imageUrl = parcel.readString();
        // Reads the timestamp as a nested Parcelable with its own class loader, matching
        // writeParcelable in writeToParcel.
        this.timeStamp = parcel.readParcelable(ConversationTimeStamp.class.getClassLoader());
        this.lastEventId = parcel.readString();
        // The fresh ArrayList is assigned before readTypedList fills it through Member.CREATOR, so
        // members is never null after unparceling.
        ArrayList arrayList = new ArrayList();
        this.members = arrayList;
        parcel.readTypedList(arrayList, Member.CREATOR);
        Log.d(TAG, "parcel ctr: " + toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Conversation)) {
            return false;
        }
        Conversation conversation = (Conversation) obj;
        // Field-by-field comparison that allows nulls; the members lists are compared element by
        // element through List.equals.
        return Objects.equals(this.displayName, conversation.displayName) && Objects.equals(this.id, conversation.id) && Objects.equals(this.imageUrl, conversation.imageUrl) && Objects.equals(this.lastEventId, conversation.lastEventId) && Objects.equals(this.name, conversation.name) && Objects.equals(this.timeStamp, conversation.timeStamp) && Objects.equals(this.members, conversation.members);
    }

    /**
     * Delegates to the timestamp object, so timeStamp must be non-null.
     */
    public String getCreationDate() {
        return this.timeStamp.getCreationDate();
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLastEventId() {
        return this.lastEventId;
    }

    public List<Member> getMembers() {
        return this.members;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        String str = this.displayName;
        // Folds the same seven fields as equals, in the same order, with multiplier 31 and 0 for
        // null. With only id set to "a" (hash 97), the result is 97 times 31 to the fifth power,
        // or 2777027647, which wraps in int arithmetic to -1517939649.
        int iHashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.id;
        int iHashCode2 = (iHashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.imageUrl;
        int iHashCode3 = (iHashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.lastEventId;
        int iHashCode4 = (iHashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.name;
        int iHashCode5 = (iHashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
        ConversationTimeStamp conversationTimeStamp = this.timeStamp;
        int iHashCode6 = (iHashCode5 + (conversationTimeStamp != null ? conversationTimeStamp.hashCode() : 0)) * 31;
        List<Member> list = this.members;
        return iHashCode6 + (list != null ? list.hashCode() : 0);
    }

    /**
     * Replaces the list reference; equals and hashCode reflect the new list afterwards.
     */
    public void setMembers(List<Member> members) {
        this.members = members;
    }

    @Override
    public String toString() {
        // Debug string of every field, with timeStamp and members rendered through their own
        // toString.
        StringBuilder sb2 = new StringBuilder("Conversation{id='");
        sb2.append(this.id);
        sb2.append("', name='");
        sb2.append(this.name);
        sb2.append("', displayName='");
        sb2.append(this.displayName);
        sb2.append("', imageUrl='");
        sb2.append(this.imageUrl);
        sb2.append("', timeStamp='");
        sb2.append(this.timeStamp);
        sb2.append("', lastEventId='");
        sb2.append(this.lastEventId);
        sb2.append("', members=");
        return sb2.append(this.members).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order is the parcel layout and must match the reads in the parcel
        // constructor.
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.displayName);
        parcel.writeString(this.imageUrl);
        parcel.writeParcelable(this.timeStamp, flags);
        parcel.writeString(this.lastEventId);
        // writeTypedList writes each Member through its own writeToParcel, the counterpart of
        // readTypedList with Member.CREATOR.
        parcel.writeTypedList(this.members);
    }
}
