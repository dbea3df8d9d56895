/*
 * Domain model for a device of unrecognised type, holding only the fields every SmartDevice
 * shares, with its type fixed to UNKNOWN outside the constructor.
 */
package com.melrovan.android.domain.model.smartdevice

import java.util.UUID

data class UnknownSmartDevice(
    override val uuid: UUID,
    override val spaceUuid: UUID,
    override val name: String,
    override val manufacturer: Manufacturer,
    override val model: Model,
    override val connectionStatus: ConnectionStatus,
    override val consentStatus: ConsentStatus,
    override val updateStatus: UpdateStatus,
    override val isRestricted: Boolean,
) : SmartDevice {
    override val type: Type = Type.UNKNOWN
}
