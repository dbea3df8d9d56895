/*
 * Lists the fields that every smart device model exposes: identity, space, type, maker, model,
 * statuses and restriction.
 */
package com.melrovan.android.domain.model.smartdevice

import java.util.UUID

interface SmartDevice {
    val uuid: UUID
    val spaceUuid: UUID
    val name: String
    val type: Type
    val manufacturer: Manufacturer
    val model: Model
    val connectionStatus: ConnectionStatus
    val consentStatus: ConsentStatus
    val updateStatus: UpdateStatus
    val isRestricted: Boolean
}
