/*
 * Matches a DTO log type by constant name, falling back to UNKNOWN.
 */
package com.melrovan.android.domain.model.smartdevice

object LogTypeMapper {
    fun dto.LogType.toLogType(): LogType = try {
        LogType.valueOf(name)
    } catch (e: IllegalArgumentException) {
        LogType.UNKNOWN
    }
}
