/*
 * Card kinds that a LiamCard holds in its type field.
 */
package com.melrovan.android.domain.model

enum class LiamCardType {
    CONCIERGE,
    FIRMWARE,
    LIAM_CARD
}
