package conversion

import java.util.UUID

/**
 * How the storage entities keep UUIDs: as their canonical strings.
 */
object UuidConverter {
    fun uuidToString(uuid: UUID): String = uuid.toString()

    /**
     * Throws IllegalArgumentException for text that isn't a UUID.
     */
    fun stringToUuid(value: String): UUID = UUID.fromString(value)
}
