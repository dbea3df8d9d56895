package com.melrovan.android.domain.model.smartdevice

import com.melrovan.android.domain.model.smartdevice.SmartDeviceMapper.toLights
import com.melrovan.android.domain.model.smartdevice.SmartDeviceMapper.toSmartDevice
import com.melrovan.android.domain.model.smartdevice.SmartDeviceMapper.toSmartDevices
import com.melrovan.android.domain.model.smartdevice.ThermostatMapper.toTstatHvacModeDto
import com.melrovan.android.domain.model.smartdevice.trait.ActiveConnection
import com.melrovan.android.domain.model.smartdevice.trait.HubConnection
import com.melrovan.android.domain.model.smartdevice.trait.HubMetaData
import com.melrovan.android.domain.model.smartdevice.trait.HubPair
import com.melrovan.android.domain.model.smartdevice.trait.HubPower
import com.melrovan.android.domain.model.smartdevice.trait.HubPowerType
import com.melrovan.android.domain.model.smartdevice.trait.HvacModeStatus
import com.melrovan.android.domain.model.smartdevice.trait.LightDimmerLevel
import com.melrovan.android.domain.model.smartdevice.trait.LightOnOffState
import com.melrovan.android.domain.model.smartdevice.trait.TemperatureScale
import devicedto.DeviceType
import devicedto.SmartDeviceDto
import devicedto.TstatHvacModeDto
import devicedto.UpdateStatusDto
import devices.TraitCommand
import devices.TraitName
import devicestatus.ConnectionStatus
import devicestatus.ConsentStatus
import dto.DeviceModel
import dto.Manufacturer
import grpc.Trait
import java.util.Locale
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class SmartDeviceMapperTest {
    /**
     * A fixed id, so the parsed HubPair can be compared by value.
     */
    private val hubUuid = UUID.fromString("0e1c7a52-3b9d-4c8e-a1f0-6d2b4e8c1a11")

    /**
     * The common fields are fixed to non-default values, so the asserts show each one passing
     * through its enum mapper.
     */
    private fun device(type: DeviceType, vararg traits: Trait, model: DeviceModel = DeviceModel.UNKNOWN) = SmartDeviceDto(
        UUID.randomUUID(), UUID.randomUUID(), "device", type, Manufacturer.YOLINK, model, ConnectionStatus.NOT_CONNECTED_RESTRICTED,
        true, ConsentStatus.NEST_PCM_NEEDED, UpdateStatusDto.UPDATING, traits.toList(),
    )

    /**
     * State values are JSON text: strings keep their quotes, while numbers and booleans are bare.
     */
    private fun trait(name: TraitName, vararg states: Pair<String, String>, commands: List<TraitCommand> = emptyList()) =
        Trait(name, mapOf(*states), commands)

    /**
     * Listing the set command is what makes cmdSetOnOffState true.
     */
    private val onOff = trait(TraitName.LIGHT_ON_OFF_STATE, "switchOnOff" to "true", commands = listOf(TraitCommand.LIGHT_SET_ON_OFF_STATE))

    @Test
    fun eachDeviceTypeMapsToItsDomainClassAndUnknownTypesToUnknownDevices() {
        val devices = listOf(
            device(DeviceType.HUB), device(DeviceType.LEAK_DETECTOR), device(DeviceType.LIGHT, onOff),
            device(DeviceType.THERMOSTAT), device(DeviceType.UNKNOWN, trait(TraitName.UNKNOWN, "resolution" to "\"1080p\"")),
        )
        val mapped = devices.toSmartDevices()
        assertEquals(
            listOf(Hub::class, LeakDetector::class, Light::class, Thermostat::class, UnknownSmartDevice::class),
            mapped.map { it::class },
        )
        assertEquals(listOf(Type.HUB, Type.LEAK_DETECTOR, Type.LIGHT, Type.THERMOSTAT, Type.UNKNOWN), mapped.map { it.type })
        // toLights keeps only the Light devices, equal to the one mapped in the full list.
        assertEquals(listOf(mapped[2]), devices.toLights())
        // The common fields go through the enum mappers: YoLink is no domain manufacturer.
        val unknown = mapped[4]
        assertEquals(devices[4].uuid, unknown.uuid)
        assertEquals(com.melrovan.android.domain.model.smartdevice.Manufacturer.UNKNOWN, unknown.manufacturer)
        assertEquals(com.melrovan.android.domain.model.smartdevice.ConnectionStatus.NOT_CONNECTED_RESTRICTED, unknown.connectionStatus)
        assertEquals(com.melrovan.android.domain.model.smartdevice.ConsentStatus.NEST_PCM_NEEDED, unknown.consentStatus)
        assertEquals(UpdateStatus.UPDATING, unknown.updateStatus)
        assertTrue(unknown.isRestricted)
    }

    @Test
    fun lightReadsItsSwitchDimmerAndHubPairing() {
        val light = device(
            DeviceType.LIGHT, onOff,
            trait(TraitName.LIGHT_DIMMER_LEVEL, "level" to "40"),
            trait(TraitName.HUB_PAIR, "hubUUID" to "\"$hubUuid\"", "hubDeviceId" to "\"zw-7\"", "isPaired" to "true"),
            model = DeviceModel.JASCO_DIMMER_SWITCH,
        ).toSmartDevice() as Light
        assertEquals(Model.JASCO_DIMMER_SWITCH, light.model)
        assertEquals(LightOnOffState(isSwitchOn = true, cmdSetOnOffState = true), light.lightOnOffState)
        // No dimmer command listed: the level shows but can't be set.
        assertEquals(LightDimmerLevel(level = 40, cmdSetDimmerLevel = false), light.lightDimmerLevel)
        assertEquals(HubPair(hubUuid, "zw-7", true), light.hubPair)
    }

    @Test
    fun thermostatShowsSetpointsAndRangesInItsUnitWithItsHvacMode() {
        // The trait holds Celsius only. Ranges are JSON objects with min and max, and the delta is
        // a width, not a temperature.
        val setpoint = trait(
            TraitName.TEMPERATURE_SETPOINT,
            "coolCelsius" to "24.0", "coolRangeCelsius" to """{"min":18.0,"max":33.5}""",
            "heatCelsius" to "20.0", "heatRangeCelsius" to """{"min":7.0,"max":26.0}""", "coolHeatMinDeltaCelsius" to "1.5",
            commands = listOf(TraitCommand.TSTAT_SET_TEMPERATURE_SETPOINT),
        )
        val mode = trait(
            TraitName.HVAC_MODE, "mode" to "\"COOL\"", "allowedModes" to """["COOL","OFF"]""",
            commands = listOf(TraitCommand.TSTAT_SET_HVAC_MODE),
        )
        // The same traits are mapped under each unit; a lowercase "celsius" still gives Celsius
        // values.
        fun thermostat(units: String) = device(
            DeviceType.THERMOSTAT, trait(TraitName.TEMPERATURE, "ambientCelsius" to "21.5"), setpoint, mode,
            trait(TraitName.TEMPERATURE_UNIT, "temperatureUnits" to "\"$units\""),
        ).toSmartDevice() as Thermostat

        val fahrenheit = thermostat("FAHRENHEIT")
        assertEquals(TemperatureScale.FAHRENHEIT, fahrenheit.temperatureUnit!!.scale)
        // 21.5 °C × 9/5 + 32 = 70.7, shown as 71.
        assertEquals(71, fahrenheit.temperature!!.ambientTemp)
        with(fahrenheit.temperatureSetpoint!!) {
            // Setpoints convert with the +32 offset, e.g. 33.5 °C → 92.3 → 92 and 7 °C → 44.6 →
            // 45. The 1.5 delta is only scaled: 1.5 × 9/5 = 2.7 → 3.
            assertEquals(listOf(75, 64, 92, 68, 45, 79, 3), listOf(coolTemp, coolTempRangeLow, coolTempRangeHigh, heatTemp, heatTempRangeLow, heatTempRangeHigh, coolHeatMinDelta))
            assertTrue(cmdSetTemperatureSetpoint)
        }
        with(thermostat("celsius").temperatureSetpoint!!) {
            // Celsius values are only rounded: 33.5 becomes 34 and the 1.5 delta becomes 2.
            assertEquals(listOf(24, 18, 34, 20, 7, 26, 2), listOf(coolTemp, coolTempRangeLow, coolTempRangeHigh, heatTemp, heatTempRangeLow, heatTempRangeHigh, coolHeatMinDelta))
        }
        with(fahrenheit.hvacMode!!) {
            assertEquals(HvacModeStatus.COOL, this.mode)
            assertEquals(listOf(HvacModeStatus.COOL, HvacModeStatus.OFF), allowedModes.toList())
            assertTrue(cmdSetHvacMode)
            // The domain mode maps back to the matching DTO value.
            assertEquals(TstatHvacModeDto.COOL, this.mode.toTstatHvacModeDto())
        }
    }

    @Test
    fun hubReadsConnectionMetadataAndPower() {
        val hub = device(
            DeviceType.HUB,
            trait(
                TraitName.HUB_CONNECTION, "activeConnection" to "\"CELLULAR\"", "ethernetConnected" to "false",
                "wifiConnected" to "true", "cellularConnected" to "true", "accessPointEnabled" to "false",
            ),
            trait(TraitName.HUB_META_DATA, "serialNumber" to "\"HB1-1\"", "macAddress" to "\"3C:71:BF:00:12:AB\"", "firmwareVersion" to "\"2.14.0\""),
            trait(TraitName.HUB_POWER, "powerType" to "\"BATTERY\"", "level" to "42.5"),
        ).toSmartDevice() as Hub
        // The field order is active link, then ethernet, wifi, cellular and access point.
        assertEquals(HubConnection(ActiveConnection.CELLULAR, false, true, true, false), hub.hubConnection)
        assertEquals(HubMetaData("HB1-1", "3C:71:BF:00:12:AB", "2.14.0"), hub.hubMetaData)
        // A fractional battery level is kept as a float.
        assertEquals(HubPower(HubPowerType.BATTERY, 42.5f), hub.hubPower)
    }

    @Test
    fun leakDetectorTellsWhetherItsLastLeakCameWithinADayOrAMonth() {
        val detector = device(
            DeviceType.LEAK_DETECTOR, trait(TraitName.LAST_LEAK_DETECTION, "receivedTime" to "\"2024-05-02T08:30:00Z\""),
        ).toSmartDevice() as LeakDetector
        val leak = detector.lastLeakDetection!!
        val zone = ZoneId.of("America/New_York")
        fun at(instant: String) = ZonedDateTime.parse(instant).withZoneSameInstant(zone)
        assertTrue(leak.withinDay(at("2024-05-03T08:29:00Z"), zone))
        // 08:30 UTC is 04:30 in New York; the zone doesn't shift the distance.
        assertTrue(leak.withinDay(at("2024-05-01T08:31:00Z"), zone)) // a leak after "now" counts by its distance
        assertFalse(leak.withinDay(at("2024-05-03T08:30:00Z"), zone))
        // 18 days after the leak is within the month.
        assertTrue(leak.withinMonth(at("2024-05-20T00:00:00Z"), zone))
        // Exactly one calendar month later (31 days here) is outside the month.
        assertFalse(leak.withinMonth(at("2024-06-02T08:30:00Z"), zone))
    }

    @Test
    fun absentTraitsLeaveTheirFieldsEmptyButAMissingStateFailsTheMapping() {
        // The scale of a unit-less thermostat follows the default locale. The locale is restored
        // so other tests don't run under US.
        val defaultLocale = Locale.getDefault()
        try {
            Locale.setDefault(Locale.US)
            // An integer-looking "20" parses as a temperature too.
            val bare = device(DeviceType.THERMOSTAT, trait(TraitName.TEMPERATURE, "ambientCelsius" to "20")).toSmartDevice() as Thermostat
            assertNull(bare.temperatureSetpoint)
            assertNull(bare.temperatureUnit)
            assertNull(bare.hvacMode)
            assertEquals(TemperatureScale.FAHRENHEIT, bare.temperature!!.scale) // no unit trait: the locale's scale
        } finally {
            Locale.setDefault(defaultLocale)
        }
        // A leak detector without the trait maps with a null last leak.
        assertNull((device(DeviceType.LEAK_DETECTOR).toSmartDevice() as LeakDetector).lastLeakDetection)

        // A present trait missing its state key throws rather than defaulting.
        val noLevel = device(DeviceType.LIGHT, trait(TraitName.LIGHT_DIMMER_LEVEL, "brightness" to "40"))
        assertThrows(NullPointerException::class.java) { noLevel.toSmartDevice() }
        // A trait with a null state map throws the same way.
        val noStates = device(DeviceType.HUB, Trait(TraitName.HUB_POWER, null, emptyList()))
        assertThrows(NullPointerException::class.java) { noStates.toSmartDevice() }
    }
}
