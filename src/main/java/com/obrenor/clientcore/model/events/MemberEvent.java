/*
 * Describes a change to one conversation member, tagged MEMBER by the public constructor. It
 * carries the member's id, a raw state string, the inviter, the user, timestamps, channel,
 * initiator, three media flags and a client reference. The state stays a String and is turned into
 * EMemberState only when getState is called. getMedia builds a fresh Media from the flags on every
 * call. The Parcel constructor reads fields in exactly the order writeToParcel writes them, after
 * the base Event fields. equals and hashCode cover every field except clientReference.
 */
package com.obrenor.clientcore.model.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.enums.EEventType;
import com.obrenor.clientcore.model.enums.EMemberState;
import com.obrenor.clientcore.model.member.Audio;
import com.obrenor.clientcore.model.member.Channel;
import com.obrenor.clientcore.model.member.Initiator;
import com.obrenor.clientcore.model.member.Media;
import com.obrenor.clientcore.model.member.MemberTimeStamp;
import com.obrenor.clientcore.model.user.User;
import com.obrenor.utils.logger.Log;

import java.util.Objects;

public class MemberEvent extends Event {

    @SuppressWarnings({"unused"})
    public static final Parcelable.Creator<MemberEvent> CREATOR = new Parcelable.Creator<MemberEvent>() {
        @Override
        public MemberEvent createFromParcel(Parcel in) {
            return new MemberEvent(in);
        }

        @Override
        public MemberEvent[] newArray(int size) {
            return new MemberEvent[size];
        }
    };

    private static final String TAG = MemberEvent.class.getName();

    private final String memberId;

    /**
     * Kept as the raw string rather than an enum, so parcelling, equals and hashCode all work on
     * the text as received.
     */
    private final String state;

    private final String invitedBy;

    private final User user;

    private final MemberTimeStamp memberTimeStamp;

    private final Channel channel;

    private final Initiator initiator;

    /**
     * These three flags are stored separately and combined into a Media object only by getMedia.
     */
    private final boolean mediaEnabled;

    private final boolean muted;

    private final boolean earmuffed;

    /**
     * Parcelled and printed, but left out of equals and hashCode, so events differing only here
     * compare equal.
     */
    private final String clientReference;

    public MemberEvent(final Integer sequenceId,
            final String fromMemberId,
            final String conversationId,
            final String timestamp,
            final EventEmbeddedInfo eventEmbeddedInfo,
            final String memberId,
            final String state,
            final String invitedBy,
            final User user,
            final MemberTimeStamp memberTimeStamp,
            final Channel channel,
            final boolean mediaEnabled,
            final boolean muted,
            final boolean earmuffed,
            final Initiator initiator,
            final String clientReference) {
        super(EEventType.MEMBER, sequenceId, fromMemberId, conversationId, timestamp, eventEmbeddedInfo);

        // Logs the arguments before assignment; the flags, initiator and clientReference are not
        // included.
        Log.d(TAG, "MemberEvent ctr with memberId = "
                + memberId + " state = "
                + state + " invitedBy = "
                + invitedBy + " user = "
                + user + " memberTimeStamp = "
                + memberTimeStamp + " channel = "
                + channel);

        this.memberId = memberId;
        this.state = state;
        this.invitedBy = invitedBy;
        this.user = user;
        this.memberTimeStamp = memberTimeStamp;
        this.channel = channel;
        this.mediaEnabled = mediaEnabled;
        this.muted = muted;
        this.earmuffed = earmuffed;
        this.initiator = initiator;
        this.clientReference = clientReference;
    }

    /**
     * super(in) must run first to consume the base fields; every read below mirrors one write in
     * writeToParcel, in the same position.
     */
    private MemberEvent(Parcel in) {

        super(in);
        memberId = in.readString();
        state = in.readString();
        invitedBy = in.readString();
        // Each nested Parcelable is read with its own class's loader so Android can find its
        // CREATOR; a null written by writeParcelable comes back as null.
        user = in.readParcelable(User.class.getClassLoader());
        memberTimeStamp = in.readParcelable(MemberTimeStamp.class.getClassLoader());
        channel = in.readParcelable(Channel.class.getClassLoader());
        initiator = in.readParcelable(Initiator.class.getClassLoader());
        // Each flag is one byte; any nonzero value reads as true.
        mediaEnabled = in.readByte() != 0;
        muted = in.readByte() != 0;
        earmuffed = in.readByte() != 0;
        clientReference = in.readString();
        Log.d(TAG, "parcel ctr: " + toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof MemberEvent)) {
            return false;
        }

        //Typecast o to MemberEvent so that we can compare data members
        MemberEvent c = (MemberEvent) o;

        // Base fields first; the member fields below are then compared one by one with
        // Objects.equals, which treats two nulls as equal.
        if (!super.equals(o)) {
            return false;
        }

        if (!Objects.equals(memberId, c.memberId)) {
            return false;
        }

        if (!Objects.equals(state, c.state)) {
            return false;
        }

        if (!Objects.equals(invitedBy, c.invitedBy)) {
            return false;
        }

        if (!Objects.equals(user, c.user)) {
            return false;
        }

        if (!Objects.equals(memberTimeStamp, c.memberTimeStamp)) {
            return false;
        }

        if (!Objects.equals(channel, c.channel)) {
            return false;
        }

        if (!Objects.equals(initiator, c.initiator)) {
            return false;
        }

        // Primitive flags are compared directly; clientReference is the one field never compared.
        if (mediaEnabled != c.mediaEnabled) {
            return false;
        }

        if (muted != c.muted) {
            return false;
        }

        return earmuffed == c.earmuffed;
    }

    @SuppressWarnings({"unused"})
    public Channel getChannel() {
        return this.channel;
    }

    @SuppressWarnings({"unused"})
    public String getClientReference() {
        return this.clientReference;
    }

    @SuppressWarnings({"unused"})
    public Initiator getInitiator() {
        return this.initiator;
    }

    @SuppressWarnings({"unused"})
    public String getInvitedBy() {
        return this.invitedBy;
    }

    @SuppressWarnings({"unused"})
    public String getKnockingId() {
        // Returns null when there is no channel, otherwise whatever the channel reports, so
        // callers must handle null either way.
        return this.channel != null
               ? this.channel.getKnockingId()
               : null;
    }

    @SuppressWarnings({"unused"})
    public Media getMedia() {
        // Creates new Media and Audio objects on every call, so changing a returned object does
        // not touch this event; the flags are passed in the order earmuffed, mediaEnabled, muted.
        return new Media(new Audio(isEarmuffed(), isMediaEnabled(), isMuted()));
    }

    public String getMemberId() {
        return this.memberId;
    }

    public MemberTimeStamp getMemberTimeStamp() {
        return this.memberTimeStamp;
    }

    public EMemberState getState() {
        // Converts the stored string on each call.
        return EMemberState.getState(this.state);
    }

    @SuppressWarnings({"unused"})
    public User getUser() {
        return this.user;
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, just in a different order, which keeps equal events
        // hashing alike; with all references null and all flags false, each of the ten steps adds
        // 0, giving super.hashCode() times 31^10, wrapped by int overflow.
        int result = super.hashCode();
        result = 31 * result + (this.memberId != null ? this.memberId.hashCode() : 0);
        result = 31 * result + (this.state != null ? this.state.hashCode() : 0);
        result = 31 * result + (this.invitedBy != null ? this.invitedBy.hashCode() : 0);
        result = 31 * result + (this.user != null ? this.user.hashCode() : 0);
        result = 31 * result + (this.memberTimeStamp != null ? this.memberTimeStamp.hashCode() : 0);
        result = 31 * result + (this.channel != null ? this.channel.hashCode() : 0);
        result = 31 * result + (this.mediaEnabled ? 1 : 0);
        result = 31 * result + (this.muted ? 1 : 0);
        result = 31 * result + (this.earmuffed ? 1 : 0);
        result = 31 * result + (this.initiator != null ? this.initiator.hashCode() : 0);
        return result;
    }

    @SuppressWarnings({"unused"})
    public boolean isEarmuffed() {
        return this.earmuffed;
    }

    @SuppressWarnings({"unused"})
    public boolean isMediaEnabled() {
        return this.mediaEnabled;
    }

    @SuppressWarnings({"unused"})
    public boolean isMuted() {
        return this.muted;
    }

    @Override
    public String toString() {
        return "MemberEvent{"
                + "memberId='"
                + memberId
                + '\''
                + ", state='"
                + state
                + '\''
                + ", invitedBy='"
                + invitedBy
                + '\''
                + ", user="
                + user
                + ", memberTimeStamp="
                + memberTimeStamp
                + ", channel="
                + channel
                + ", channel="
                + initiator
                + ", mediaEnabled="
                + mediaEnabled
                + ", muted="
                + muted
                + ", earmuffed="
                + earmuffed
                + ", clientReference="
                + clientReference
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first; the order below must match the Parcel constructor read for read.
        super.writeToParcel(dest, flags);
        dest.writeString(memberId);
        dest.writeString(state);
        dest.writeString(invitedBy);
        // flags is passed through unchanged to each nested Parcelable.
        dest.writeParcelable(user, flags);
        dest.writeParcelable(memberTimeStamp, flags);
        dest.writeParcelable(channel, flags);
        dest.writeParcelable(initiator, flags);
        dest.writeByte((byte) (mediaEnabled ? 1 : 0));
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeByte((byte) (earmuffed ? 1 : 0));
        dest.writeString(clientReference);
    }
}
