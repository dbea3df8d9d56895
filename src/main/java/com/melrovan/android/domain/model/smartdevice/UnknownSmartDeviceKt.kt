@file:JvmName("UnknownSmartDeviceKt")

package com.melrovan.android.domain.model.smartdevice

import devicedto.SmartDeviceDto

/**
 * Returns the SmartDevice interface rather than UnknownSmartDevice.
 */
fun SmartDeviceDto.toUnknownDevice(): SmartDevice {
    TODO()
}
