/*
 * A typing-indicator event that adds a NexmoTypingState to the base event. The state is written to
 * a parcel as a Serializable after the base fields and read back in the same order. It also takes
 * part in equals, hashCode and toString.
 */
package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.utils.logger.Log;

public class NexmoTypingEvent extends NexmoEvent {

  public static final Parcelable.Creator<NexmoTypingEvent> CREATOR = new Parcelable.Creator<NexmoTypingEvent>() {
    public NexmoTypingEvent createFromParcel(Parcel in) {
      return new NexmoTypingEvent(in);
    }

    public NexmoTypingEvent[] newArray(int size) {
      return new NexmoTypingEvent[size];
    }
  };

  private static final String TAG = NexmoTypingEvent.class.getName();
  /**
   * Must be non-null, because hashCode calls state.hashCode() directly.
   */
  private final NexmoTypingState state;

  public NexmoTypingEvent(int sequenceId, String timestamp, String memberId, NexmoEventEmbeddedInfo eventEmbeddedInfo, NexmoTypingState state, NexmoConversation conversation) {
    super(NexmoEventType.TYPING, sequenceId, timestamp, memberId, eventEmbeddedInfo, conversation);
    this.state = state;
  }

  private NexmoTypingEvent(Parcel in) {
    super(in);
    // Read after the base fields and cast back to NexmoTypingState, matching the single
    // Serializable write in writeToParcel.
    this.state = (NexmoTypingState)in.readSerializable();

    Log.d(TAG, "parcel ctr: " + this.toString());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    NexmoTypingEvent that = (NexmoTypingEvent) o;

    // Compared with ==, so two events match only when they hold the very same state object.
    return state == that.state;

  }

  public NexmoTypingState getState() {
    return state;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Combines the base hash with the state's hash using the usual 31 multiplier, in step with the
    // fields equals compares.
    result = 31 * result + state.hashCode();
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(TAG).append("{");
    builder.append("'").append(super.toString());
    builder.append("', state='").append(this.state);
    builder.append("'}");

    return builder.toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    // Must remain the only write after the base fields, or the parcel constructor's read and cast
    // would go out of step.
    dest.writeSerializable(this.state);
  }
}
