package com.melrovan.android.domain.model

import messaging.MessagingSessionDto

object MessagingSessionMapper {
    /**
     * Every call throws NullPointerException, so no DTO currently converts.
     */
    fun MessagingSessionDto.toMessagingSession(): MessagingSession {
        throw NullPointerException()
    }
}
