/*
 * An image attachment event in a conversation that carries three image representations and a
 * per-state map of members. Instances are built from explicit values or rebuilt from a Parcel.
 * delete sends a request through the core conversation client and turns core errors into
 * NexmoApiError for the caller's listener. The mark methods report this event as delivered or seen
 * through inherited helpers. The update methods record which member reached each state in the
 * local map.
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

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NexmoAttachmentEvent extends NexmoEvent {

    /**
     * Android uses this creator to rebuild events from a Parcel through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<NexmoAttachmentEvent> CREATOR = new Parcelable.Creator<NexmoAttachmentEvent>() {
        @Override
        public NexmoAttachmentEvent createFromParcel(Parcel source) {
            return new NexmoAttachmentEvent(source);
        }

        @Override
        public NexmoAttachmentEvent[] newArray(int size) {
            return new NexmoAttachmentEvent[size];
        }
    };
    private static final String TAG = NexmoAttachmentEvent.class.getName();
    private NexmoImageRepresentation original;
    private NexmoImageRepresentation medium;
    private NexmoImageRepresentation thumbnail;
    /**
     * Maps each message state to the members recorded for it; it can be read from several threads
     * and is not written to the Parcel.
     */
    private ConcurrentHashMap<EMessageState, List<MemberForMessageStateBundle>> eventState;

    /**
     * Sets only the base event fields. The three image representations and the state map are left
     * unset, and customData and metadata are not stored.
     */
    private NexmoAttachmentEvent(int sequenceNumber, String id,
                                 String fromMemberId,
                                 NexmoEventEmbeddedInfo embeddedInfo,
                                 NexmoConversation conversation,
                                 Map<String, String> customData,
                                 Map<String, String> metadata) {
        super(NexmoEventType.ATTACHMENT, sequenceNumber, id, fromMemberId, embeddedInfo, conversation);
    }

    public NexmoAttachmentEvent(int sequenceNumber, String id, String fromMemberId,
                                NexmoEventEmbeddedInfo embeddedInfo,
                                NexmoImageRepresentation original,
                                NexmoImageRepresentation medium,
                                NexmoImageRepresentation thumbnail,
                                NexmoConversation conversation,
                                ConcurrentHashMap<EMessageState, List<MemberForMessageStateBundle>> eventState) {
        super(NexmoEventType.ATTACHMENT, sequenceNumber, id, fromMemberId, embeddedInfo, conversation);
        this.original = original;
        this.medium = medium;
        this.thumbnail = thumbnail;
        // A null map is replaced with a new empty one, so callers of getEventState and the update
        // methods get a map.
        if (eventState == null) {
            this.eventState = new ConcurrentHashMap<>();
        } else {
            this.eventState = eventState;
        }
    }

    /**
     * The read order must match writeToParcel: base fields first, then original, medium and
     * thumbnail. Swapping any two would put the wrong image in each field.
     */
    private NexmoAttachmentEvent(Parcel in) {
        super(in);
        this.original = in.readParcelable(NexmoImageRepresentation.class.getClassLoader());
        this.medium = in.readParcelable(NexmoImageRepresentation.class.getClassLoader());
        this.thumbnail = in.readParcelable(NexmoImageRepresentation.class.getClassLoader());
        // The member state map is not parcelled, so a rebuilt event starts with no recorded
        // states.
        this.eventState = new ConcurrentHashMap<>();
        Log.d(TAG, "parcel ctr: " + this.toString());
    }

    /**
     * Delete this event from the conversation.
     *
     * @param listener callback for knowing when the event have been deleted, or received some error
     */
    public void delete(final NexmoRequestListener listener) {
        Log.d(TAG, TAG + ":delete()");

        // The core client is given this event's id, its conversation id and its sender's member
        // id. Its result is passed straight to the caller's listener, and core errors are
        // converted with NexmoApiError.fromCoreError.
        NexmoClient.get().getCoreConversationClient().deleteEvent(this.getId(),
                this.getConversationId(),
                this.getFromMemberId(),
                new ICoreAPIActionListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d(TAG, TAG + ":delete:onSuccess()");
                        listener.onSuccess(aVoid);
                    }

                    @Override
                    public void onError(CoreConversationApiError coreConversationApiError) {
                        Log.d(TAG, TAG + ":delete:onError() with error: " + coreConversationApiError.toString());
                        listener.onError(NexmoApiError.fromCoreError(coreConversationApiError));
                    }
                });
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NexmoAttachmentEvent)) return false;
        // Base event equality is checked first, then the three image representations; the state
        // map takes no part in equality.
        if (!super.equals(o)) return false;

        NexmoAttachmentEvent that = (NexmoAttachmentEvent) o;

        if (!original.equals(that.original)) return false;
        if (!medium.equals(that.medium)) return false;
        return thumbnail.equals(that.thumbnail);

    }

    /**
     * Returns the map held by this event itself, so updates made later through updateAsDelivered
     * or updateAsSeen show up in it.
     */
    public Map<EMessageState, List<MemberForMessageStateBundle>> getEventState() {
        return eventState;
    }

    public NexmoImageRepresentation getMedium() {
        return medium;
    }

    public NexmoImageRepresentation getOriginal() {
        return original;
    }

    public NexmoImageRepresentation getThumbnail() {
        return thumbnail;
    }

    @Override
    public int hashCode() {
        // Combines the base hash with the same three fields used by equals, multiplying by 31 at
        // each step, so equal events hash alike.
        int result = super.hashCode();
        result = 31 * result + original.hashCode();
        result = 31 * result + medium.hashCode();
        result = 31 * result + thumbnail.hashCode();
        return result;
    }

    /**
     * Mark the event as delivered.
     *
     * @param listener callback for knowing if the event was marked as delivered or not
     */
    public void markAsDelivered(NexmoRequestListener listener) {
        // Sends the IMAGE message type and the DELIVERED state, along with this event's state map,
        // to the inherited markEventState.
        markEventState(listener, eventState, EMessageType.IMAGE, EMessageState.DELIVERED);
    }

    /**
     * Mark the event as seen.
     *
     * @param listener callback for knowing if the event was marked as seen or not
     */
    public void markAsSeen(NexmoRequestListener listener) {
        // Same as markAsDelivered but with the SEEN state.
        markEventState(listener, eventState, EMessageType.IMAGE, EMessageState.SEEN);
    }

    @Override
    public String toString() {
        // Lists only the three image representations; base event fields are not included.
        return TAG + "{"
                + "original='" + original + '\''
                + ", medium='" + medium + '\''
                + ", thumbnail='" + thumbnail + '\''
                + '}';
    }

    public void updateAsDelivered(String userId, String userName) {
        // Records the given user as having reached DELIVERED by adding a bundle to the local state
        // map through the inherited updateEventState; no request is sent.
        MemberForMessageStateBundle bundle
                = new MemberForMessageStateBundle(userId, userName);
        updateEventState(eventState, EMessageState.DELIVERED, bundle);
    }

    public void updateAsSeen(String userId, String userName) {
        // Same as updateAsDelivered but under the SEEN state.
        MemberForMessageStateBundle bundle
                = new MemberForMessageStateBundle(userId, userName);
        updateEventState(eventState, EMessageState.SEEN, bundle);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, matching the Parcel constructor's order; the state map is
        // left out.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.original, flags);
        dest.writeParcelable(this.medium, flags);
        dest.writeParcelable(this.thumbnail, flags);
    }

}
