/*
 * Immutable member summary holding the user, member id, conversation id and state. It is built
 * from explicit values, from a core MemberSummary plus a conversation id, from a core MemberEvent,
 * or from a Parcel, and each constructor except the Parcel one funnels into the four-argument one.
 * equals and hashCode cover all four fields, so two summaries of the same member in different
 * states are unequal.
 */
package com.obrenor.client;

import android.os.Parcel;

import com.obrenor.clientcore.model.enums.EMemberState;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.clientcore.model.member.MemberSummary;

import java.util.Objects;

class NexmoMemberSummaryImpl implements NexmoMemberSummary {

  public static final Creator<NexmoMemberSummaryImpl> CREATOR = new Creator<NexmoMemberSummaryImpl>() {
    @Override
    public NexmoMemberSummaryImpl createFromParcel(Parcel in) {
      return new NexmoMemberSummaryImpl(in);
    }

    @Override
    public NexmoMemberSummaryImpl[] newArray(int size) {
      return new NexmoMemberSummaryImpl[size];
    }
  };

  private final NexmoUser user;
  private final String memberId;
  private final String conversationId;
  private final NexmoMemberState currentState;

  public NexmoMemberSummaryImpl(NexmoUser user, String memberId, String conversationId, NexmoMemberState state) {
    this.user = user;
    this.memberId = memberId;
    this.conversationId = conversationId;
    this.currentState = state;
  }

  /**
   * The conversation id comes from the caller rather than from the summary. The summary's state
   * goes through EMemberState.valueOf, which throws IllegalArgumentException on a value that is
   * not an exact constant name, before being mapped.
   */
  public NexmoMemberSummaryImpl(MemberSummary memberSummary, String conversationId) {
    this(
        new NexmoUser(memberSummary.getUser()),
        memberSummary.getMemberId(),
        conversationId,
        NexmoMemberState.fromCoreMemberState(EMemberState.valueOf(memberSummary.getState()))
    );
  }

  /**
   * Takes every field from the event, including its conversation id. Core states other than
   * JOINED, INVITED and LEFT become UNKNOWN.
   */
  public NexmoMemberSummaryImpl(MemberEvent event) {
    this(
        new NexmoUser(event.getUser()),
        event.getMemberId(),
        event.getConversationId(),
        NexmoMemberState.fromCoreMemberState(event.getState())
    );
  }

  /**
   * The read order mirrors writeToParcel: user, member id, conversation id, then the state
   * ordinal, which is used as an index into values().
   */
  public NexmoMemberSummaryImpl(Parcel in) {
    user = in.readParcelable(NexmoUser.class.getClassLoader());
    memberId = in.readString();
    conversationId = in.readString();
    currentState = NexmoMemberState.values()[in.readInt()];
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
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    NexmoMemberSummaryImpl that = (NexmoMemberSummaryImpl) o;
    return Objects.equals(user, that.user) &&
        Objects.equals(memberId, that.memberId) &&
        Objects.equals(conversationId, that.conversationId) &&
        currentState == that.currentState;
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
    return Objects.hash(user, memberId, conversationId, currentState);
  }

  @Override
  public String toString() {
    return "NexmoMemberSummary{" +
        "user=" + user +
        ", memberId='" + memberId + '\'' +
        ", conversationId='" + conversationId + '\'' +
        ", currentState=" + currentState +
        '}';
  }

  /**
   * The state is written as its ordinal, so reordering NexmoMemberState constants changes how
   * existing parcels decode.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(user, flags);
    dest.writeString(memberId);
    dest.writeString(conversationId);
    dest.writeInt(currentState.ordinal());
  }
}
