package com.melrovan.android.domain.model

/** What a device command asks of a lock. */
enum class DeviceCommandType {
    UNLOCK,
    LOCK,
}
