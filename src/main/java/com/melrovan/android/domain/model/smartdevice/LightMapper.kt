/*
 * Builds a Light from a SmartDeviceDto. The shared device fields are copied as they are or passed
 * through the imported per-field mappers. The light-specific fields are picked by type from the
 * DTO's traits after they have been converted to domain trait objects.
 */
package com.melrovan.android.domain.model.smartdevice

import com.melrovan.android.domain.model.smartdevice.ConnectionStatusMapper.toConnectionStatus
import com.melrovan.android.domain.model.smartdevice.ConsentStatusMapper.toConsentStatus
import com.melrovan.android.domain.model.smartdevice.ManufacturerMapper.toManufacturer
import com.melrovan.android.domain.model.smartdevice.ModelMapper.toModel
import com.melrovan.android.domain.model.smartdevice.UpdateStatusMapper.toUpdateStatus
import com.melrovan.android.domain.model.smartdevice.trait.HubPair
import com.melrovan.android.domain.model.smartdevice.trait.LightDimmerLevel
import com.melrovan.android.domain.model.smartdevice.trait.LightOnOffState
import com.melrovan.android.domain.model.smartdevice.trait.TraitMapper.toTraits
import devicedto.SmartDeviceDto

object LightMapper {
    /**
     * On/off state, dimmer level and hub pairing come from the light's traits; each is null when
     * the trait is absent.
     */
    fun SmartDeviceDto.toLight(): Light {
        // This local shadows the DTO's own traits property and holds the converted objects that
        // the three lookups below search.
        val traits = traits.toTraits()
        return Light(
            uuid,
            spaceUuid,
            name,
            manufacturer.toManufacturer(),
            model.toModel(),
            connectionStatus.toConnectionStatus(),
            consentStatus.toConsentStatus(),
            updateStatus.toUpdateStatus(),
            isRestricted,
            lightOnOffState = traits.filterIsInstance<LightOnOffState>().firstOrNull(),
            lightDimmerLevel = traits.filterIsInstance<LightDimmerLevel>().firstOrNull(),
            hubPair = traits.filterIsInstance<HubPair>().firstOrNull(),
        )
    }
}
