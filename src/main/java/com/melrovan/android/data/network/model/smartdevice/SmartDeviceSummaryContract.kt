/*
 * Network model carrying a single device count, read from the JSON field numDevices.
 */
package com.melrovan.android.data.network.model.smartdevice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmartDeviceSummaryContract(
    @SerialName("numDevices") val numDevices: Int,
)
