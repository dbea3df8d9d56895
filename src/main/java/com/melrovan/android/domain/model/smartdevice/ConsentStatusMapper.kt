package com.melrovan.android.domain.model.smartdevice

object ConsentStatusMapper {
    /**
     * Mapping is by constant name, so renaming a constant on either side silently sends that value
     * to NONE.
     */
    fun devicestatus.ConsentStatus.toConsentStatus(): com.melrovan.android.domain.model.smartdevice.ConsentStatus {
        return try {
            // valueOf throws IllegalArgumentException when no domain constant has this exact name.
            com.melrovan.android.domain.model.smartdevice.ConsentStatus.valueOf(this.name)
        } catch (e: IllegalArgumentException) {
            // Values without a matching domain status fall back to NONE
            com.melrovan.android.domain.model.smartdevice.ConsentStatus.NONE
        }
    }
}
