/*
 * The four HVAC mode values that HvacMode holds, including OFF.
 */
package com.melrovan.android.domain.model.smartdevice.trait

enum class HvacModeStatus {
    HEAT,
    COOL,
    AUTO,
    OFF
}
