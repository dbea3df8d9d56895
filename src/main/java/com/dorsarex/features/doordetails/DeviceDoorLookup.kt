package com.dorsarex.features.doordetails

import com.melrovan.android.domain.model.RangeStatus
import deviceservice.LatchDeviceService
import java.util.UUID

/** The door details screen's way to the device layer: the user's doors, and whether the lock is in reach. */
class DeviceDoorLookup(private val latchDeviceService: LatchDeviceService) : DoorLookup {
    override suspend fun door(uuid: UUID): DoorDetail? {
        // Refreshes the whole device list to find one door. An unknown id gives null, which the
        // screen shows as missing.
        val device = latchDeviceService.refreshLatchDevices().firstOrNull { it.uuid == uuid } ?: return null
        val lock = latchDeviceService.connect(device.serialNumber)
        // One ping decides the range shown.
        val range = if (lock.ping()) RangeStatus.IN_RANGE else RangeStatus.OUT_OF_RANGE
        // The lock is not kept connected after the ping.
        lock.disconnect()
        return DoorDetail(device.uuid, device.name, range.name)
    }
}
