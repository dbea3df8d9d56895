package com.melrovan.android.data.storage.model;

import io.realm.RealmObject;

/**
 * Realm entity for one door code; it has no primary key.
 */
public class DoorCodeEntity extends RealmObject {

    /**
     * With no key, the same code can be stored as several rows. It may be null.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
