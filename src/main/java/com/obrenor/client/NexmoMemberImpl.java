/*
 * Holds one conversation member: its user, member id, channel, media flags, membership state and
 * conversation id. It is built from a core Member, a core MemberEvent or a Parcel. The identity
 * fields are fixed. Media and state are replaced through updateMedia and updateState, and the
 * channel gains legs through updateChannel and updateExpired. Each of the four public mute and
 * earmuff methods delegates to a private helper. That helper sends the request through the shared
 * core conversation client and adapts its listener to the caller's NexmoRequestListener, logging
 * each outcome and converting core errors with NexmoApiError.fromCoreError.
 */
package com.obrenor.client;

import android.os.Parcel;

import com.obrenor.client.request_listener.NexmoApiError;
import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.CoreConversationClient;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.model.enums.EMediaType;
import com.obrenor.clientcore.model.enums.EMemberState;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.clientcore.model.member.Leg;
import com.obrenor.clientcore.model.member.Media;
import com.obrenor.clientcore.model.member.Member;
import com.obrenor.utils.logger.Log;

import java.util.EnumSet;
import java.util.Objects;

class NexmoMemberImpl implements NexmoMember {

  private static final String TAG = NexmoMember.class.getName();

  public static final Creator<NexmoMemberImpl> CREATOR = new Creator<NexmoMemberImpl>() {
    @Override
    public NexmoMemberImpl createFromParcel(Parcel in) {
      return new NexmoMemberImpl(in);
    }

    @Override
    public NexmoMemberImpl[] newArray(int size) {
      return new NexmoMemberImpl[size];
    }
  };

  private final NexmoUser user;
  private final String memberId;
  private final NexmoChannel channel;
  private final String conversationId;
  private NexmoMedia media;
  private NexmoMemberState currentState;

  public NexmoMemberImpl(NexmoUser user, String memberId, NexmoChannel channel, NexmoMedia media, NexmoMemberState state, String conversationId) {
    this.user = user;
    this.memberId = memberId;
    this.channel = channel;
    this.media = media;
    this.currentState = state;
    this.conversationId = conversationId;
  }

  /**
   * Converts a core Member. Its state passes through EMemberState.valueOf, which throws
   * IllegalArgumentException unless the value equals a constant name exactly, and is then mapped,
   * so unmatched core states become UNKNOWN.
   */
  public NexmoMemberImpl(Member member) {
    this( new NexmoUser(
        member.getUserId(),
        member.getName(),
        member.getDisplayName(),
        member.getImageUrl()
    ),
    member.getId(),
    new NexmoChannel(member.getChannel()),
    new NexmoMedia(member.getMedia()),
    NexmoMemberState.fromCoreMemberState(EMemberState.valueOf(member.getState())),
    member.getConversationId()
        );
    Log.d(TAG, TAG + ":NexmoMember() copy ctr with: " + member.toString());
  }

  /**
   * Takes the media from the event's enabled, muted and earmuffed flags rather than from a core
   * Media object.
   */
  public NexmoMemberImpl(MemberEvent event) {
    this(
        new NexmoUser(event.getUser()),
        event.getMemberId(),
        new NexmoChannel(event.getChannel()),
        new NexmoMedia(
            event.isMediaEnabled(),
            event.isMuted(),
            event.isEarmuffed()
        ),
        NexmoMemberState.fromCoreMemberState(event.getState()),
        event.getConversationId()
        );
  }

  /**
   * Reads fields in the exact order writeToParcel writes them: user, member id, channel, media,
   * state ordinal, conversation id. Changing only one side misaligns every later field.
   */
  public NexmoMemberImpl(Parcel in) {
    user = in.readParcelable(NexmoUser.class.getClassLoader());
    memberId = in.readString();
    channel = in.readParcelable(NexmoChannel.class.getClassLoader());
    media = in.readParcelable(Media.class.getClassLoader());
    currentState = NexmoMemberState.values()[in.readInt()];
    conversationId = in.readString();
  }

  /**
   * @return the contents typically provided by a subclass whenever the parcel implementation
   * markers the object (e.g. file descriptor).
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void disableEarmuff(NexmoRequestListener<Void> callback) {
    earmuff(false, callback);
  }

  @Override
  public void disableMute(NexmoRequestListener<Void> callback) {
    mute(false, callback);
  }

  @Override
  public void enableEarmuff(NexmoRequestListener<Void> callback) {
    earmuff(true, callback);
  }

  @Override
  public void enableMute(NexmoRequestListener<Void> callback) {
    mute(true, callback);
  }

  /**
   * Compares every field, including media and currentState, which updateMedia and updateState
   * replace. After such an update the hash changes, so an instance should not be updated while it
   * is used as a hash key.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    NexmoMemberImpl that = (NexmoMemberImpl) o;
    return Objects.equals(user, that.user) &&
        Objects.equals(memberId, that.memberId) &&
        Objects.equals(channel, that.channel) &&
        Objects.equals(conversationId, that.conversationId) &&
        Objects.equals(media, that.media) &&
        currentState == that.currentState;
  }

  /**
   * Returns the NexmoChannel.
   *
   * @return a NexmoChannel
   */
  @Override
  public NexmoChannel getChannel() {
    return channel;
  }

  /**
   * @return A string representing the id of the conversation
   */
  @Override
  public String getConversationId() {
    return conversationId;
  }

  /**
   * Returns the NexmoMemberState.
   *
   * @return an NexmoMemberState
   */
  @Override
  public NexmoMemberState getCurrentState() {
    return currentState;
  }

  /**
   * Provides an instance of NexmoMedia that has state of the member media, such as earmuffed and muted, etc
   */
  @Override
  public NexmoMedia getMedia() {
    return media;
  }

  /**
   * Returns the memberId.
   *
   * @return A string representing the id of the member
   */
  @Override
  public String getMemberId() {
    return memberId;
  }

  @Override
  public NexmoUser getUser() {
    return user;
  }

  @Override
  public int hashCode() {
    return Objects.hash(user, memberId, channel, conversationId, media, currentState);
  }

  @Override
  public String toString() {
    return "NexmoMember{" +
        "user=" + user +
        ", memberId='" + memberId + '\'' +
        ", channel=" + channel +
        ", conversationId='" + conversationId + '\'' +
        ", media=" + media +
        ", currentState=" + currentState +
        '}';
  }

  /**
   * Appends a leg built from the core Leg to the existing channel. Unlike updateExpired there is
   * no null check, so the member must already have a channel.
   */
  public void updateChannel(Leg leg) {
    channel.addLeg(new NexmoLeg(leg));
  }

  /**
   * Marks the current leg as finished by adding a leg with the same id and status COMPLETED. A leg
   * already COMPLETED, or a missing channel or leg, leaves the channel unchanged.
   */
  public void updateExpired() {
    final NexmoLeg leg = channel != null ? channel.getLeg() : null;
    if (leg != null && leg.getStatus() != NexmoCallMemberStatus.COMPLETED) {
      channel.addLeg(new NexmoLeg(leg.getId(), NexmoCallMemberStatus.COMPLETED));
    }
  }

  /**
   * Replaces the media object instead of changing it, so a NexmoMedia returned earlier by getMedia
   * keeps the old flags.
   */
  public void updateMedia(boolean isEnabled, boolean isMuted, boolean isEarmuffed) {
    media = new NexmoMedia(isEnabled, isMuted, isEarmuffed);
  }

  /**
   * Only the state is taken from the event.
   */
  public void updateState(MemberEvent event) {
    this.currentState = NexmoMemberState.fromCoreMemberState(event.getState());
  }

  /**
   * The field order here is the contract the Parcel constructor reads back. currentState is stored
   * as its ordinal.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(user, flags);
    dest.writeString(memberId);
    dest.writeParcelable(channel, flags);
    dest.writeParcelable(media, flags);
    dest.writeInt(currentState.ordinal());
    dest.writeString(conversationId);
  }

  /**
   * Sends earmuff (true) or unearmuff (false), passing the conversation id, the member id, and the
   * channel's leg id, or null when there is no channel or leg. The local media flags are left
   * unchanged; the callback only reports the server result.
   */
  private void earmuff(boolean earmuffState, NexmoRequestListener<Void> callback) {
    Log.d(TAG, TAG + ":earmuffState() with earmuffEnabled: " + earmuffState);
    ICoreAPIActionListener<Void> listener = new ICoreAPIActionListener<Void>() {
      @Override
      public void onSuccess(Void o) {
        Log.d(TAG, TAG + (earmuffState ? " earmuffState" : " unearmuff") + ":onSuccess()");
        callback.onSuccess(o);
      }

      @Override
      public void onError(CoreConversationApiError error) {
        Log.d(TAG, TAG + (earmuffState ? ":earmuffState" : "unearmuff") + ":onError() with error: " + error.toString());
        callback.onError(NexmoApiError.fromCoreError(error));
      }
    };
    CoreConversationClient conversationClient = NexmoClient.get().getCoreConversationClient();
    // The member's media leg is its RTC connection.
    String rtcId = channel != null && channel.getLeg() != null ? channel.getLeg().getId() : null;
    if (earmuffState) {
      conversationClient.earmuffMedia(conversationId, rtcId, getMemberId(), listener);
    } else {
      conversationClient.unearmuffMedia(conversationId, rtcId, getMemberId(), listener);
    }
  }

  /**
   * Suspends (true) or resumes (false) only the AUDIO media type. The request carries no member or
   * leg id, and, as with earmuff, the local media flags are left unchanged.
   */
  private void mute(boolean isMuted, NexmoRequestListener<Void> callback) {
    Log.d(TAG, TAG + ":mute() with muteEnabled: " + isMuted);
    ICoreAPIActionListener<Void> listener = new ICoreAPIActionListener<Void>() {
      @Override
      public void onSuccess(Void o) {
        Log.d(TAG, TAG + (isMuted ? "mute" : "unmute") + ":onSuccess()");
        callback.onSuccess(o);
      }

      @Override
      public void onError(CoreConversationApiError error) {
        Log.d(TAG, TAG + (isMuted ? ":mute" : "unmute") + ":onError() with error: " + error.toString());
        callback.onError(NexmoApiError.fromCoreError(error));
      }
    };
    CoreConversationClient conversationClient = NexmoClient.get().getCoreConversationClient();
    // Media is keyed by the conversation id, as NexmoConversation.enableMedia starts it.
    if (isMuted) {
      conversationClient.suspendMedia(conversationId, EnumSet.of(EMediaType.AUDIO), listener);
    } else {
      conversationClient.resumeMedia(conversationId, EnumSet.of(EMediaType.AUDIO), listener);
    }
  }
}
