/*
 * Realm row recording one LogType event for a device. The device and space names are copied beside
 * their UUIDs, so an entry can be shown without looking either of them up. As in the other
 * entities here, UUIDs and enums are stored as strings. Getters turn them back and fall back to
 * UNKNOWN on unmatched names.
 */
package com.melrovan.android.data.storage.model.smartdevice

import conversion.UuidConverter
import devices.DeviceType
import devices.LogType
import identity.UuidFactory
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.Date
import java.util.UUID

internal open class SmartDeviceLogEntity(
    uuid: UUID,
    deviceUuid: UUID,
    deviceName: String,
    spaceUuid: UUID,
    spaceName: String,
    deviceType: DeviceType,
    logType: LogType,
    timestamp: Date
) : RealmObject() {

    // region:Stored Properties

    @PrimaryKey
    @Required
    private var uuid: String = UuidConverter.uuidToString(uuid)

    /**
     * A plain string, not a Realm link, so no relation to a SmartDeviceEntity row is enforced.
     */
    @Required
    private var deviceUuid: String = UuidConverter.uuidToString(deviceUuid)

    @Required
    var deviceName: String = deviceName

    @Required
    private var spaceUuid: String = UuidConverter.uuidToString(spaceUuid)

    @Required
    var spaceName: String = spaceName

    @Required
    private var deviceType: String = deviceType.name

    @Required
    private var logType: String = logType.name

    /**
     * The no-arg constructor fills this with the time the instance is created.
     */
    @Required
    var timestamp: Date = timestamp

    // endregion:Stored Properties

    // region:Computed Properties

    fun getUuid(): UUID = UuidConverter.stringToUuid(uuid)

    fun getDeviceUuid(): UUID = UuidConverter.stringToUuid(deviceUuid)

    fun getSpaceUuid(): UUID = UuidConverter.stringToUuid(spaceUuid)

    fun getDeviceType(): DeviceType = try {
        DeviceType.valueOf(deviceType)
    } catch (e: IllegalArgumentException) {
        DeviceType.UNKNOWN
    }

    fun getLogType(): LogType = try {
        LogType.valueOf(logType)
    } catch (e: IllegalArgumentException) {
        LogType.UNKNOWN
    }

    // endregion:Computed Properties

    constructor() : this(
        UuidFactory.create(),
        UuidFactory.create(),
        "",
        UuidFactory.create(),
        "",
        DeviceType.UNKNOWN,
        LogType.UNKNOWN,
        Date()
    )
}
