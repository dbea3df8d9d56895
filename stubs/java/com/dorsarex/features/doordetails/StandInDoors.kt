package com.dorsarex.features.doordetails

import java.util.UUID

/**
 * Stand-in for the device layer (deviceservice.LatchDeviceService, not in the build yet) as the
 * door details screen reads it: two fixed doors. di.AppComponentImpl.doorLookup() hands it out
 * until the lookup is pointed at LatchDeviceService.
 */
object StandInDoors : DoorLookup {
    private val doors = listOf(
        DoorDetail(UUID.fromString("7d6c2f1e-3b4a-4c5d-9e8f-0a1b2c3d4e5f"), "Front door", "LOCKED"),
        DoorDetail(UUID.fromString("0f1e2d3c-4b5a-4968-8776-a5b4c3d2e1f0"), "Garage", "UNLOCKED"),
    )

    override suspend fun door(uuid: UUID): DoorDetail? = doors.firstOrNull { it.uuid == uuid }
}
