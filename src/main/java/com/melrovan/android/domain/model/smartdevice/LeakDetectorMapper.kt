package com.melrovan.android.domain.model.smartdevice

import Wi.g_2

/**
 * Every call throws, so callers must handle the exception.
 */
object LeakDetectorMapper {

    // Always fails; no conversion to a LeakDetector is available here.
    fun g_2.toLeakDetector(): LeakDetector = throw NullPointerException()
}
