/*
 * Realm row holding a device count per space. spaceUuid is the primary key, so each space has at
 * most one row, and the no-arg constructor for Realm starts the count at 0.
 */
package com.melrovan.android.data.storage.model.smartdevice

import conversion.UuidConverter
import identity.UuidFactory
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.UUID

internal open class SmartDeviceSummaryEntity(spaceUuid: UUID, deviceCount: Int) : RealmObject() {

    // region:Stored Properties

    @PrimaryKey
    @Required
    private var spaceUuid: String = UuidConverter.uuidToString(spaceUuid)

    var deviceCount: Int = deviceCount

    // endregion:Stored Properties

    // region:Computed Properties

    fun getSpaceUuid(): UUID = UuidConverter.stringToUuid(spaceUuid)

    // endregion:Computed Properties

    constructor() : this(UuidFactory.create(), 0)
}
