/*
 * A seen-receipt event that adds one integer, initialEventId, to the base event. It is Parcelable:
 * writeToParcel appends that integer after the base fields, and the private parcel constructor
 * reads the base fields and then the integer in the same order. initialEventId also takes part in
 * equals, hashCode and toString.
 */
package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.utils.logger.Log;

public class NexmoSeenEvent extends NexmoEvent {


  /**
   * Android uses this creator to rebuild instances from a parcel and to allocate typed arrays for
   * them.
   */
  public static final Parcelable.Creator<NexmoSeenEvent> CREATOR = new Parcelable.Creator<NexmoSeenEvent>() {
    public NexmoSeenEvent createFromParcel(Parcel in) {
      return new NexmoSeenEvent(in);
    }

    public NexmoSeenEvent[] newArray(int size) {
      return new NexmoSeenEvent[size];
    }
  };
  private static final String TAG = NexmoSeenEvent.class.getName();
  /**
   * Must be non-null: equals, hashCode and toString dereference it and writeToParcel unboxes it,
   * so a null passed to the public constructor makes them throw.
   */
  private final Integer initialEventId;

  public NexmoSeenEvent(int id, String timestamp, String from, NexmoEventEmbeddedInfo eventEmbeddedInfo, Integer initialEventId, NexmoConversation conversation) {
    super(NexmoEventType.EVENT_SEEN, id, timestamp, from, eventEmbeddedInfo, conversation);

    this.initialEventId = initialEventId;
  }

  private NexmoSeenEvent(Parcel in) {
    super(in);
    // Read after the base fields to match the write order; since it is stored as a primitive int,
    // the restored value is never null.
    this.initialEventId = in.readInt();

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

    NexmoSeenEvent that = (NexmoSeenEvent) o;

    // Compared after the class and base-field checks, so events with the same base fields but
    // different initialEventId values are not equal.
    return initialEventId.equals(that.initialEventId);

  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + initialEventId.hashCode();
    return result;
  }

  public final Integer initialEventId() {
    return initialEventId;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(TAG).append("{");
    builder.append("'").append(super.toString());
    builder.append("', initialEventId='").append(this.initialEventId.toString());
    builder.append("'}");

    return builder.toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    // Must stay the last write so that it matches the read order of the parcel constructor.
    dest.writeInt(this.initialEventId);
  }
}
