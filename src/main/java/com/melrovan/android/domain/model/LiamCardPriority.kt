/*
 * Three card priority levels; getPriority maps unrecognised strings to LOW.
 */
package com.melrovan.android.domain.model

enum class LiamCardPriority {
    HIGH,
    MEDIUM,
    LOW
}
