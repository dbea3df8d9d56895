/*
 * Describes one smart device as exchanged with the network API, with UUIDs decoded through a
 * contextual serializer and the type, manufacturer, model, connection and consent values kept as
 * plain strings.
 */
package com.melrovan.android.data.network.model.smartdevice

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must be present or decoding fails; UUID fields need a
 * UUID serializer registered with the Json instance.
 */
@Serializable
internal data class SmartDeviceContract(
    @SerialName("uuid") @Contextual val uuid : UUID,
    @SerialName("spaceUUID") @Contextual val spaceUUID : UUID,
    @SerialName("name") val name : String,
    @SerialName("deviceType") @DeviceTypeApiDef val deviceType : String,
    @SerialName("deviceManufacturer") @DeviceManufacturerApiDef val deviceManufacturer : String,
    @SerialName("deviceModel") @DeviceModelApiDef val deviceModel : String,
    @SerialName("connection") @ConnectionStatusApiDef val connection : String,
    @SerialName("isRestricted") val isRestricted : Boolean,
    @SerialName("consentStatus") @ConsentStatusApiDef val consentStatus : String,
    @SerialName("traits") val traits: List<TraitContract>,
)
