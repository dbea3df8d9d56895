package com.melrovan.android.data.storage.model;

import io.realm.RealmObject;

/**
 * Realm entity for one downlink message and its type; it has no primary key.
 */
public class TypedDownlinkEntity extends RealmObject {

    /**
     * Both fields may be null, and with no key the same message can be stored twice.
     */
    private String type;
    private String payload;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
