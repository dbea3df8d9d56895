package com.melrovan.android.domain.model.smartdevice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ux.A_2
import java.util.UUID

sealed class DevicesListType : Parcelable {
    /**
     * hubUuid is null when the unit has no hub attached.
     */
    @Parcelize
    data class UnitList(
        val name: String,
        val location: String,
        val spaceUuid: UUID,
        val zoneId: A_2,
        val isDimmerLightsEnabled: Boolean,
        val isMatterEnabled: Boolean,
        val hubUuid: UUID?,
    ) : DevicesListType()

    @Parcelize
    data class CommunalArea(
        val name: String,
        val location: String,
        val spaceUuid: UUID,
        val zoneId: A_2,
        val isDimmerLightsEnabled: Boolean,
        val isLightsGroupEnabled: Boolean,
    ) : DevicesListType()

    /**
     * Carries only display text, with no space or zone identifiers.
     */
    @Parcelize
    data class DisputedDevices(
        val name: String,
        val instructions: String,
    ) : DevicesListType()
}
