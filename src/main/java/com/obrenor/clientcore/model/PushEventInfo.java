/*
 * Value object grouping a conversation, a sender user, a recipient user and an event for a push
 * notification. It can travel by Java serialization or as an Android Parcelable. The parcel
 * constructor reads the fields in the order writeToParcel writes them: conversation, fromUser,
 * toUser, event. equals and hashCode cover all four fields and allow nulls.
 */
package com.obrenor.clientcore.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.clientcore.model.events.Event;
import com.obrenor.clientcore.model.user.User;
import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.Objects;

public class PushEventInfo implements Serializable, Parcelable {
    /**
     * Lets Android rebuild instances from a Parcel through the private parcel constructor.
     */
    public static final Parcelable.Creator<PushEventInfo> CREATOR = new Parcelable.Creator<PushEventInfo>() {
        @Override
        public PushEventInfo createFromParcel(Parcel parcel) {
            return new PushEventInfo(parcel);
        }

        @Override
        public PushEventInfo[] newArray(int size) {
            return new PushEventInfo[size];
        }
    };
    private static final String TAG = "com.obrenor.clientcore.model.PushEventInfo";
    private final Conversation conversation;
    private final Event event;
    private final User fromUser;
    private final User toUser;

    public PushEventInfo(Conversation conversation, User fromUser, User toUser, Event event) {
        // Logs the conversation and both users through Log.c on each construction; the event is
        // not part of the message.
        Log.c(TAG, "PushEventInfo:PushEventInfo() with conversation: " + conversation + " fromUser: " + fromUser + " toUser: " + toUser);
        this.conversation = conversation;
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.event = event;
    }

    private PushEventInfo(Parcel parcel) {
        // Each readParcelable call restores one nested Parcelable with the given class loader, and
        // a field written as null reads back as null.
        this.conversation = parcel.readParcelable(Conversation.class.getClassLoader());
        this.fromUser = parcel.readParcelable(User.class.getClassLoader());
        this.toUser = parcel.readParcelable(User.class.getClassLoader());
        this.event = parcel.readParcelable(User.class.getClassLoader());
        Log.d(TAG, "parcel ctr: " + toString());
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning no special contents such as file descriptors are flagged.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PushEventInfo)) {
            return false;
        }
        PushEventInfo pushEventInfo = (PushEventInfo) obj;
        // Compares all four fields with Objects.equals, so two null fields count as equal.
        return Objects.equals(this.conversation, pushEventInfo.conversation) && Objects.equals(this.fromUser, pushEventInfo.fromUser) && Objects.equals(this.event, pushEventInfo.event) && Objects.equals(this.toUser, pushEventInfo.toUser);
    }

    public Conversation getConversation() {
        return this.conversation;
    }

    public Event getEvent() {
        return this.event;
    }

    public User getFromUser() {
        return this.fromUser;
    }

    public User getToUser() {
        return this.toUser;
    }

    @Override
    public int hashCode() {
        Conversation conversation = this.conversation;
        // Combines conversation, fromUser, toUser and event hashes with a multiplier of 31, using
        // 0 for null, so objects that are equal under equals also hash alike.
        int iHashCode = (conversation != null ? conversation.hashCode() : 0) * 31;
        User user = this.fromUser;
        int iHashCode2 = (iHashCode + (user != null ? user.hashCode() : 0)) * 31;
        User user2 = this.toUser;
        int iHashCode3 = (iHashCode2 + (user2 != null ? user2.hashCode() : 0)) * 31;
        Event event = this.event;
        return iHashCode3 + (event != null ? event.hashCode() : 0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order defines the parcel layout, so any reordering here must be mirrored in the
        // parcel constructor.
        parcel.writeParcelable(this.conversation, flags);
        parcel.writeParcelable(this.fromUser, flags);
        parcel.writeParcelable(this.toUser, flags);
        parcel.writeParcelable(this.event, flags);
    }
}
