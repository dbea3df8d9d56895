package com.obrenor.clientcore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * Properties of this device as the server sees them. The device id is made once and kept in the
 * app's preferences until resetDeviceId, which a full logout calls.
 */
public final class DeviceProperties {
    private static final String PREFERENCES = "com.obrenor.clientcore.device";
    private static final String DEVICE_ID = "device_id";

    private DeviceProperties() {
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceType() {
        return "android";
    }

    /**
     * Synchronized so that two first calls can't each make and store a different id.
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences hold the id at
            // once for the next call.
            preferences.edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    public static synchronized void resetDeviceId(Context context) {
        // The next getDeviceId call then makes and stores a new id.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(DEVICE_ID).apply();
    }
}
