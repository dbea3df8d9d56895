package com.melrovan.android.data.network.model.smartdevice

import examples.ModelsExample
import java.util.UUID
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SmartDeviceContractTest {
    private val json = ModelsExample.json

    @Test
    fun contractsDecodeTheApiKeys() {
        val device = json.decodeFromString(
            SmartDeviceContract.serializer(),
            """{"uuid":"7a9e2d14-5c6b-4f3a-8e1d-2b0c9f4a6e22","spaceUUID":"5b3f2c1e-8d4a-4f6b-9c2e-1a7d3e5f9b01","name":"Lights",
               "deviceType":"LIGHT","deviceManufacturer":"LATCH","deviceModel":"JASCO_PADDLE_SWITCH","connection":"CONNECTED",
               "isRestricted":false,"consentStatus":"NONE",
               "traits":[{"trait":"LIGHT_DIMMER_LEVEL","parameters":{"level":65},"commands":["Light_SetDimmerLevel"]}]}""",
        )
        // spaceUUID decodes from its string into a UUID.
        assertEquals(UUID.fromString("5b3f2c1e-8d4a-4f6b-9c2e-1a7d3e5f9b01"), device.spaceUUID)
        assertEquals(DeviceTypeApiDef.LIGHT, device.deviceType)
        assertEquals(ConnectionStatusApiDef.CONNECTED, device.connection)
        // The API name Light_SetDimmerLevel decodes to LIGHT_SET_DIMMER_LEVEL; parameters stay raw
        // JSON elements.
        assertEquals(TraitContract("LIGHT_DIMMER_LEVEL", mapOf("level" to JsonPrimitive(65)), listOf(TraitCommandDef.LIGHT_SET_DIMMER_LEVEL)), device.traits.single())

        val summary = json.decodeFromString(
            SmartDeviceSummaryCollectionContract.serializer(),
            """{"deviceSummary":[{"spaceUUID":"5b3f2c1e-8d4a-4f6b-9c2e-1a7d3e5f9b01","deviceSummary":{"numDevices":5}}]}""",
        )
        // The outer deviceSummary is the list and the inner one holds the counts.
        assertEquals(5, summary.deviceSummary.single().deviceSummary.numDevices)

        val log = json.decodeFromString(
            SmartDeviceLogsContract.serializer(),
            """{"activityLogs":[{"uuid":"1a2b3c4d-5e6f-4a7b-8c9d-0e1f2a3b4c66","deviceUUID":"e2f4a6b8-9c0d-4e1f-8a2b-3c4d5e6f7a44",
               "deviceName":"Sink","spaceUUID":"5b3f2c1e-8d4a-4f6b-9c2e-1a7d3e5f9b01","spaceName":"Unit 4B",
               "deviceType":"LEAK_DETECTOR","logType":"LEAK_DETECTION","timestamp":"2024-05-02T08:30:00Z"}]}""",
        ).activityLogs.single()
        // logType decodes from its API name into LogTypeApiDef.
        assertEquals(LogTypeApiDef.LEAK_DETECTION, log.logType)
        // The UTC timestamp string as epoch milliseconds.
        assertEquals(1_714_638_600_000, log.timestamp.time)
        // With no default, a response without "activityLogs" doesn't decode.
        assertThrows(SerializationException::class.java) { json.decodeFromString(SmartDeviceLogsContract.serializer(), "{}") }
    }
}
