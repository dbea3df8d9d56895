package com.melrovan.android.data.storage.model;

import io.realm.RealmObject;

/**
 * Realm entity for one door order token; it has no primary key.
 */
public class DoorOrderTokenEntity extends RealmObject {

    /**
     * With no key, a repeated token becomes another row. It may be null.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
