package examples

import com.melrovan.android.data.network.model.smartdevice.SmartDeviceContract
import com.melrovan.android.data.network.model.smartdevice.SmartDeviceLogContract
import com.melrovan.android.data.network.model.smartdevice.SmartDeviceLogsContract
import com.melrovan.android.data.storage.model.smartdevice.SmartDeviceEntity
import com.melrovan.android.data.storage.model.smartdevice.SmartDeviceLogEntity
import com.melrovan.android.data.storage.model.smartdevice.SmartDeviceSummaryEntity
import com.melrovan.android.data.storage.model.smartdevice.TraitEntity
import com.melrovan.android.data.storage.model.smartdevice.TraitParamEntity
import com.melrovan.android.domain.model.smartdevice.DevicesListType
import com.melrovan.android.domain.model.smartdevice.Hub
import com.melrovan.android.domain.model.smartdevice.LeakDetector
import com.melrovan.android.domain.model.smartdevice.SmartDeviceLogMapper.toSmartDeviceLogs
import com.melrovan.android.domain.model.smartdevice.SmartDeviceMapper.toLights
import com.melrovan.android.domain.model.smartdevice.SmartDeviceMapper.toSmartDevices
import com.melrovan.android.domain.model.smartdevice.Thermostat
import devicedto.DeviceType
import devicedto.SmartDeviceDto
import devicedto.UpdateStatusDto
import devicelogdto.SmartDeviceLogDto
import devices.TraitCommand
import devices.TraitName
import devices.TraitParamName
import devicestatus.ConnectionStatus
import devicestatus.ConsentStatus
import dto.DeviceModel
import dto.LogType
import dto.Manufacturer
import grpc.Trait
import java.io.File
import java.util.Date
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.modules.SerializersModule
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * The smart-device models as a library: reads a JSON file of devices and device logs in the
 * network contracts' form, builds the DTOs, maps them to the domain and prints it, then builds the
 * storage entities from the same values and reads them back.
 *
 * `./example models <file> [now]` (README: "Examples"); now is an ISO date-time, default the clock.
 */
object ModelsExample {
    /** The contracts' JSON: UUIDs and dates as ISO strings, trait parameters kept as JSON. */
    val json = Json {
        // Contract keys that the classes don't declare are skipped instead of failing the decode.
        ignoreUnknownKeys = true
        serializersModule = SerializersModule {
            // UUIDs are read and written in their canonical string form.
            contextual(UUID::class, string("UUID", UUID::fromString, UUID::toString))
            // Dates are ISO instants; a string that Instant.parse rejects throws out of the
            // decode.
            contextual(Date::class, string("Date", { Date.from(java.time.Instant.parse(it)) }, { it.toInstant().toString() }))
            // Values typed Any, which are the trait parameters, stay raw JsonElements; serialize
            // casts back, so only a JsonElement can be written.
            contextual(Any::class, object : KSerializer<Any> {
                override val descriptor = JsonElement.serializer().descriptor
                // The casts hold only under a JSON format such as this Json.
                override fun deserialize(decoder: Decoder): Any = (decoder as JsonDecoder).decodeJsonElement()
                override fun serialize(encoder: Encoder, value: Any) = (encoder as JsonEncoder).encodeJsonElement(value as JsonElement)
            })
        }
    }

    /** The unit that the devices are listed for (the file's "unit"). */
    @Serializable
    class UnitJson(
        val name: String,
        val location: String,
        @Contextual val spaceUUID: UUID,
        val zoneId: String,
        val isDimmerLightsEnabled: Boolean,
        val isMatterEnabled: Boolean,
    )

    @JvmStatic
    fun main(args: Array<String>) {
        /**
         * Parsed once to a tree, so the same root feeds several decodes.
         */
        val root = json.parseToJsonElement(File(args[0]).readText()).jsonObject
        /**
         * "devices" is required: getValue throws NoSuchElementException when it is absent.
         */
        val devices = json.decodeFromJsonElement(ListSerializer(SmartDeviceContract.serializer()), root.getValue("devices"))
            .map { it.toDto() }
        /**
         * The logs contract is decoded from the whole root; ignoreUnknownKeys lets "devices" and
         * "unit" pass.
         */
        val logs = json.decodeFromJsonElement<SmartDeviceLogsContract>(root).activityLogs.map { it.toDto() }
        /**
         * "unit" is optional; without it the list header is skipped and the system zone is used.
         */
        val unit = root["unit"]?.let { json.decodeFromJsonElement<UnitJson>(it) }
        val zoneId = unit?.let { ZoneId.of(it.zoneId) } ?: ZoneId.systemDefault()
        /**
         * The optional second argument must carry an offset or zone, as ZonedDateTime.parse
         * requires; now moves to the unit's zone, so withinDay and withinMonth compare there.
         */
        val now = (args.getOrNull(1)?.let { ZonedDateTime.parse(it) } ?: ZonedDateTime.now()).withZoneSameInstant(zoneId)
        val smartDevices = devices.toSmartDevices()

        if (unit != null) {
            // Only a hub in the unit's own space counts; null when none matches.
            val hub = smartDevices.filterIsInstance<Hub>().firstOrNull { it.spaceUuid == unit.spaceUUID }
            println("== devices list: " + DevicesListType.UnitList(unit.name, unit.location, unit.spaceUUID, zoneId,
                unit.isDimmerLightsEnabled, unit.isMatterEnabled, hub?.uuid))
        }
        println("== smart devices (now $now)")
        for (device in smartDevices) {
            println(device)
            when (device) {
                is Thermostat -> {
                    device.temperature?.run { println("   shown: ambient $ambientTemp in $scale") }
                    device.temperatureSetpoint?.run {
                        println("   shown: cool $coolTemp ($coolTempRangeLow..$coolTempRangeHigh), heat $heatTemp " +
                            "($heatTempRangeLow..$heatTempRangeHigh), min gap $coolHeatMinDelta")
                    }
                }
                is LeakDetector -> device.lastLeakDetection?.let {
                    println("   last leak within a day: ${it.withinDay(now, zoneId)}, within a month: ${it.withinMonth(now, zoneId)}")
                }
                else -> Unit
            }
        }
        /**
         * Lights are mapped from the DTOs themselves, not from smartDevices.
         */
        println("== lights: " + devices.toLights().joinToString { "${it.name} on=${it.lightOnOffState?.isSwitchOn} level=${it.lightDimmerLevel?.level}" })
        println("== device logs")
        logs.toSmartDeviceLogs().forEach { println("$it within a day: ${it.withinDay(now, zoneId)}") }

        println("== stored entities, read back")
        devices.map { it.toEntity() }.forEach { entity ->
            println("${entity.getUuid()} space ${entity.getSpaceUuid()} '${entity.name}' ${entity.getType()} ${entity.getManufacturer()} " +
                "${entity.modelValue} ${entity.getConnectionStatus()} restricted=${entity.isRestricted} ${entity.getConsentStatus()} ${entity.getUpdateStatus()}")
            entity.traits.forEach { trait ->
                println("   ${trait.getName()} " + trait.params.joinToString { "${it.nameValue}=${it.valueAsJson}" } + " commands ${trait.getCommands()}")
            }
        }
        logs.map { SmartDeviceLogEntity(it.uuid, it.deviceUuid, it.deviceName, it.spaceUuid, it.spaceName, it.deviceType, it.logType, it.timestamp) }
            .forEach { println("log ${it.getUuid()} ${it.getDeviceType()} ${it.getLogType()} '${it.deviceName}' (${it.getDeviceUuid()}) in '${it.spaceName}' (${it.getSpaceUuid()}) at ${it.timestamp.toInstant()}") }
        /**
         * One summary per space: three devices, two of them in one space, give counts 2 and 1.
         */
        devices.groupBy { it.spaceUuid }.map { (space, list) -> SmartDeviceSummaryEntity(space, list.size) }
            .forEach { println("summary: space ${it.getSpaceUuid()} has ${it.deviceCount} devices") }
    }

    /**
     * API strings unknown to the client become UNKNOWN (NONE for consent), and the update status
     * is always NOT_UPDATING. A parameter's JsonElement.toString keeps string quotes, so "x" is
     * stored as "\"x\"".
     */
    internal fun SmartDeviceContract.toDto() = SmartDeviceDto(
        uuid, spaceUUID, name, api(deviceType, DeviceType.UNKNOWN), api(deviceManufacturer, Manufacturer.UNKNOWN),
        api(deviceModel, DeviceModel.UNKNOWN), api(connection, ConnectionStatus.UNKNOWN), isRestricted,
        api(consentStatus, ConsentStatus.NONE), UpdateStatusDto.NOT_UPDATING,
        traits.map { trait ->
            Trait(api(trait.name, TraitName.UNKNOWN), trait.parameters.mapValues { it.value.toString() },
                trait.commands.map { api(it, TraitCommand.UNKNOWN) })
        },
    )

    fun SmartDeviceLogContract.toDto() = SmartDeviceLogDto(
        uuid, deviceUUID, deviceName, spaceUUID, spaceName, api(deviceType, DeviceType.UNKNOWN), api(logType, LogType.UNKNOWN), timestamp,
    )

    /** Stores the DTO's values: enums by constant name, trait parameters by TraitParamName. */
    internal fun SmartDeviceDto.toEntity() = SmartDeviceEntity(
        uuid, spaceUuid, name, type, manufacturer, model, connectionStatus, isRestricted, consentStatus, updateStatus,
        traits.map { trait ->
            TraitEntity(trait.name, trait.states.orEmpty().map { (key, value) -> TraitParamEntity(api(key, TraitParamName.UNKNOWN), value) }, trait.commands)
        },
    )

    /** The constant that the API spells [value] (its serial name), or [unknown]. */
    private inline fun <reified E : Enum<E>> api(value: String, unknown: E): E =
        try {
            // The value is matched against the constants' serial names through the same Json.
            json.decodeFromJsonElement<E>(JsonPrimitive(value))
        } catch (e: SerializationException) {
            // A name that matches no constant falls back to [unknown] instead of failing the
            // decode.
            unknown
        }

    /**
     * Builds a serializer for a type written as one JSON string, with the given parse and format.
     */
    private fun <T : Any> string(name: String, parse: (String) -> T, format: (T) -> String) = object : KSerializer<T> {
        override val descriptor = PrimitiveSerialDescriptor(name, PrimitiveKind.STRING)
        override fun deserialize(decoder: Decoder): T = parse(decoder.decodeString())
        override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(format(value))
    }
}
