/*
 * A text message event that holds its text and a map from message state to the members who reached
 * that state. delete sends a request through the core client, and markAsDelivered and markAsSeen
 * ask the inherited markEventState helper to change state. updateAsDelivered and updateAsSeen add
 * a member and timestamp bundle to the state map through the inherited updateEventState helper.
 * Only the base fields and the text go into a parcel. equals and hashCode use only these, so two
 * events with different state maps can be equal.
 */
package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.client.request_listener.NexmoApiError;
import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.model.enums.EMessageState;
import com.obrenor.clientcore.model.enums.EMessageType;
import com.obrenor.clientcore.model.member.MemberForMessageStateBundle;
import com.obrenor.utils.logger.Log;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class NexmoTextEvent extends NexmoEvent {
  public static final Parcelable.Creator<NexmoTextEvent> CREATOR = new Parcelable.Creator<NexmoTextEvent>() {
    public NexmoTextEvent createFromParcel(Parcel in) {
      return new NexmoTextEvent(in);
    }

    public NexmoTextEvent[] newArray(int size) {
      return new NexmoTextEvent[size];
    }
  };

  private static final String TAG = NexmoTextEvent.class.getName();

  private final String text;
  /**
   * Never null, since every constructor installs a map; the public constructor keeps the caller's
   * map object itself, so later updates write into that same map.
   */
  private ConcurrentHashMap<EMessageState, List<MemberForMessageStateBundle>> eventState;
  private Collection<NexmoDeliveredEvent> deliveredEvents;
  private Collection<NexmoSeenEvent> seenEvents;
  private NexmoConversation conversation;

  /**
   * A null eventState means no states yet; NexmoPushHandler builds text events this way.
   */
  public NexmoTextEvent(int id, String timestamp, String from, NexmoEventEmbeddedInfo eventEmbeddedInfo, String text, NexmoConversation conversation, ConcurrentHashMap<EMessageState, List<MemberForMessageStateBundle>> eventState) {
    super(NexmoEventType.TEXT, id, timestamp, from, eventEmbeddedInfo, conversation);

    this.text = text;

    if (eventState == null) {
      this.eventState = new ConcurrentHashMap<>();
    } else {
      this.eventState = eventState;
    }
  }

  /**
   * Only the text is restored from a parcel; eventState starts as an empty map.
   */
  private NexmoTextEvent(Parcel in) {
    super(in);
    // Read after the base fields, matching the order used in writeToParcel.
    this.text = in.readString();
    this.eventState = new ConcurrentHashMap<>();

    Log.d(TAG, "parcel ctr: " + this.toString());
  }

  /**
   * Deletes by this event's id, conversation id and sender member id; the outcome is relayed to
   * the listener, with core errors converted to NexmoApiError.
   */
  public void delete(final NexmoRequestListener listener) {
    Log.d(TAG, TAG + ":delete()");
    NexmoClient.get().getCoreConversationClient().deleteEvent(this.getId(), this.getConversationId(), this.getFromMemberId(), new ICoreAPIActionListener<Void>() {
      @Override
      public void onSuccess(Void result) {
        Log.d(TAG, TAG + ":delete:onSuccess()");
        listener.onSuccess(result);
      }

      @Override
      public void onError(CoreConversationApiError error) {
        Log.d(TAG, TAG + ":delete:onError() with error: " + error.toString());
        listener.onError(NexmoApiError.fromCoreError(error));
      }
    });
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

    NexmoTextEvent that = (NexmoTextEvent) o;

    // The state map is left out on purpose of this check, only the text is compared beyond the
    // base fields.
    return Objects.equals(text, that.text);
  }

  /**
   * Returns the live map, not a copy, so callers see later state updates and can change it.
   */
  public Map<EMessageState, List<MemberForMessageStateBundle>> getEventState() {
    return this.eventState;
  }

  public String getText() {
    return this.text;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (text != null ? text.hashCode() : 0);
    return result;
  }

  /**
   * Asks for the DELIVERED state for a TEXT message, passing this event's own state map to the
   * inherited helper.
   */
  public void markAsDelivered(NexmoRequestListener listener) {
    markEventState(listener, eventState, EMessageType.TEXT, EMessageState.DELIVERED);
  }

  public void markAsSeen(NexmoRequestListener listener) {
    markEventState(listener, eventState, EMessageType.TEXT, EMessageState.SEEN);
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(TAG).append("{");
    builder.append(super.toString());
    builder.append("', text='").append(this.text);
    builder.append("'}");

    return builder.toString();
  }

  /**
   * Wraps the member and timestamp in a bundle filed under DELIVERED in the state map.
   */
  public void updateAsDelivered(String member, String timestamp) {
    MemberForMessageStateBundle bundle = new MemberForMessageStateBundle(member, timestamp);
    updateEventState(eventState, EMessageState.DELIVERED, bundle);
  }

  /**
   * Same as updateAsDelivered, but the bundle is filed under SEEN.
   */
  public void updateAsSeen(String member, String timestamp) {
    MemberForMessageStateBundle bundle = new MemberForMessageStateBundle(member, timestamp);
    updateEventState(eventState, EMessageState.SEEN, bundle);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    // The state map is not written, so an event rebuilt from a parcel carries only the base fields
    // and the text.
    dest.writeString(this.text);
  }


}
