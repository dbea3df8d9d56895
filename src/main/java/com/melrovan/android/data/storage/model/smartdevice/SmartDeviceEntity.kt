/*
 * Realm row for one smart device, tied to a space by spaceUuid and owning a list of TraitEntity
 * rows. UUIDs are stored as strings through UuidConverter, and enums are stored as their constant
 * names. The typed getters convert these back, and a name that matches no enum constant yields a
 * default constant instead of an exception. The main constructor converts its typed arguments
 * once, and the no-arg constructor exists because Realm needs one to create instances.
 */
package com.melrovan.android.data.storage.model.smartdevice

import conversion.UuidConverter
import devices.ConnectionStatus
import devices.ConsentStatus
import devices.DeviceModel
import devices.DeviceType
import devices.Manufacturer
import devices.UpdateStatus
import identity.UuidFactory
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.UUID

internal open class SmartDeviceEntity(
    uuid: UUID,
    spaceUuid: UUID,
    name: String,
    type: DeviceType,
    manufacturer: Manufacturer,
    model: DeviceModel,
    connectionStatus: ConnectionStatus,
    isRestricted: Boolean,
    consentStatus: ConsentStatus,
    updateStatus: UpdateStatus,
    traits: List<TraitEntity>
) : RealmObject() {

    // region:Stored Properties

    @PrimaryKey
    @Required
    private var uuid: String = UuidConverter.uuidToString(uuid)

    /**
     * Indexed for lookups by space, but not unique, since many devices may share one space.
     */
    @Index
    @Required
    private var spaceUuid: String = UuidConverter.uuidToString(spaceUuid)

    @Required
    var name: String = name

    @Required
    private var type: String = type.name

    @Required
    private var manufacturer: String = manufacturer.name

    @Required
    var model: String = model.name

    /**
     * The stored field is named connection, and Realm queries must use that name.
     */
    @Required
    private var connection: String = connectionStatus.name

    var isRestricted: Boolean = isRestricted

    @Required
    private var consentStatus: String = consentStatus.name

    @Required
    private var updateStatus: String = updateStatus.name

    var traits = RealmList<TraitEntity>()
        private set

    // endregion:Stored Properties

    // region:Computed Properties

    fun getUuid(): UUID = UuidConverter.stringToUuid(uuid)

    fun getSpaceUuid(): UUID = UuidConverter.stringToUuid(spaceUuid)

    fun getType(): DeviceType = try {
        DeviceType.valueOf(type)
    } catch (e: IllegalArgumentException) {
        DeviceType.UNKNOWN
    }

    fun getManufacturer(): Manufacturer = try {
        Manufacturer.valueOf(manufacturer)
    } catch (e: IllegalArgumentException) {
        Manufacturer.UNKNOWN
    }

    val modelValue
        get() = try {
            DeviceModel.valueOf(model)
        } catch (e: IllegalArgumentException) {
            DeviceModel.UNKNOWN
        }

    fun getConnectionStatus(): ConnectionStatus = try {
        ConnectionStatus.valueOf(connection)
    } catch (e: IllegalArgumentException) {
        ConnectionStatus.UNKNOWN
    }

    fun getConsentStatus(): ConsentStatus = try {
        ConsentStatus.valueOf(consentStatus)
    } catch (e: IllegalArgumentException) {
        ConsentStatus.NONE
    }

    fun getUpdateStatus(): UpdateStatus = try {
        UpdateStatus.valueOf(updateStatus)
    } catch (e: IllegalArgumentException) {
        UpdateStatus.NOT_UPDATING
    }

    // endregion:Computed Properties

    init {
        // Kotlin runs initialisers and init blocks in text order, so this block must stay below
        // the traits property, or it would add to a list not yet created.
        traits.forEach { this.traits.add(it) }
    }

    /**
     * uuid and spaceUuid get new values from UuidFactory on each call, and the other fields take
     * placeholder defaults.
     */
    constructor() : this(
        UuidFactory.create(),
        UuidFactory.create(),
        "unknown",
        DeviceType.UNKNOWN,
        Manufacturer.UNKNOWN,
        DeviceModel.UNKNOWN,
        ConnectionStatus.UNKNOWN,
        false,
        ConsentStatus.NONE,
        UpdateStatus.NOT_UPDATING,
        emptyList()
    )
}
