/*
 * Maps transfer update statuses to UpdateStatus by constant name and logs a warning for any name
 * UpdateStatus does not define.
 */
package com.melrovan.android.domain.model.smartdevice

import logging.Log

import devicedto.UpdateStatusDto

object UpdateStatusMapper {
    fun UpdateStatusDto.toUpdateStatus(): UpdateStatus {
        return try {
            UpdateStatus.valueOf(name)
        } catch (e: IllegalArgumentException) {
            // Unrecognised statuses fall back to NOT_UPDATING.
            Log.warn("Unknown update status $name")
            UpdateStatus.NOT_UPDATING
        }
    }
}
