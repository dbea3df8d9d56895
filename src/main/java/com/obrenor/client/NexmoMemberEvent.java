package com.obrenor.client;

import android.os.Parcel;

import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.utils.logger.Log;

import java.util.Objects;

public class NexmoMemberEvent extends NexmoEvent {
    private static final String TAG = NexmoMemberEvent.class.getName();

    public static final Creator<NexmoMemberEvent> CREATOR = new Creator<NexmoMemberEvent>() {
        @Override
        public NexmoMemberEvent createFromParcel(Parcel in) {
            return new NexmoMemberEvent(in);
        }

        @Override
        public NexmoMemberEvent[] newArray(int size) {
            return new NexmoMemberEvent[size];
        }
    };

    private final String memberId;
    private final String invitedBy;
    private final NexmoMemberState state;
    private final NexmoChannel channel;

    public NexmoMemberEvent(MemberEvent event, String from, String id, NexmoConversation conversation) {

        // Embedded info is wrapped only when present; otherwise the superclass receives null.
        super(NexmoEventType.MEMBER, event.getSequenceId(), event.getTimestamp(), from, (event.getEventEmbeddedInfo() != null) ? new NexmoEventEmbeddedInfo(event.getEventEmbeddedInfo()) : null, conversation);
        // memberId comes from the id argument, not from the event, so the caller decides which
        // member this event refers to.
        this.memberId = id;
        this.state = NexmoMemberState.fromCoreMemberState(event.getState());
        this.channel = new NexmoChannel(event.getChannel());
        this.invitedBy = event.getInvitedBy();
    }

    /**
     * Must read in writeToParcel order: state ordinal, channel, memberId, invitedBy, after the
     * superclass fields.
     */
    private NexmoMemberEvent(Parcel in) {
        super(in);
        // State is stored as an ordinal, so reordering NexmoMemberState constants breaks reading
        // parcels written before the change.
        state = NexmoMemberState.values()[in.readInt()];
        channel = in.readParcelable(NexmoChannel.class.getClassLoader());
        memberId = in.readString();
        invitedBy = in.readString();
        Log.d(TAG, "parcel ctr: " + this.toString());
    }

    /**
     * @return the contents typically provided by a subclass whenever the parcel implementation
     * markers the object (e.g. file descriptor).
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Provides the channel associated with this event
     *
     * @return NexmoChannel
     */
    public NexmoChannel getChannel() {
        return channel;
    }

    /**
     * @return A string representing the id of the member that initiated the invite.
     */
    public String getInvitedBy() {
        return invitedBy;
    }

    /**
     * @return A string representing the id of the member for which this events MemberState is associated.
     */
    public String getMemberId() {
        return memberId;
    }

    /**
     * @return An enum describing the action initiated by the specified member within the conversation
     */
    public NexmoMemberState getState() {
        return state;
    }

    /**
     * Omits super.toString(), so the base event fields are not shown.
     */
    @Override
    public String toString() {
        return "NexmoMemberEvent{" +
                "state=" + state +
                ", channel=" + channel +
                ", memberId='" + memberId + '\'' +
                ", invitedBy='" + invitedBy + '\'' +
                "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        NexmoMemberEvent that = (NexmoMemberEvent) o;
        return Objects.equals(invitedBy, that.invitedBy) &&
                state == that.state &&
                Objects.equals(channel, that.channel) &&
                Objects.equals(memberId, that.memberId);
    }

    @Override
    public int hashCode() {
        // Includes super.hashCode() so objects that are equal, which also requires super.equals,
        // hash alike.
        return Objects.hash(super.hashCode(), state, channel, memberId, invitedBy);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Throws on a null state because ordinal() is called directly.
        dest.writeInt(state.ordinal());
        dest.writeParcelable(channel, flags);
        dest.writeString(memberId);
        dest.writeString(invitedBy);
    }

}
