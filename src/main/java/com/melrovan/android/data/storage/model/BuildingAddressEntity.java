package com.melrovan.android.data.storage.model;

import io.realm.RealmObject;

/**
 * Realm entity for one building address; it has no primary key.
 */
public class BuildingAddressEntity extends RealmObject {

    /**
     * With no key, saving the same address twice stores two rows. The value may be null.
     */
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
