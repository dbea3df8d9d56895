/*
 * Holds a permission check outcome: success starts true and can only be lowered, while denied
 * permission names build up in the list.
 */
package com.obrenor.minirtcsdk.devicelayer;

import java.util.ArrayList;

public class DeviceLayerPermissionResult {

    private final ArrayList<String> missingPermissions = new ArrayList<>();
    private boolean success = true;

    public DeviceLayerPermissionResult and(DeviceLayerPermissionResult otherResult) {
        this.success &= otherResult.success;
        this.missingPermissions.addAll(otherResult.getMissingPermissions());
        return this;
    }

    public ArrayList<String> getMissingPermissions() {
        return missingPermissions;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * ANDs with the current value, so after setSuccess(false) a later setSuccess(true) leaves it
     * false.
     */
    public void setSuccess(boolean result) {
        this.success = result & this.success;
    }

}
