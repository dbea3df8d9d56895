package datetime

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

/** Date and time that an access gets when none is chosen: the given zone's date, at midnight. */
object DateTimeDefaults {
    val defaultTime: LocalTime = LocalTime.MIDNIGHT

    /**
     * Today in the given zone, which can differ from the device's own date.
     */
    fun currentDate(zoneId: ZoneId): LocalDate = LocalDate.now(zoneId)
}
