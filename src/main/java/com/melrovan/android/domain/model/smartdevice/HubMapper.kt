package com.melrovan.android.domain.model.smartdevice

import Wi.g_2

/**
 * Every call throws, so callers must not rely on getting a Hub.
 */
object HubMapper {

    // Always fails; no conversion to a Hub is available here.
    fun g_2.toHub(): Hub = throw NullPointerException()
}
