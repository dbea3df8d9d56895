/*
 * Represents a conversation message, tagged MESSAGE by the public constructor. It carries a
 * referenced event id, a state, a type, text content, an optional image representation and a map
 * from delivery state to per-member bundles. The public constructor stores the map as given,
 * including null. The Parcel constructor always produces a non-null map. getEventState returns an
 * empty map in place of null. equals and hashCode cover every field. writeToParcel and the private
 * Parcel constructor must keep the same field order after the base Event fields.
 */
package com.obrenor.clientcore.model.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.enums.EEventType;
import com.obrenor.clientcore.model.enums.EMessageState;
import com.obrenor.clientcore.model.enums.EMessageType;
import com.obrenor.clientcore.model.events.image.ImageRepresentation;
import com.obrenor.clientcore.model.member.MemberForMessageStateBundle;
import com.obrenor.utils.logger.Log;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class MessageEvent extends Event {

    @SuppressWarnings({"unused"})
    public static final Parcelable.Creator<MessageEvent> CREATOR =
            new Parcelable.Creator<MessageEvent>() {
                @Override
                public MessageEvent createFromParcel(Parcel in) {
                    return new MessageEvent(in);
                }

                @Override
                public MessageEvent[] newArray(int size) {
                    return new MessageEvent[size];
                }
            };

    private static final String TAG = MessageEvent.class.getName();

    /**
     * Primitive, so it is compared with != in equals and added straight into hashCode.
     */
    private final int refEventId;

    private final EMessageState state;

    private final EMessageType messageType;

    private final String content;

    private final ImageRepresentation imageRepresentation;

    /** Event state bundles; a map containing pairs of {@link EMessageState}-delivery state, and a
     * list of {@link MemberForMessageStateBundle} bundles containing per-member information.
     * If null then assumed empty map
     */
    private final ConcurrentHashMap<EMessageState, List<MemberForMessageStateBundle>> eventState;

    public MessageEvent(final Integer sequenceId,
            final String fromMemberId,
            final String conversationId,
            final String timeStamp,
            final EventEmbeddedInfo eventEmbeddedInfo,
            final int refEventId,
            final EMessageState state,
            final EMessageType messageType,
            final String content,
            final ImageRepresentation imageRepresentation,
            final ConcurrentHashMap<EMessageState, List<MemberForMessageStateBundle>> eventState) {
        super(EEventType.MESSAGE, sequenceId, fromMemberId, conversationId, timeStamp, eventEmbeddedInfo);

        Log.d(TAG,
                "MessageEvent ctr with refEventId = "
                        + refEventId
                        + " state = "
                        + state
                        + " messageType = "
                        + messageType
                        + " content = "
                        + content
                        + " imageRepresentation = "
                        + imageRepresentation);

        this.refEventId = refEventId;
        this.state = state;
        this.messageType = messageType;
        this.content = content;
        this.imageRepresentation = imageRepresentation;
        // The caller's map object itself is kept, so later changes the caller makes to it show up
        // in this event.
        this.eventState = eventState;
    }

    private MessageEvent(Parcel in) {

        // Base fields are consumed first; the reads below follow writeToParcel's order exactly.
        super(in);
        refEventId = in.readInt();
        state = (EMessageState) in.readSerializable();
        messageType = (EMessageType) in.readSerializable();
        content = in.readString();
        imageRepresentation = in.readParcelable(ImageRepresentation.class.getClassLoader());
        // readMap fills an existing map instead of returning one, so the map must exist before the
        // call; after unparcelling the field is therefore never null.
        eventState = new ConcurrentHashMap<>();
        // The class loader given is the one for MemberForMessageStateBundle. The bundle elements
        // inside each list are read through it.
        in.readMap(eventState, MemberForMessageStateBundle.class.getClassLoader());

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

        if (!(o instanceof MessageEvent)) {
            return false;
        }

        //Typecast o to MessageEvent so that we can compare data members
        MessageEvent c = (MessageEvent) o;

        // Base fields are checked before the message fields.
        if (!super.equals(o)) {
            return false;
        }
        if (this.refEventId != c.refEventId) {
            return false;
        }
        if (!Objects.equals(this.state, c.state)) {
            return false;
        }
        if (!Objects.equals(this.messageType, c.messageType)) {
            return false;
        }
        if (!Objects.equals(this.content, c.content)) {
            return false;
        }
        if (!Objects.equals(this.imageRepresentation, c.imageRepresentation)) {
            return false;
        }
        // Objects.equals treats null and an empty map as different, even though getEventState
        // presents both as empty.
        return Objects.equals(this.eventState, c.eventState);
    }

    @SuppressWarnings({"unused"})
    public String getContent() {
        return this.content;
    }

    @SuppressWarnings({"unused"})
    public ConcurrentHashMap<EMessageState, List<MemberForMessageStateBundle>> getEventState() {
        // A fresh empty map is returned each time here, so anything put into it is not kept by the
        // event.
        if (this.eventState == null) {
            return new ConcurrentHashMap<>();
        }
        // Returns the live map, not a copy, so callers can change the event's per-state bundles
        // through it.
        return this.eventState;
    }

    @SuppressWarnings({"unused"})
    public ImageRepresentation getImageRepresentation() {
        return this.imageRepresentation;
    }

    @SuppressWarnings({"unused"})
    public EMessageType getMessageType() {
        return this.messageType;
    }

    @SuppressWarnings({"unused"})
    public int getRefEventId() {
        return this.refEventId;
    }

    public EMessageState getState() {
        return this.state;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The int is added as is; for example, a base hash of 2 and refEventId 5 give 67 before
        // the remaining fields are folded in.
        result = 31 * result + this.refEventId;
        result = 31 * result + (this.state != null ? this.state.hashCode() : 0);
        result = 31 * result + (this.messageType != null ? this.messageType.hashCode() : 0);
        result = 31 * result + (this.content != null ? this.content.hashCode() : 0);
        result = 31 * result + (this.imageRepresentation != null ? this.imageRepresentation.hashCode() : 0);
        result = 31 * result + (this.eventState != null ? this.eventState.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MessageEvent" + "{" + "refEventId='" + refEventId + '\'' + ", state=" + state + ", messageType=" + messageType + ", content='" + content + '\'' + ", imageRepresentation=" + imageRepresentation + ", eventState=" + eventState + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay in step with the Parcel constructor: int, two Serializable enums, string,
        // Parcelable, then the map last.
        dest.writeInt(refEventId);
        dest.writeSerializable(state);
        dest.writeSerializable(messageType);
        dest.writeString(content);
        dest.writeParcelable(imageRepresentation, flags);
        dest.writeMap(eventState);
    }
}
