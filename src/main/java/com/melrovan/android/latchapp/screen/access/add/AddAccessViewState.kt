package com.melrovan.android.latchapp.screen.access.add

import androidx.lifecycle.MutableLiveData
import java.util.UUID
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

/**
 * What the add-access screen has gathered for a new guest access; the door-access summary is built
 * from it. [dateOption] is 0 for today and 1 for tomorrow, [accessTypeIndex] 0 for daily and 1 for
 * permanent access, and [serviceOrderType] holds the index of the chosen service provider.
 */
class AddAccessViewState {
    var guestName: String? = null
    var guestEmail: String? = null
    var guestPhone: String? = null
    var dateOption: Int = 0
    var zoneId: ZoneId? = null
    var startDate: LocalDate? = null
    var startTime: LocalTime? = null
    var endDate: LocalDate? = null
    var endTime: LocalTime? = null
    var latchDeviceUuids: Set<UUID>? = null
    var latchBuildingsUuids: Set<UUID>? = null
    var accessTypeIndex: Int = 0
    /**
     * LiveData, unlike the other fields, so observers can follow the chosen provider. It holds no
     * value until one is set.
     */
    val serviceOrderType = MutableLiveData<Int>()
    var note: String? = null
    /**
     * Null until a list is assigned; add to it only after creating it.
     */
    var guestAccessList: MutableList<GuestAccess>? = null
}
