/*
 * Converts a device DTO into a Hub domain object. It copies the shared fields and turns each coded
 * field into a domain value through that field's own mapper. The traits are converted once and
 * then searched by type for the three hub-specific parts.
 */
package com.melrovan.android.domain.model.smartdevice

import com.melrovan.android.domain.model.smartdevice.ConnectionStatusMapper.toConnectionStatus
import com.melrovan.android.domain.model.smartdevice.ConsentStatusMapper.toConsentStatus
import com.melrovan.android.domain.model.smartdevice.ManufacturerMapper.toManufacturer
import com.melrovan.android.domain.model.smartdevice.ModelMapper.toModel
import com.melrovan.android.domain.model.smartdevice.UpdateStatusMapper.toUpdateStatus
import com.melrovan.android.domain.model.smartdevice.trait.HubConnection
import com.melrovan.android.domain.model.smartdevice.trait.HubMetaData
import com.melrovan.android.domain.model.smartdevice.trait.HubPower
import com.melrovan.android.domain.model.smartdevice.trait.TraitMapper.toTraits
import devicedto.SmartDeviceDto

/**
 * A hub's connection, metadata and power come from its traits; each is null when the trait is
 * absent.
 */
object HubMapper {

    fun SmartDeviceDto.toHub(): Hub {
        // Converting the traits once here means toTraits runs a single time, not once for each of
        // the three lookups below.
        val traits = traits.toTraits()
        // If several traits of one type are present, only the first in list order is kept.
        return Hub(
            uuid,
            spaceUuid,
            name,
            manufacturer.toManufacturer(),
            model.toModel(),
            connectionStatus.toConnectionStatus(),
            consentStatus.toConsentStatus(),
            updateStatus.toUpdateStatus(),
            isRestricted,
            hubConnection = traits.filterIsInstance<HubConnection>().firstOrNull(),
            hubMetaData = traits.filterIsInstance<HubMetaData>().firstOrNull(),
            hubPower = traits.filterIsInstance<HubPower>().firstOrNull(),
        )
    }
}
