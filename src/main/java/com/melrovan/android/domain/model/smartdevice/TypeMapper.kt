/*
 * Matches transfer device types to Type by constant name, and any unmatched name becomes UNKNOWN.
 */
package com.melrovan.android.domain.model.smartdevice

import devicedto.DeviceType

object TypeMapper {
    fun DeviceType.toType(): Type {
        return try {
            Type.valueOf(name)
        } catch (e: IllegalArgumentException) {
            Type.UNKNOWN
        }
    }
}
