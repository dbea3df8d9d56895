/*
 * Realm row for one named trait of a device, holding its parameter rows and the commands it
 * accepts, with names stored as enum constant names.
 */
package com.melrovan.android.data.storage.model.smartdevice

import devices.TraitCommand
import devices.TraitName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.Required

internal open class TraitEntity(
    name: TraitName,
    params: Collection<TraitParamEntity>,
    commands: Collection<TraitCommand>
) : RealmObject() {

    // region:Stored Properties

    @Required
    private var name: String = name.name

    /**
     * Raw command names, read only through getCommands.
     */
    private var commands = RealmList<String>()

    var params = RealmList<TraitParamEntity>()
        private set

    /**
     * Inverse of SmartDeviceEntity.traits, filled by Realm and never written by this class.
     */
    @LinkingObjects(value = "traits")
    private val device: RealmResults<SmartDeviceEntity>? = null

    // endregion:Stored Properties

    // region:Computed Properties

    fun getName(): TraitName = try {
        TraitName.valueOf(name)
    } catch (e: IllegalArgumentException) {
        TraitName.UNKNOWN
    }

    /**
     * Names that match no TraitCommand map to UNKNOWN and are then removed, along with any stored
     * UNKNOWN, so the result can be shorter than the stored list.
     */
    fun getCommands(): List<TraitCommand> = commands.map {
        try {
            TraitCommand.valueOf(it)
        } catch (e: IllegalArgumentException) {
            TraitCommand.UNKNOWN
        }
    }.filter { it != TraitCommand.UNKNOWN }

    // endregion:Computed Properties

    init {
        this.params.addAll(params)
        commands.forEach { this.commands.add(it.name) }
    }

    constructor() : this(TraitName.UNKNOWN, emptyList(), emptyList())
}
