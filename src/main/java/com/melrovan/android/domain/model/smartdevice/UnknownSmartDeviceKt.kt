/*
 * Builds an UnknownSmartDevice from a transfer object using only the common device fields, so any
 * traits it carries are dropped. The file annotation fixes the class name Java callers see, and
 * the declared return type of SmartDevice lets it serve as a branch of the type dispatch.
 */
@file:JvmName("UnknownSmartDeviceKt")

package com.melrovan.android.domain.model.smartdevice

import com.melrovan.android.domain.model.smartdevice.ConnectionStatusMapper.toConnectionStatus
import com.melrovan.android.domain.model.smartdevice.ConsentStatusMapper.toConsentStatus
import com.melrovan.android.domain.model.smartdevice.ManufacturerMapper.toManufacturer
import com.melrovan.android.domain.model.smartdevice.ModelMapper.toModel
import com.melrovan.android.domain.model.smartdevice.UpdateStatusMapper.toUpdateStatus
import devicedto.SmartDeviceDto

fun SmartDeviceDto.toUnknownDevice(): SmartDevice = UnknownSmartDevice(
    uuid,
    spaceUuid,
    name,
    manufacturer.toManufacturer(),
    model.toModel(),
    connectionStatus.toConnectionStatus(),
    consentStatus.toConsentStatus(),
    updateStatus.toUpdateStatus(),
    isRestricted,
)
