/*
 * Wraps a collection of device log entries under the single JSON key activityLogs.
 */
package com.melrovan.android.data.network.model.smartdevice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmartDeviceLogsContract(
    @SerialName("activityLogs") val activityLogs: Collection<SmartDeviceLogContract>,
)
