package messaging

/**
 * The token that the messaging client logs in with.
 */
data class MessagingSessionDto(
    val token: String,
)
