/*
 * Converts a device DTO into a LeakDetector, mapping each coded field through its own mapper and
 * taking the last-leak value from the converted traits.
 */
package com.melrovan.android.domain.model.smartdevice

import com.melrovan.android.domain.model.smartdevice.ConnectionStatusMapper.toConnectionStatus
import com.melrovan.android.domain.model.smartdevice.ConsentStatusMapper.toConsentStatus
import com.melrovan.android.domain.model.smartdevice.ManufacturerMapper.toManufacturer
import com.melrovan.android.domain.model.smartdevice.ModelMapper.toModel
import com.melrovan.android.domain.model.smartdevice.UpdateStatusMapper.toUpdateStatus
import com.melrovan.android.domain.model.smartdevice.trait.LastLeakDetection
import com.melrovan.android.domain.model.smartdevice.trait.TraitMapper.toTraits
import devicedto.SmartDeviceDto

/**
 * The last leak comes from the device's leak-detection trait; null when it reports none.
 */
object LeakDetectorMapper {

    /**
     * Unlike HubMapper, the traits are converted inline because only one type is searched. If
     * several LastLeakDetection traits appear, the first wins. The DTO's device type is not
     * checked here, so the caller must pick the right mapper.
     */
    fun SmartDeviceDto.toLeakDetector(): LeakDetector = LeakDetector(
        uuid,
        spaceUuid,
        name,
        manufacturer.toManufacturer(),
        model.toModel(),
        connectionStatus.toConnectionStatus(),
        consentStatus.toConsentStatus(),
        updateStatus.toUpdateStatus(),
        isRestricted,
        lastLeakDetection = traits.toTraits().filterIsInstance<LastLeakDetection>().firstOrNull(),
    )
}
