package com.dorsarex.features.doordetails

import java.util.UUID

/** What the door details screen shows of a door. */
data class DoorDetail(val uuid: UUID, val name: String, val state: String)

/** Finds a door by its id, or null when there is none: the screen's one way to the device layer. */
fun interface DoorLookup {
    /**
     * Null means there is no such door, and the screen then shows it as missing.
     */
    suspend fun door(uuid: UUID): DoorDetail?
}
