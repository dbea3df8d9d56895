package devicestatus

/**
 * Consent status, spelled as the API's ConsentStatusApiDef values.
 */
enum class ConsentStatus {
    NONE,
    /**
     * With this status, a NestPcmLinkDto gives the page to open.
     */
    NEST_PCM_NEEDED,
    NEST_PCM_COMPLETED,
    NEST_TOS_DECLINED,
    NEST_OAUTH_DENIED,
}
