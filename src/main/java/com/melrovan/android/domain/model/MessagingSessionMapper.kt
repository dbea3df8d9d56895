/*
 * Converts MessagingSessionDto to MessagingSession, carrying over only its token.
 */
package com.melrovan.android.domain.model

import messaging.MessagingSessionDto

object MessagingSessionMapper {
    fun MessagingSessionDto.toMessagingSession(): MessagingSession {
        return MessagingSession(token)
    }
}
