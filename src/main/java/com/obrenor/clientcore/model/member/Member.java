/*
 * Represents one conversation member as an immutable value with fourteen fields. Gson can fill it
 * from JSON keys. The User-based and MemberEvent-based constructors both chain into the full
 * constructor, which logs the result. It nests a MemberTimeStamp, Media, Channel and a
 * string-to-Initiator map, all written to and read from a Parcel in one fixed order. equals and
 * hashCode cover every field, so two members differ if any nested value or event detail differs.
 */
package com.obrenor.clientcore.model.member;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.clientcore.model.user.User;
import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

public class Member implements Serializable, Parcelable
{
    private static final String TAG = Member.class.getName();

    /**
     * The JSON key member_id fills this id, while the separate key id fills eventId below.
     */
    @SerializedName("member_id")
    private final String id;

    @SerializedName("user_id")
    private final String userId;

    @SerializedName("name")
    private final String name;

    @SerializedName("display_name")
    private final String displayName;

    @SerializedName("image_url")
    private final String imageUrl;

    @SerializedName("state")
    private final String state;

    @SerializedName("timestamp")
    private final MemberTimeStamp timestamp;

    /**
     * The JSON key from is stored under the name actionBy.
     */
    @SerializedName("from")
    private final String actionBy;

    @SerializedName("id")
    private final String eventId;

    /**
     * Has no SerializedName, so Gson matches it by field name under its configured naming policy.
     * The User and MemberEvent constructors set it to null.
     */
    private final String eventTimestamp;

    @SerializedName("cid")
    private final String conversationId;

    @SerializedName("media")
    private final Media media;

    @SerializedName("channel")
    private final Channel channel;

    /**
     * The map reference passed to the constructor is stored as is, and getInitiator returns that
     * same reference.
     */
    @SerializedName("initiator")
    private final HashMap<String, Initiator> initiator;


    public Member(String id, String userId, String name, String displayName, String imageUrl, String state, MemberTimeStamp timestamp, String actionBy,
                    String eventId, String eventTimestamp, String conversationId, Media media, Channel channel, HashMap<String, Initiator> initiator)
    {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.displayName = displayName;
        this.imageUrl = imageUrl;
        this.state = state;
        this.timestamp = timestamp;
        this.actionBy = actionBy;
        this.eventId = eventId;
        this.eventTimestamp = eventTimestamp;
        this.conversationId = conversationId;
        this.media = media;
        this.channel = channel;
        this.initiator = initiator;

        // Both the User-based and MemberEvent-based constructors chain here, so each member they
        // build is logged once. The Parcel constructor logs on its own.
        Log.d(TAG, this.toString());
    }

    public Member(String id, User user, String state, MemberTimeStamp timestamp, String conversationId, Media media, Channel channel,
                        HashMap<String, Initiator> initiator)
    {
        // user must be non-null because its getters run before this call. actionBy, eventId and
        // eventTimestamp are filled with null.
        this(id, user.getId(), user.getName(), user.getDisplayName(), user.getImageUrl(), state, timestamp, null, null, null, conversationId,
                media, channel, initiator);
    }

    public Member(final MemberEvent event)
    {
        // Takes the state from event.getState().getId(). It leaves initiator null along with
        // actionBy, eventId and eventTimestamp. event.getUser() and event.getState() must not be
        // null.
        this(event.getMemberId(), event.getUser().getId(), event.getUser().getName(), event.getUser().getDisplayName(), event.getUser().getImageUrl(),
                event.getState().getId(), event.getMemberTimeStamp(), null, null, null, event.getConversationId(), event.getMedia(),
                event.getChannel(), null);
    }


    private Member(Parcel in)
    {
        id = in.readString();
        userId = in.readString();
        name = in.readString();
        displayName = in.readString();
        imageUrl = in.readString();
        state = in.readString();
        timestamp = in.readParcelable(MemberTimeStamp.class.getClassLoader());
        actionBy = in.readString();
        eventId = in.readString();
        eventTimestamp = in.readString();
        conversationId = in.readString();
        media = in.readParcelable(Media.class.getClassLoader());
        channel = in.readParcelable(Channel.class.getClassLoader());
        // readHashMap returns an untyped HashMap. Its values are Initiator objects only because
        // writeMap wrote them, and the class loader lets the Parcel rebuild them.
        initiator = in.readHashMap(Initiator.class.getClassLoader());

        // Logs after every field is set, so the whole rebuilt state appears.
        Log.d(TAG, "parcel ctr: " + this.toString());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This write order must match the Parcel constructor read for read. Inserting or moving
        // one write shifts every later read onto the wrong field.
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(imageUrl);
        dest.writeString(state);
        dest.writeParcelable(timestamp, flags);
        dest.writeString(actionBy);
        dest.writeString(eventId);
        dest.writeString(eventTimestamp);
        dest.writeString(conversationId);
        dest.writeParcelable(media, flags);
        dest.writeParcelable(channel, flags);
        dest.writeMap(initiator);
    }

    public static final Creator<Member> CREATOR = new Creator<Member>()
    {
        @Override
        public Member createFromParcel(Parcel in)
        {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size)
        {
            return new Member[size];
        }
    };


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Member member = (Member) o;

        if (!Objects.equals(id, member.id))
            return false;
        if (!Objects.equals(userId, member.userId))
            return false;
        if (!Objects.equals(name, member.name))
            return false;
        if (!Objects.equals(displayName, member.displayName))
            return false;
        if (!Objects.equals(imageUrl, member.imageUrl))
            return false;
        if (!Objects.equals(state, member.state))
            return false;
        if (!Objects.equals(timestamp, member.timestamp))
            return false;
        if (!Objects.equals(actionBy, member.actionBy))
            return false;
        if (!Objects.equals(eventId, member.eventId))
            return false;
        if (!Objects.equals(eventTimestamp, member.eventTimestamp))
            return false;
        if (!Objects.equals(conversationId, member.conversationId))
            return false;
        if (!Objects.equals(media, member.media))
            return false;
        if (!Objects.equals(channel, member.channel))
            return false;
        // All fourteen fields take part, including the nested timestamp, media, channel and
        // initiator map, so each of those types' equals decides member equality.
        return Objects.equals(initiator, member.initiator);
    }

    @Override
    public int hashCode()
    {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        result = 31 * result + (actionBy != null ? actionBy.hashCode() : 0);
        result = 31 * result + (eventId != null ? eventId.hashCode() : 0);
        result = 31 * result + (eventTimestamp != null ? eventTimestamp.hashCode() : 0);
        result = 31 * result + (conversationId != null ? conversationId.hashCode() : 0);
        result = 31 * result + (media != null ? media.hashCode() : 0);
        result = 31 * result + (channel != null ? channel.hashCode() : 0);
        result = 31 * result + (initiator != null ? initiator.hashCode() : 0);
        return result;
    }


    public String getActionBy()
    {
        return actionBy;
    }

    public Channel getChannel()
    {
        return channel;
    }
    /**
     * This is the conversation id that the conversation members belongs to
     */
    public String getConversationId()
    {
        return conversationId;
    }


    public String getDisplayName()
    {
        return displayName;
    }

    public String getEventId()
    {
        return eventId;
    }


    public String getEventTimestamp()
    {
        return eventTimestamp;
    }

    /**
     * This is the member id of the conversation member
     */
    public String getId()
    {
        return id;
    }


    public String getImageUrl()
    {
        return imageUrl;
    }


    /**
     * Returns the stored map itself, not a copy.
     */
    public HashMap<String, Initiator> getInitiator()
    {
        return initiator;
    }


    public String getInvitedTimestamp()
    {
        // Dereferences timestamp with no null check, so a member built with a null timestamp
        // throws NullPointerException here. The joined and left getters behave the same way.
        return timestamp.getInvitedTimestamp();
    }


    public String getJoinedTimestamp()
    {
        return timestamp.getJoinedTimestamp();
    }


    public String getLeftTimestamp()
    {
        return timestamp.getLeftTimestamp();
    }


    public Media getMedia()
    {
        return media;
    }


    public String getName()
    {
        return name;
    }


    /**
     * Raw state string. For a member built from a MemberEvent it is the id of that event's state.
     */
    public String getState()
    {
        return state;
    }


    public MemberTimeStamp getTimestamp()
    {
        return timestamp;
    }


    public String getUserId()
    {
        return userId;
    }


    @Override
    public String toString()
    {
        return "Member{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", state='" + state + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", actionBy='" + actionBy + '\'' +
                ", eventId='" + eventId + '\'' +
                ", eventTimestamp='" + eventTimestamp + '\'' +
                ", conversationId='" + conversationId + '\'' +
                ", media='" + media + '\'' +
                ", channel='" + channel + '\'' +
                ", initiator='" + initiator + '\'' +
                '}';
    }
}
