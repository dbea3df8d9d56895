/*
 * Realm row for one trait parameter, storing its name as a TraitParamName constant name and its
 * value as a JSON string that this class never parses.
 */
package com.melrovan.android.data.storage.model.smartdevice

import devices.TraitParamName
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.Required

internal open class TraitParamEntity(
    paramName: TraitParamName,
    paramValueAsJson: String
) : RealmObject() {

    // region:Stored Properties

    @Required
    var name: String = paramName.name

    @Required
    var valueAsJson: String = paramValueAsJson

    /**
     * Inverse of TraitEntity.params, filled by Realm.
     */
    @LinkingObjects(value = "params")
    private val trait: RealmResults<TraitEntity>? = null

    // endregion:Stored Properties

    // region:Computed Properties

    val nameValue
        get() = try {
            // An unmatched name reads as UNKNOWN rather than throwing.
            TraitParamName.valueOf(name)
        } catch (e: IllegalArgumentException) {
            TraitParamName.UNKNOWN
        }

    // endregion:Computed Properties

    constructor() : this(TraitParamName.UNKNOWN, "")
}
