package com.melrovan.android.data.storage.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm entity for one lock in the second lock format, keyed by its UUID's canonical string.
 */
public class LockEntityV2 extends RealmObject {

    /**
     * Must be set and unique. copyToRealm throws on a duplicate, and a stored key is fixed.
     */
    @PrimaryKey
    @Required
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
