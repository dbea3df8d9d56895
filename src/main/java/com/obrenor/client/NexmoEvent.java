/*
 * Base type for conversation events. It holds the event type, numeric id, timestamp string, sender
 * member id, owning conversation and embedded info, and it defines the Parcel layout that
 * subclasses extend by calling super(in) and super.writeToParcel before handling their own fields.
 * A static classifier maps core events to a NexmoEventType. markEventState and updateEventState
 * both work on a caller-owned map from message state to the members who reached that state.
 * markEventState checks that map before asking the core conversation client to mark this event
 * seen or delivered, while updateEventState records a member in it.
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
import com.obrenor.clientcore.model.events.CustomEvent;
import com.obrenor.clientcore.model.events.Event;
import com.obrenor.clientcore.model.events.LegStatusEvent;
import com.obrenor.clientcore.model.events.MediaActionEvent;
import com.obrenor.clientcore.model.events.MediaEvent;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.clientcore.model.events.MessageEvent;
import com.obrenor.clientcore.model.events.TypingEvent;
import com.obrenor.clientcore.model.member.MemberForMessageStateBundle;
import com.obrenor.utils.DateUtils;
import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class NexmoEvent implements Serializable, Parcelable {

    private static final String TAG = NexmoEvent.class.getName();
    private final NexmoEventType eventType;
    private final int id;
    /**
     * The timestamp is kept as the raw string and is parsed on demand by getCreationDate.
     */
    private final String timestamp, fromMemberId;
    private final NexmoConversation conversation;
    private final NexmoEventEmbeddedInfo embeddedInfo;

    public NexmoEvent(NexmoEventType eventType, int id, String creationDate, String fromId, NexmoEventEmbeddedInfo embeddedInfo,NexmoConversation nexmoConversation) {
        this.eventType = eventType;
        this.id = id;
        this.timestamp = creationDate;
        this.fromMemberId = fromId;
        this.embeddedInfo = embeddedInfo;
        this.conversation = nexmoConversation;
    }

    public NexmoEvent(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them. The event type travels
        // as its ordinal, so reordering the NexmoEventType constants changes the decoded types.
        this.eventType = NexmoEventType.values()[in.readInt()];
        this.id = in.readInt();
        this.timestamp = in.readString();
        this.fromMemberId = in.readString();
        this.conversation = in.readParcelable(NexmoConversation.class.getClassLoader());
        this.embeddedInfo = in.readParcelable(NexmoEventEmbeddedInfo.class.getClassLoader());
    }

    /**
     * Creates plain NexmoEvent instances; subclasses supply their own CREATOR so that parcels
     * restore the concrete type.
     */
    public static final Creator<NexmoEvent> CREATOR = new Creator<NexmoEvent>() {
        @Override
        public NexmoEvent createFromParcel(Parcel in) {
            return new NexmoEvent(in);
        }

        @Override
        public NexmoEvent[] newArray(int size) {
            return new NexmoEvent[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NexmoEvent that = (NexmoEvent) o;

        if (this.eventType != that.eventType) return false;
        if (this.id != that.id) return false;
        // timestamp and fromMemberId are compared with equals and so must be non-null, whereas
        // conversation and embeddedInfo may be null.
        if (!this.timestamp.equals(that.timestamp)) return false;
        if (!this.fromMemberId.equals(that.fromMemberId)) return false;
        if (!Objects.equals(conversation, that.conversation)) return false;
        return Objects.equals(embeddedInfo, that.embeddedInfo);
    }

    /**
     * Get the conversation
     * @return the conversation
     */
    public NexmoConversation getConversation() {
        return conversation;
    }

    /**
     * Get the conversation ID
     * @return the ID of the event's conversation
     */
    public String getConversationId() {
        // Delegates to the conversation, which must be set.
        return this.conversation.getConversationId();
    }

    /**
     * Get the creation date of the event
     * @return the creation date of the event
     */
    public Date getCreationDate() {
        // Parses the stored string on every call instead of caching a Date.
        return DateUtils.getDateFromString(this.timestamp);
    }

    /**
     * Get the embedded info of the event
     * @return the embedded info
     */
    public NexmoEventEmbeddedInfo getEmbeddedInfo() {
        return embeddedInfo;
    }

    /**
     * Get the type of the event
     * @return the type of the event
     */
    public NexmoEventType getEventType() {
        return eventType;
    }

    /**
     * Get the member ID of the sender of the message
     * @return the ID of the member
     */
    public String getFromMemberId() {
        return fromMemberId;
    }

    /**
     * Get the ID of the event
     * @return the ID of the event
     */
    public int getId() {
        return id;
    }

    /**
     * Checks run top to bottom and the first match wins, so their order matters. A created TEXT
     * message maps to TEXT, and a created IMAGE or ATTACHMENT message maps to ATTACHMENT. Any
     * message in state SEEN, DELIVERED or DELETED maps to the matching EVENT_ type whatever its
     * message type; for example, a TEXT message in state SEEN skips the first check and returns
     * EVENT_SEEN. A MessageEvent that matches none of these falls through to the class checks
     * below.
     */
    public static NexmoEventType getEventTypeFromCoreEvent(Event event) {
        if(event instanceof MessageEvent && ((MessageEvent) event).getMessageType() == EMessageType.TEXT && ((MessageEvent) event).getState() == EMessageState.CREATED ) {
            return NexmoEventType.TEXT;
        }

        if(event instanceof MessageEvent && ((MessageEvent) event).getMessageType() == EMessageType.IMAGE && ((MessageEvent) event).getState() == EMessageState.CREATED ) {
            return NexmoEventType.ATTACHMENT;
        }

        if(event instanceof MessageEvent && ((MessageEvent) event).getMessageType() == EMessageType.ATTACHMENT && ((MessageEvent) event).getState() == EMessageState.CREATED ) {
            return NexmoEventType.ATTACHMENT;
        }

        if(event instanceof MessageEvent &&((MessageEvent) event).getState() == EMessageState.SEEN){
            return NexmoEventType.EVENT_SEEN;
        }

        if(event instanceof MessageEvent &&((MessageEvent) event).getState() == EMessageState.DELIVERED){
            return NexmoEventType.EVENT_DELIVERED;
        }

        if(event instanceof MessageEvent &&((MessageEvent) event).getState() == EMessageState.DELETED){
            return NexmoEventType.EVENT_DELETED;
        }
        if (event instanceof MemberEvent) {
            return NexmoEventType.MEMBER;
        }
        if (event instanceof TypingEvent) {
            return NexmoEventType.TYPING;
        }
        if (event instanceof MediaEvent) {
            return NexmoEventType.MEDIA;
        }
        if (event instanceof MediaActionEvent) {
            return NexmoEventType.MEDIA_ACTION;
        }
        if (event instanceof LegStatusEvent) {
            return NexmoEventType.LEG_STATUS;
        }
        if(event instanceof CustomEvent) {
            return NexmoEventType.CUSTOM;
        }

        // Anything unmatched is logged together with its class and reported as UNKNOWN rather than
        // rejected.
        Log.i(TAG, TAG + " " + event.toString() + " " + event.getClass().toString());
        return NexmoEventType.UNKNOWN;

    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares, with a null conversation or embeddedInfo
        // contributing 0, so equal events hash equally.
        int result = eventType.hashCode();
        result = 31 * result + id;
        result = 31 * result + timestamp.hashCode();
        result = 31 * result + fromMemberId.hashCode();
        result = 31 * result + (conversation != null ? conversation.hashCode() : 0);
        result = 31 * result + (embeddedInfo != null ? embeddedInfo.hashCode() : 0);
        return result;
    }

    /**
     * Marks the event state
     * @param requestListener the request listener
     * @param currentMessageEventState the current message event state
     * @param desiredState the desired state
     */
    public void markEventState(NexmoRequestListener requestListener, Map<EMessageState, List<MemberForMessageStateBundle>> currentMessageEventState, EMessageType messageEventType, EMessageState desiredState) {
        // Each guard below logs and returns without calling requestListener, so a caller gets no
        // callback for rejected input.
        if((messageEventType != EMessageType.TEXT && messageEventType != EMessageType.IMAGE)) {
            Log.d(TAG, TAG + ":markAsSeen:onError() with error: message type must be IMAGE or TEXT");
            return;
        }

        if((desiredState != EMessageState.SEEN && desiredState != EMessageState.DELIVERED )) {
            Log.d(TAG, TAG + ":markAsSeen:onError() with error: desired state must be SEEN or DELIVERED");
            return;
        }

        Log.d(TAG, TAG + ":markAs" + desiredState + "()");

        // Requires the conversation and its own member to be set; this member id identifies who is
        // doing the marking and is compared against the sender to refuse self-marking.
        String memberId = this.getConversation().getMyMember().getMemberId();

        if (memberId.equals(this.getFromMemberId())) {
            Log.d(TAG, TAG + ":markAs" + desiredState + ":onError() with error: cannot-mark-own-message");
            return;
        }

        Boolean alreadyMarked = false;

        // Only the list under desiredState is checked, so a member listed under SEEN can still
        // mark DELIVERED, and a null map counts as nothing marked. For example, with {SEEN: [m1]}
        // and own member m1, a desiredState of SEEN stops here as already marked, while DELIVERED
        // finds no list and proceeds.
        if (currentMessageEventState != null) {

            List<MemberForMessageStateBundle> memberList = currentMessageEventState.get(desiredState);
            if (memberList != null) {
                for (MemberForMessageStateBundle s : memberList) {
                    if (s.getMemberId().equals(memberId)) {
                        alreadyMarked = true;
                        break;
                    }
                }
            }
        }

        if(alreadyMarked) {
            Log.d(TAG, TAG + ":markAs" + desiredState + ":onError() with error: already-marked");
            return;
        }

        // Both branches send the conversation id, own member id, this event's id and the message
        // type to the core client and forward its result, converting core errors through
        // NexmoApiError.fromCoreError. No other state reaches this switch because of the earlier
        // guard.
        switch (desiredState) {
            case SEEN:
                NexmoClient.get().getCoreConversationClient().markAsSeen(this.getConversation().getConversationId(), this.getConversation().getMyMember().getMemberId(), this.getId(), messageEventType, new ICoreAPIActionListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        Log.d(TAG, TAG + ":markAsSeen:onSuccess()");
                        // requestListener is not null-checked, so it must be non-null for either
                        // callback.
                        requestListener.onSuccess(result);
                    }

                    @Override
                    public void onError(CoreConversationApiError error) {
                        Log.d(TAG, TAG + ":markAsSeen:onError() with error: " + error.toString());
                        requestListener.onError(NexmoApiError.fromCoreError(error));
                    }
                });
                break;

            case DELIVERED:
                NexmoClient.get().getCoreConversationClient().markAsDelivered(this.getConversation().getConversationId(), this.getConversation().getMyMember().getMemberId(), this.getId(), messageEventType, new ICoreAPIActionListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        Log.d(TAG, TAG + ":markAsDelivered:onSuccess()");
                        requestListener.onSuccess(result);
                    }

                    @Override
                    public void onError(CoreConversationApiError error) {
                        Log.d(TAG, TAG + ":markAsDelivered:onError() with error: " + error.toString());
                        requestListener.onError(NexmoApiError.fromCoreError(error));
                    }
                });
                break;
        }
    }

    @Override
    public String toString() {
        return "NexmoEvent{" +
                "eventType=" + eventType +
                ", id=" + id +
                ", timestamp='" + timestamp + '\'' +
                ", fromMemberId='" + fromMemberId + '\'' +
                ", conversation=" + conversation +
                ", embeddedInfo=" + embeddedInfo +
                '}';
    }

    /**
     * Updates the state of the event
     * @param currentMessageEventState the current state
     * @param desiredState the desired state
     * @param memberForMessageStateBundle the bundle
     */
    public void updateEventState(ConcurrentHashMap<EMessageState, List<MemberForMessageStateBundle>> currentMessageEventState, EMessageState desiredState, MemberForMessageStateBundle memberForMessageStateBundle) {
        // Unlike markEventState, this accepts any message type; only the state is checked.
        if((desiredState != EMessageState.DELIVERED && desiredState != EMessageState.SEEN )) {
            Log.d(TAG, TAG + ":updateEventState:onError() with error: message state must be SEEN or DELIVERED");
            return;
        }

        // Creates the list for a state on first use and then appends to it. The bundle is added
        // even if the same member is already listed, so duplicates are kept.
        if (!currentMessageEventState.containsKey(desiredState)) {
            currentMessageEventState.put(desiredState, new ArrayList<MemberForMessageStateBundle>());
        }

        // Mutates the caller's map in place; nothing is returned.
        currentMessageEventState.get(desiredState).add(memberForMessageStateBundle);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout that the Parcel constructor reads and that subclass
        // fields follow; changing it breaks every subclass's round trip.
        dest.writeInt(eventType.ordinal());
        dest.writeInt(id);
        dest.writeString(timestamp);
        dest.writeString(fromMemberId);
        dest.writeParcelable(conversation, 0);
        dest.writeParcelable(embeddedInfo, flags);
    }
}
