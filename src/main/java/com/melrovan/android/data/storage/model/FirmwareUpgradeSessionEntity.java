package com.melrovan.android.data.storage.model;

import io.realm.RealmObject;

/**
 * Realm entity for one firmware upgrade session of a lock; it has no primary key.
 */
public class FirmwareUpgradeSessionEntity extends RealmObject {

    /**
     * Not a key, so one lock may have several sessions stored.
     */
    private String lockUuid;

    public String getLockUuid() {
        return lockUuid;
    }

    public void setLockUuid(String lockUuid) {
        this.lockUuid = lockUuid;
    }
}
