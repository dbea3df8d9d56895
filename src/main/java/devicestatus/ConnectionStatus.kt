package devicestatus

/**
 * Connection status, spelled as the API's ConnectionStatusApiDef values.
 */
enum class ConnectionStatus {
    /**
     * These spellings must stay the API's values; renaming a constant breaks the match.
     */
    CONNECTED,
    NOT_CONNECTED,
    NOT_CONNECTED_RESTRICTED,
    UNKNOWN,
}
