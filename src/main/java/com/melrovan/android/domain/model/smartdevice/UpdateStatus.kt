/*
 * Domain update states for a device; transfer values that match no constant become NOT_UPDATING.
 */
package com.melrovan.android.domain.model.smartdevice

enum class UpdateStatus {
    NOT_UPDATING,
    UPDATING,
    FAILED,
}
