package com.melrovan.android.data.network.model.smartdevice

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Result of a command issued for the lights associated with a space.
 *
 * @property successDevices A (potentially empty) collection of [SmartDeviceContract]s that were
 * updated as expected.
 * @property failureDevices A (potentially empty) collection of UUIDs for devices that
 * could not be updated.
 */
@Serializable
internal data class LightsForSpaceCommandContract(
    @SerialName("successDevices") val successDevices: Collection<SmartDeviceContract>,
    @SerialName("failureDevices") val failureDevices: Collection<@Contextual UUID>,
)
