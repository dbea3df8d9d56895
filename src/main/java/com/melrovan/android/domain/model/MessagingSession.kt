/*
 * Holds the single token string of a messaging session.
 */
package com.melrovan.android.domain.model

data class MessagingSession(
    val token: String
)
