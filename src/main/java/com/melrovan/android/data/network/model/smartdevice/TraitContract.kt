/*
 * Holds one device trait as exchanged with the network: its name, its parameter values and its
 * command names.
 */
package com.melrovan.android.data.network.model.smartdevice

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Parameter values are contextual, so the Json setup must supply a serializer for Any.
 */
@Serializable
data class TraitContract(
    @SerialName("trait") val name: String,
    val parameters: Map<String, @Contextual Any>,
    val commands: List<String>
)
