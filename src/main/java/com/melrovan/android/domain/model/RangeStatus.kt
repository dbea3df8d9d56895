package com.melrovan.android.domain.model

/** Whether a lock is within Bluetooth reach of the phone. */
enum class RangeStatus {
    /**
     * The name is what the door details screen shows as the state, so renaming changes that text.
     */
    OUT_OF_RANGE,
    IN_RANGE,
}
