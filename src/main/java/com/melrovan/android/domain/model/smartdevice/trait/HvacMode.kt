/*
 * Holds the current HVAC mode, the modes offered, and a cmdSetHvacMode flag.
 */
package com.melrovan.android.domain.model.smartdevice.trait

data class HvacMode(val mode: HvacModeStatus, val allowedModes: Collection<HvacModeStatus> , val cmdSetHvacMode: Boolean)
