package com.melrovan.android.domain.model

import java.util.UUID

/** A door lock of the user's account, as the backend lists it; [serialNumber] names it over Bluetooth. */
data class LatchDevice(
    val uuid: UUID,
    val name: String,
    val serialNumber: String?,
)
