package com.melrovan.android.domain.model.smartdevice

import com.melrovan.android.domain.model.smartdevice.trait.HubConnection
import com.melrovan.android.domain.model.smartdevice.trait.HubMetaData
import com.melrovan.android.domain.model.smartdevice.trait.HubPower
import java.util.UUID

/**
 * Smart device for a hub; its connection, metadata and power are each null when the hub doesn't
 * report that trait.
 */
data class Hub(
    override val uuid: UUID,
    override val spaceUuid: UUID,
    override val name: String,
    override val manufacturer: Manufacturer,
    override val model: Model,
    override val connectionStatus: ConnectionStatus,
    override val consentStatus: ConsentStatus,
    override val updateStatus: UpdateStatus,
    override val isRestricted: Boolean,
    val hubConnection: HubConnection?,
    val hubMetaData: HubMetaData?,
    val hubPower: HubPower?,
) : SmartDevice {
    /**
     * The same for every hub, so it is no constructor parameter and copy can't change it. Standing
     * outside the primary constructor, it also takes no part in equals or hashCode.
     */
    override val type: Type = Type.HUB
}
