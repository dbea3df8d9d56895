/*
 * Wraps the per-space summaries, which are serialized as a JSON array under the same deviceSummary
 * key the nested entries use.
 */
package com.melrovan.android.data.network.model.smartdevice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmartDeviceSummaryCollectionContract(
    @SerialName("deviceSummary") val deviceSummary: Collection<SmartDeviceSummaryBySpaceContract>,
)
