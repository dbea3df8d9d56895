/*
 * Checks runtime permissions with ContextCompat.checkSelfPermission and gathers the outcomes into
 * a DeviceLayerPermissionResult, whose success is ANDed and whose denied names are appended. The
 * static check covers four network and audio-settings permissions without needing an instance. The
 * instance check covers one permission per EPermissionType, using the application context stored
 * at construction.
 */
package com.obrenor.minirtcsdk.devicelayer;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.Context;
import android.util.Log;

public class DeviceLayerPermissionManager {

    private static String TAG = DeviceLayerPermissionManager.class.getName();
    private final Context context;

    public DeviceLayerPermissionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Example: if only ACCESS_WIFI_STATE is denied, success ends false and the missing list holds
     * just that name.
     */
    public static DeviceLayerPermissionResult checkEssentialPermissions(Context ctx) {
        DeviceLayerPermissionResult result = new DeviceLayerPermissionResult();
        updateResultForPermission(ctx, result, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        updateResultForPermission(ctx, result, Manifest.permission.ACCESS_NETWORK_STATE);
        updateResultForPermission(ctx, result, Manifest.permission.ACCESS_WIFI_STATE);
        updateResultForPermission(ctx, result, Manifest.permission.CHANGE_WIFI_STATE);
        return result;
    }

    /**
     * Mutates result in place; setSuccess can only lower success, so one denial keeps the whole
     * result failed.
     */
    public static void updateResultForPermission(Context ctx, DeviceLayerPermissionResult result, String permission) {
        boolean hasPermission = ContextCompat.checkSelfPermission(ctx, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        result.setSuccess(hasPermission);
        if (!hasPermission) {
            result.getMissingPermissions().add(permission);
        }
    }

    public DeviceLayerPermissionResult hasPermissions(EPermissionType type) {
        DeviceLayerPermissionResult result = new DeviceLayerPermissionResult();

        switch (type) {
            case AUDIO_PERMISSION:
                updateResultForPermission(context, result, Manifest.permission.RECORD_AUDIO);
                break;
            case VIDEO_PERMISSION:
                updateResultForPermission(context, result, Manifest.permission.CAMERA);
                break;
            // With the two current enum constants this branch is not reached; an unhandled type
            // returns success with no missing names.
            default:
                Log.d(TAG, "hasPermissions " + type + " unknown");
                break;
        }
        return result;
    }

}
