package identity

import java.util.UUID

/**
 * Makes new random identifiers.
 */
object UuidFactory {
    /**
     * A version 4 UUID from a cryptographically strong generator, new per call.
     */
    fun create(): UUID = UUID.randomUUID()
}
