/*
 * Base model for conversation events: a type, a sequence id, the sender's member id, a
 * conversation id, a timestamp string and embedded sender info. Gson maps the JSON keys id, from,
 * cid, timestamp and _embedded onto these fields, and type uses its field name. All fields are
 * final; subclasses pass their EEventType to the constructor and append their own data after the
 * base fields when parceling. writeToParcel and the Parcel constructor share one fixed field
 * order, and CREATOR rebuilds plain Events from a parcel.
 */
package com.obrenor.clientcore.model.events;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.enums.EEventType;
import com.obrenor.utils.DateUtils;
import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.Date;

public class Event implements Serializable, Parcelable {

    private static final String TAG = Event.class.getName();

    private final EEventType type;
    @SerializedName("id")
    private final Integer sequenceId;
    @SerializedName("from")
    private final String fromMemberId;
    @SerializedName("cid")
    private final String conversationId;
    @SerializedName("timestamp")
    private final String timestamp;
    @SerializedName("_embedded")
    private final EventEmbeddedInfo eventEmbeddedInfo;

    public Event(EEventType type,
                 Integer sequenceId,
                 String fromMemberId,
                 String conversationId,
                 String timestamp,
                 EventEmbeddedInfo eventEmbeddedInfo) {
        // Logs every field at debug level on each construction.
        Log.d(TAG, "Event ctr with type = " + type + " sequenceId = " + sequenceId + " fromMemberId: " + fromMemberId +
                " conversationId: " + conversationId + " timestamp: " + timestamp + " eventEmbeddedInfo: " + eventEmbeddedInfo);
        this.type = type;
        this.sequenceId = sequenceId;
        this.fromMemberId = fromMemberId;
        this.conversationId = conversationId;
        this.timestamp = timestamp;
        this.eventEmbeddedInfo = eventEmbeddedInfo;
    }

    public Event(Parcel in) {
        // The type travels as its enum ordinal, so reordering EEventType constants changes how
        // existing parcels decode, and an ordinal out of range throws
        // ArrayIndexOutOfBoundsException.
        type = EEventType.values()[in.readInt()];
        sequenceId = in.readInt();
        fromMemberId = in.readString();
        conversationId = in.readString();
        timestamp = in.readString();
        // Uses EventEmbeddedInfo's class loader so its CREATOR can be found.
        eventEmbeddedInfo = in.readParcelable(EventEmbeddedInfo.class.getClassLoader());
        Log.d(TAG, "parcel ctr: " + this.toString());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Event)) return false;
        Event other = (Event)o;
        // Compares field by field in a null-safe way, so two nulls count as equal. Because the
        // check is instanceof, a base Event can equal a subclass instance whose base fields match.
        return (getType() != null? getType().equals(other.getType()) : other.getType() == null) &&
                (getSequenceId() != null? getSequenceId().equals(other.getSequenceId()) : other.getSequenceId() == null) &&
                (getFromMemberId() != null? getFromMemberId().equals(other.getFromMemberId()) : other.getFromMemberId() == null) &&
                (getConversationId() != null? getConversationId().equals(other.getConversationId()) : other.getConversationId() == null) &&
                (getTimestamp() != null? getTimestamp().equals(other.getTimestamp()) : other.getTimestamp() == null) &&
                (getEventEmbeddedInfo() != null? getEventEmbeddedInfo().equals(other.getEventEmbeddedInfo()) : other.getEventEmbeddedInfo() == null);
    }

    public String getConversationId() {
        return conversationId;
    }

    public Date getCreationDate() {
        // Parsing is left entirely to DateUtils; this class stores only the raw string.
        return DateUtils.getDateFromString(timestamp);
    }

    public EventEmbeddedInfo getEventEmbeddedInfo() {
        return eventEmbeddedInfo;
    }

    public String getFromMemberId() {
        return fromMemberId;
    }

    public Integer getSequenceId() {
        return sequenceId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public EEventType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Folds the six fields in declaration order with multiplier 31, with null counting as 0,
        // so it agrees with equals. If only type is set, with hash t, the result is t*31^5.
        return (((((type != null? type.hashCode() : 0)*31 +
                (sequenceId != null? sequenceId.hashCode() : 0))*31 +
                (fromMemberId != null? fromMemberId.hashCode() : 0))*31 +
                (conversationId != null? conversationId.hashCode() : 0))*31 +
                (timestamp != null? timestamp.hashCode() : 0))*31 +
                (eventEmbeddedInfo != null? eventEmbeddedInfo.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Event{" +
                "type=" + type +
                ", sequenceId=" + sequenceId +
                ", fromMemberId='" + fromMemberId + '\'' +
                ", conversationId='" + conversationId + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", eventEmbeddedInfo=" + eventEmbeddedInfo +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parceled contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay identical to the reads in Event(Parcel), because subclasses append
        // their fields right after it.
        dest.writeInt(type.ordinal());
        dest.writeInt(sequenceId);
        dest.writeString(fromMemberId);
        dest.writeString(conversationId);
        dest.writeString(timestamp);
        dest.writeParcelable(eventEmbeddedInfo, flags);
    }

    /**
     * Rebuilds only plain Event instances; each subclass reads its extra fields in its own Parcel
     * constructor.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
