/*
 * Serializable network model that pairs a space's UUID with that space's device summary; the UUID
 * needs a contextual serializer registered at runtime.
 */
package com.melrovan.android.data.network.model.smartdevice

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
data class SmartDeviceSummaryBySpaceContract(
    @SerialName("spaceUUID") @Contextual val spaceUUID: UUID,
    @SerialName("deviceSummary") val deviceSummary: SmartDeviceSummaryContract,
)
