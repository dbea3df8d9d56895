/*
 * Kinds of device log entry, with UNKNOWN as the fallback.
 */
package com.melrovan.android.domain.model.smartdevice

enum class LogType {
    UNKNOWN,
    LEAK_DETECTION,
}
