/*
 * Maps priority strings to LiamCardPriority; matching is exact, so "High" or unknown text gives
 * LOW.
 */
@file:JvmName("LiamCardKt")

package com.melrovan.android.domain.model

fun String.getPriority(): LiamCardPriority {
    return when (this) {
        "low" -> LiamCardPriority.LOW
        "medium" -> LiamCardPriority.MEDIUM
        "high" -> LiamCardPriority.HIGH
        else -> LiamCardPriority.LOW
    }
}
