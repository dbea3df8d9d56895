package com.melrovan.android.domain.model.smartdevice

import cy.a_2

import devicedto.UpdateStatusDto

object UpdateStatusMapper {
    fun UpdateStatusDto.toUpdateStatus(): UpdateStatus {
        return try {
            UpdateStatus.valueOf(name)
        } catch (e: IllegalArgumentException) {
            // Unrecognised statuses fall back to NOT_UPDATING.
            a_2.m()
            // The DTO constant is matched by name, so a status added to UpdateStatusDto without a
            // matching UpdateStatus lands here.
            UpdateStatus.NOT_UPDATING
        }
    }
}
