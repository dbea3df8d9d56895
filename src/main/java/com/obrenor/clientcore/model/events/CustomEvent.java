/*
 * Carries an event of type CUSTOM that adds a free-form type string and a raw map payload to the
 * common Event fields. Parceling extends the base layout: the base fields come first, then the
 * custom type, then the map.
 */
package com.obrenor.clientcore.model.events;

import android.os.Parcel;

import com.obrenor.clientcore.model.enums.EEventType;

import java.util.HashMap;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CustomEvent extends Event {

    private final String customType;
    private final HashMap data;

    public CustomEvent(Integer sequenceId,
                       String fromMemberId,
                       String conversationId,
                       String timestamp,
                       EventEmbeddedInfo eventEmbeddedInfo,
                       String customType,
                       HashMap data) {
        super(EEventType.CUSTOM, sequenceId, fromMemberId, conversationId, timestamp, eventEmbeddedInfo);
        this.customType = customType;
        this.data = data;
    }

    public CustomEvent(Parcel in) {
        // Event(Parcel) must consume the base fields before this class reads its own, matching the
        // order writeToParcel writes them.
        super(in);
        customType = in.readString();
        data = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(customType);
        // The map goes last, so the constructor must read it last.
        dest.writeMap(data);
    }

    public String getCustomType() {
        return customType;
    }

    // Returns the stored map itself, so changes a caller makes to it show through this event.
    public HashMap getData() {
        return data;
    }
}
