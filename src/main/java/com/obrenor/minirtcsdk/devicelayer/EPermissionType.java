package com.obrenor.minirtcsdk.devicelayer;

/**
 * Device Permission Type
 * <p>
 * Permission Type Enum
 */
public enum EPermissionType {
    /**
     * Integer values mirror ordinal order.
     */
    AUDIO_PERMISSION(0),
    VIDEO_PERMISSION(1);

    private final int value;

    EPermissionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

}
