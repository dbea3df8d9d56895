/*
 * Models the kinds of device list as a sealed Parcelable hierarchy. A when over it must handle the
 * unit, communal-area and disputed cases, and any case can be placed in an Android Bundle or
 * Intent.
 */
package com.melrovan.android.domain.model.smartdevice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.ZoneId
import java.util.UUID

sealed class DevicesListType : Parcelable {
    /**
     * Only this case has a Matter flag and a nullable hub UUID, so a unit list may have no hub.
     */
    @Parcelize
    data class UnitList(
        val name: String,
        val location: String,
        val spaceUuid: UUID,
        val zoneId: ZoneId,
        val isDimmerLightsEnabled: Boolean,
        val isMatterEnabled: Boolean,
        val hubUuid: UUID?,
    ) : DevicesListType()

    @Parcelize
    data class CommunalArea(
        val name: String,
        val location: String,
        val spaceUuid: UUID,
        val zoneId: ZoneId,
        val isDimmerLightsEnabled: Boolean,
        val isLightsGroupEnabled: Boolean,
    ) : DevicesListType()

    @Parcelize
    data class DisputedDevices(
        val name: String,
        val instructions: String,
    ) : DevicesListType()
}
