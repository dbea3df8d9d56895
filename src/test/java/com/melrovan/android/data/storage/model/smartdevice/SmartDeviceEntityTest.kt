package com.melrovan.android.data.storage.model.smartdevice

import devices.ConnectionStatus
import devices.ConsentStatus
import devices.DeviceModel
import devices.DeviceType
import devices.LogType
import devices.Manufacturer
import devices.TraitCommand
import devices.TraitName
import devices.TraitParamName
import devices.UpdateStatus
import java.util.Date
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class SmartDeviceEntityTest {
    @Test
    fun storedStringsReadBackAsTheValuesTheyWereBuiltFrom() {
        val uuid = UUID.randomUUID()
        val space = UUID.randomUUID()
        // The value is stored as JSON, so a string value carries its quotes.
        val param = TraitParamEntity(TraitParamName.HUB_UUID, "\"$uuid\"")
        // UNKNOWN is included to show that it is dropped from what is stored.
        val trait = TraitEntity(TraitName.HUB_PAIR, listOf(param), listOf(TraitCommand.DEVICE_HUB_PAIR, TraitCommand.UNKNOWN))
        val device = SmartDeviceEntity(
            uuid, space, "Lights", DeviceType.LIGHT, Manufacturer.YOLINK, DeviceModel.YS7903_UC, ConnectionStatus.NOT_CONNECTED,
            false, ConsentStatus.NEST_TOS_DECLINED, UpdateStatus.FAILED, listOf(trait),
        )
        assertEquals(uuid, device.getUuid())
        assertEquals(space, device.getSpaceUuid())
        assertEquals(
            listOf(DeviceType.LIGHT, Manufacturer.YOLINK, DeviceModel.YS7903_UC, ConnectionStatus.NOT_CONNECTED, ConsentStatus.NEST_TOS_DECLINED, UpdateStatus.FAILED),
            listOf(device.getType(), device.getManufacturer(), device.modelValue, device.getConnectionStatus(), device.getConsentStatus(), device.getUpdateStatus()),
        )
        assertFalse(device.isRestricted)
        val stored = device.traits.single()
        assertEquals(TraitName.HUB_PAIR, stored.getName())
        assertEquals(listOf(TraitCommand.DEVICE_HUB_PAIR), stored.getCommands()) // UNKNOWN commands are dropped
        // name holds the raw stored string, while nameValue is the enum read from it.
        assertEquals("HUB_UUID", stored.params.single().name)
        assertEquals(TraitParamName.HUB_UUID, stored.params.single().nameValue)
        assertEquals("\"$uuid\"", stored.params.single().valueAsJson)

        // A stored name this build doesn't know reads back as the fallback.
        device.model = "GONE"
        // Sets the stored string directly, as a row written by another build would have it.
        param.name = "GONE"
        assertEquals(DeviceModel.UNKNOWN, device.modelValue)
        assertEquals(TraitParamName.UNKNOWN, param.nameValue)

        // Any fixed instant will do; only the round trip is checked.
        val at = Date(1_714_638_600_000)
        val log = SmartDeviceLogEntity(uuid, space, "Sink", space, "Unit 4B", DeviceType.LEAK_DETECTOR, LogType.LEAK_DETECTION, at)
        assertEquals(listOf(uuid, space, space), listOf(log.getUuid(), log.getDeviceUuid(), log.getSpaceUuid()))
        assertEquals(DeviceType.LEAK_DETECTOR, log.getDeviceType())
        assertEquals(LogType.LEAK_DETECTION, log.getLogType())
        assertEquals(space, SmartDeviceSummaryEntity(space, 3).getSpaceUuid())
        // An entity built with no arguments reads its type as UNKNOWN.
        assertEquals(DeviceType.UNKNOWN, SmartDeviceEntity().getType())
    }
}
