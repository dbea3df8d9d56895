package com.melrovan.android.latchapp.screen.access.summary

import android.os.Parcel
import com.melrovan.android.domain.model.DoorCodeAccessType
import com.melrovan.android.domain.model.ServiceProvider
import com.melrovan.android.latchapp.screen.access.add.AddAccessViewState
import com.melrovan.android.latchapp.screen.access.add.GuestAccess
import com.melrovan.android.latchapp.screen.access.summary.doorcode.DoorCodesViewModelState
import com.melrovan.android.latchapp.screen.base.BaseViewModelStateFlags
import doorcodes.DoorCode
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.parceler.Parcels
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

/** The door-access summary's computations and the two Kotlin wrappers. */
@RunWith(RobolectricTestRunner::class)
class DoorAccessSummaryViewStateTest {
    /**
     * A zone far from UTC, so a date taken in the wrong zone tends to show up a day off.
     */
    private val zone = ZoneId.of("Pacific/Auckland")
    private val front = UUID.fromString("123e4567-e89b-12d3-a456-426614174000")
    private val back = UUID.fromString("223e4567-e89b-12d3-a456-426614174000")

    /**
     * setDataPosition(0) is needed before reading, or the creator would read from the end of what
     * was written.
     */
    private fun roundTrip(state: DoorAccessSummaryViewState): DoorAccessSummaryViewState {
        val parcel = Parcel.obtain()
        `DoorAccessSummaryViewState$$Parcelable`(state).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return `DoorAccessSummaryViewState$$Parcelable`.CREATOR.createFromParcel(parcel).parcel
    }

    @Test
    fun dailyAccessForTodayStartsAndEndsTodayAtTheDefaultTime() {
        // "Today" is midnight of today's date in this zone, not in the host's.
        val today = LocalDateTime.of(LocalDate.now(zone), LocalTime.MIDNIGHT)
        val summary = DoorAccessSummaryViewState(AddAccessViewState().apply {
            zoneId = zone
            // Indices as the asserts show them: dateOption 0 is today, 1 tomorrow and 2 an
            // explicit start. accessTypeIndex 0 is daily and 1 permanent. Service order value 2 is
            // dog walking.
            dateOption = 0
            accessTypeIndex = 0
            serviceOrderType.value = 2
            latchDeviceUuids = setOf(front)
        })

        assertEquals(DoorCodeAccessType.DAILY, summary.accessType)
        assertEquals(today, summary.startDateTime)
        assertEquals(today, summary.endDateTime)
        assertEquals(ServiceProvider.DOG_WALKING, summary.serviceProviderType)
        assertEquals(emptyList<UUID>(), summary.addedDoorsUUID)
    }

    @Test
    fun permanentAccessFromTomorrowKeepsAnExplicitStart() {
        val tomorrow = LocalDateTime.of(LocalDate.now(zone).plusDays(1), LocalTime.MIDNIGHT)
        val summary = DoorAccessSummaryViewState(AddAccessViewState().apply {
            zoneId = zone
            dateOption = 1
            accessTypeIndex = 1
        })
        assertEquals(DoorCodeAccessType.PERMANENT, summary.accessType)
        assertEquals(tomorrow, summary.startDateTime)
        assertEquals(tomorrow, summary.endDateTime)
        // Without a service order there is no provider type.
        assertNull(summary.serviceProviderType)

        val explicit = DoorAccessSummaryViewState(AddAccessViewState().apply {
            zoneId = zone
            dateOption = 2
            startDate = LocalDate.of(2026, 5, 1)
            startTime = LocalTime.of(9, 30)
        })
        assertEquals(LocalDateTime.of(2026, 5, 1, 9, 30), explicit.startDateTime)
        // An explicit start leaves the end open.
        assertNull(explicit.endDateTime)
    }

    @Test
    fun computedValuesFollowTheEdits() {
        val summary = DoorAccessSummaryViewState(DoorCodeAccessType.DAILY, null, "Ada", false).apply {
            latchDeviceUuids = setOf(front, back)
            originalLatchDeviceUuids = setOf(back)
            startDate = LocalDate.of(2026, 5, 1)
            startTime = LocalTime.of(9, 30)
        }
        // Added doors are the current set minus the original ones: {front, back} − {back} =
        // [front].
        assertEquals(listOf(front), summary.addedDoorsUUID)
        // Editing the door set alone isn't an ongoing change; the doorListHasChanged flag is what
        // counts.
        assertFalse(summary.areOngoingChanges)
        summary.doorListHasChanged = true
        assertTrue(summary.areOngoingChanges)
        assertEquals("2026-05-01T09:30", summary.updatedStartDateTime)
        // No end date and no end time gives an empty string.
        assertEquals("", summary.updatedEndDateTime)
        summary.endTime = LocalTime.of(18, 0)
        assertEquals("null", summary.updatedEndDateTime)
        summary.endDate = LocalDate.of(2026, 5, 3)
        // Date and time together give the ISO local date-time.
        assertEquals("2026-05-03T18:00", summary.updatedEndDateTime)
    }

    @Test
    fun summaryRoundTripsThroughItsCreator() {
        val state = DoorAccessSummaryViewState(
            guestName = "Ada", guestEmail = "ada@example.org", guestPhone = "+1 555 0100",
            startDateTime = LocalDateTime.of(2026, 5, 1, 9, 30), endDateTime = LocalDateTime.of(2026, 5, 3, 18, 0),
            zoneId = zone, latchDeviceUuids = setOf(front, back), latchBuildingsUuids = setOf(back),
            accessType = DoorCodeAccessType.PERMANENT, serviceProviderType = ServiceProvider.SCHEDULED_VIEWING,
            note = "side gate", invitationUuid = front, isNew = false, guestAccessList = mutableListOf(GuestAccess(), GuestAccess()),
            isEditAccessState = true, dateTimeHasChanged = true, doorListHasChanged = true, originalLatchDeviceUuids = setOf(front),
            startDate = LocalDate.of(2026, 5, 1), startTime = LocalTime.of(9, 30), endDate = LocalDate.of(2026, 5, 3), endTime = LocalTime.of(18, 0),
        )
        // The initialized flag isn't a constructor field, so it is set here to check that it
        // survives the parcel.
        BaseViewModelStateFlags.setInitialized(state, true)

        val read = roundTrip(state)

        // Guest entries are checked by count and type; every other field is checked by equality.
        assertEquals(state.copy(guestAccessList = null), read.copy(guestAccessList = null))
        assertEquals(2, read.guestAccessList!!.count { it is GuestAccess })
        assertTrue(BaseViewModelStateFlags.isInitialized(read))
    }

    @Test
    fun nullFieldsStayNullAndAnEmptySetStaysEmpty() {
        // An empty set must come back empty, not null, while the null fields stay null.
        val state = DoorAccessSummaryViewState(latchDeviceUuids = emptySet())

        val read = roundTrip(state)

        assertEquals(state, read)
        assertEquals(emptySet<UUID>(), read.latchDeviceUuids)
        assertNull(read.latchBuildingsUuids)
        assertNull(read.guestAccessList)
        assertNull(read.serviceProviderType)
    }

    @Test
    fun doorCodesRoundTripThroughParcels() {
        val state = DoorCodesViewModelState(listOf(DoorCode(), DoorCode()), "front", DoorCode(), true)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(Parcels.wrap(state), 0)
        parcel.setDataPosition(0)

        // readParcelable needs a class loader that can find the generated wrapper.
        val read = Parcels.unwrap<DoorCodesViewModelState>(parcel.readParcelable(javaClass.classLoader))

        assertEquals("front", read.searchText)
        assertTrue(read.isResetDoorCodeEnabled)
        assertEquals(2, read.doorCodes.count { it is DoorCode })
        assertTrue(read.selectedDoorCode is DoorCode)
    }
}
