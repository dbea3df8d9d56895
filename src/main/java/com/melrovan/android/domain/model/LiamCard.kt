/*
 * Card model where only type and nullable priority must be passed; other fields default to null,
 * isCritical to false.
 */
package com.melrovan.android.domain.model

data class LiamCard(
    val type: LiamCardType,
    val messageId: String? = null,
    val headerImage: String? = null,
    val uniqueAnalyticName: String? = null,
    val headerText: String? = null,
    val descriptionText: String? = null,
    val isCritical: Boolean = false,
    val priority: LiamCardPriority?,
    val linkText: String? = null,
    val cta_url: String? = null
)
