/*
 * Holds the parcelable state of the door access summary screen. It is built either from a few
 * fields or from an add-access form state. The form-based constructor turns the form's index
 * values into domain enums, fills a missing start or end with defaults in the form's zone, and
 * keeps the chosen door set in `originalLatchDeviceUuids` as a baseline. Derived properties
 * compare later edits against that baseline, report whether date/time or door edits are pending,
 * and give the edited start and end as text.
 */
package com.melrovan.android.latchapp.screen.access.summary

import com.melrovan.android.domain.model.DoorCodeAccessType
import com.melrovan.android.domain.model.ServiceProvider
import com.melrovan.android.latchapp.screen.access.add.AddAccessViewState
import com.melrovan.android.latchapp.screen.access.add.GuestAccess
import com.melrovan.android.latchapp.screen.base.BaseViewModelState
import datetime.DateTimeDefaults
import java.util.UUID
import org.parceler.Parcel
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

@Parcel
data class DoorAccessSummaryViewState(

     var guestName: String? = null,
     var guestEmail: String? = null,
     var guestPhone: String? = null,
     var startDateTime: LocalDateTime? = null,
     var endDateTime: LocalDateTime? = null,
     var zoneId: ZoneId? = null,
     var latchDeviceUuids: Set<UUID>? = null,
     var latchBuildingsUuids: Set<UUID>? = null,
     var accessType: DoorCodeAccessType = DoorCodeAccessType.UNKNOWN,
     var serviceProviderType: ServiceProvider? = null,
     var note: String? = null,
     var invitationUuid: UUID? = null,
     var isNew: Boolean = true,
     var guestAccessList: MutableList<GuestAccess>? = null,
     var isEditAccessState: Boolean = false,
     var dateTimeHasChanged: Boolean = false,
     var doorListHasChanged: Boolean = false,
     var originalLatchDeviceUuids: Set<UUID>? = null,
     var startDate: LocalDate? = null,
     var startTime: LocalTime? = null,
     var endDate: LocalDate? = null,
     var endTime: LocalTime? = null,

     ) : BaseViewModelState() {

    /**
     * Delegates to the all-defaults primary constructor, then overrides four fields; every other
     * field keeps its default.
     */
    constructor(
        accessType: DoorCodeAccessType,
        invitationUuid: UUID?,
        guestName: String?,
        isNew: Boolean
    ) : this() {
        this.accessType = accessType
        this.invitationUuid = invitationUuid
        this.guestName = guestName
        this.isNew = isNew
    }

    constructor(viewState: AddAccessViewState) : this() {
        guestName = viewState.guestName
        guestEmail = viewState.guestEmail
        guestPhone = viewState.guestPhone

        val type = viewState.dateOption
        val zone = viewState.zoneId
        val startDate = viewState.startDate
        val startTime = viewState.startTime
        // Without an explicit date and time, fall back to today or tomorrow at the default time
        startDateTime = when {
            startDate != null && startTime != null -> LocalDateTime.of(startDate, startTime)
            type == 0 -> LocalDateTime.of(DateTimeDefaults.currentDate(zone!!), DateTimeDefaults.defaultTime)
            else -> LocalDateTime.of(DateTimeDefaults.currentDate(zone!!).plusDays(1.toLong()), DateTimeDefaults.defaultTime)
        }

        val endDate = viewState.endDate
        val endTime = viewState.endTime
        // Unlike the start, only option 0 or 1 gets a default end. For example, option 2 with no
        // end date leaves endDateTime null.
        endDateTime = when {
            endDate != null && endTime != null -> LocalDateTime.of(endDate, endTime)
            type == 0 -> LocalDateTime.of(DateTimeDefaults.currentDate(zone!!), DateTimeDefaults.defaultTime)
            type == 1 -> LocalDateTime.of(DateTimeDefaults.currentDate(zone!!).plusDays(1.toLong()), DateTimeDefaults.defaultTime)
            else -> null
        }

        this.zoneId = zone
        this.latchDeviceUuids = viewState.latchDeviceUuids
        this.accessType = when (val accessType = viewState.accessTypeIndex) {
            0 -> DoorCodeAccessType.DAILY
            1 -> DoorCodeAccessType.PERMANENT
            else -> DoorCodeAccessType.UNKNOWN
        }
        // Maps indices 0 to 7 in the listed order, and any other value gives no provider.
        this.serviceProviderType = when (val serviceProviderType = viewState.serviceOrderType.value) {
            0 -> ServiceProvider.HOUSEKEEPING
            1 -> ServiceProvider.MAINTENANCE
            2 -> ServiceProvider.DOG_WALKING
            3 -> ServiceProvider.BABYSITTING
            4 -> ServiceProvider.GROCERY
            5 -> ServiceProvider.LAUNDRY
            6 -> ServiceProvider.SCHEDULED_VIEWING
            7 -> ServiceProvider.OTHER
            else -> null
        }

        this.note = viewState.note
        this.guestAccessList = viewState.guestAccessList
        this.latchBuildingsUuids = viewState.latchBuildingsUuids
        // Both door fields now point to the same set taken from the form, so addedDoorsUUID starts
        // out empty.
        this.originalLatchDeviceUuids = viewState.latchDeviceUuids
    }

    /**
     * Returns null when there is no current door set. Otherwise it copies the set and removes the
     * baseline doors, and a null baseline removes nothing. For example, current {A, B, C} and
     * baseline {A} give [B, C], in set iteration order.
     */
    val addedDoorsUUID: List<UUID>?
        get() {
            val set = latchDeviceUuids?.toMutableSet() ?: return null
            val originalSet = originalLatchDeviceUuids?.toMutableSet()
            set.removeAll(originalSet ?: mutableSetOf())
            return set.toList()
        }

    val areOngoingChanges: Boolean get() = dateTimeHasChanged || doorListHasChanged

    /**
     * Text comes from LocalDateTime.toString, in ISO-8601 form.
     */
    val updatedStartDateTime: String get() = startDate?.let { LocalDateTime.of(it, startTime) }.toString()
    /**
     * Gives an empty string when no end time is set. Otherwise it formats the end the same way as
     * the start.
     */
    val updatedEndDateTime: String
        get() = if (endTime == null) "" else
            endDate?.let { LocalDateTime.of(it, endTime) }.toString()

}
