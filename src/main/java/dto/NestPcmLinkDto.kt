package dto

/**
 * The Nest account-linking page to open when a device's consent is NEST_PCM_NEEDED.
 */
data class NestPcmLinkDto(
    val url: String,
)
