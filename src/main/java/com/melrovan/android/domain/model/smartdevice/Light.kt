/*
 * Holds one light's device fields and its optional on/off, dimmer and hub-pairing traits, and
 * always reports its type as LIGHT.
 */
package com.melrovan.android.domain.model.smartdevice

import com.melrovan.android.domain.model.smartdevice.trait.HubPair
import com.melrovan.android.domain.model.smartdevice.trait.LightDimmerLevel
import com.melrovan.android.domain.model.smartdevice.trait.LightOnOffState
import java.util.UUID

data class Light(
    override val uuid: UUID,
    override val spaceUuid: UUID,
    override val name: String,
    override val manufacturer: Manufacturer,
    override val model: Model,
    override val connectionStatus: ConnectionStatus,
    override val consentStatus: ConsentStatus,
    override val updateStatus: UpdateStatus,
    override val isRestricted: Boolean,
    val lightOnOffState: LightOnOffState?,
    var lightDimmerLevel: LightDimmerLevel?,
    val hubPair: HubPair?,
) : SmartDevice {
    /**
     * Declared in the body, so equals, hashCode, copy and toString leave it out.
     */
    override val type = Type.LIGHT
}
