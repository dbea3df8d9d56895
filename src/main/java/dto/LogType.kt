package dto

/**
 * Device log kinds, spelled as the API's LogTypeApiDef values.
 */
enum class LogType {
    /**
     * Spellings must stay the API's values, so renaming a kind breaks the match.
     */
    UNKNOWN,
    LEAK_DETECTION,
}
