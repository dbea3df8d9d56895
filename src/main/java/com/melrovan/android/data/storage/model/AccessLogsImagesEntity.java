package com.melrovan.android.data.storage.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm entity for the images of one access log, keyed by its UUID's canonical string.
 */
public class AccessLogsImagesEntity extends RealmObject {

    /**
     * Required and unique. A second copyToRealm with the same id throws, and a stored key can't
     * change.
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
