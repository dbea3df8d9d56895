/*
 * Describes one smart-device activity log entry as a serializable record whose JSON keys are fixed
 * by each SerialName, naming the device and its space by both UUID and name.
 */
package com.melrovan.android.data.network.model.smartdevice

import java.util.Date
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The UUID and Date fields are Contextual, so encoding or decoding fails unless the Json
 * serializers module registers serializers for both types.
 */
@Serializable
data class SmartDeviceLogContract(
    @SerialName("uuid") @Contextual val uuid: UUID,
    @SerialName("deviceUUID") @Contextual val deviceUUID: UUID,
    @SerialName("deviceName") val deviceName: String,
    @SerialName("spaceUUID") @Contextual val spaceUUID: UUID,
    @SerialName("spaceName") val spaceName: String,
    @SerialName("deviceType") @DeviceTypeApiDef val deviceType: String,
    @SerialName("logType") @LogTypeApiDef val logType: String,
    @SerialName("timestamp") @Contextual val timestamp: Date,
)
