package com.melrovan.android.domain.model.smartdevice

object ConnectionStatusMapper {
    /**
     * Mapping is by constant name, so renaming a constant on either side silently sends that value
     * to UNKNOWN.
     */
    fun devicestatus.ConnectionStatus.toConnectionStatus(): com.melrovan.android.domain.model.smartdevice.ConnectionStatus {
        return try {
            // valueOf throws IllegalArgumentException when no domain constant has this exact name.
            com.melrovan.android.domain.model.smartdevice.ConnectionStatus.valueOf(this.name)
        } catch (e: IllegalArgumentException) {
            // Values without a matching domain status fall back to UNKNOWN
            com.melrovan.android.domain.model.smartdevice.ConnectionStatus.UNKNOWN
        }
    }
}
