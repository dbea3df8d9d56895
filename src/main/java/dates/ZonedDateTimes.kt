package dates

import java.util.Date
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/** The same instant as this date, seen in [zoneId]. */
fun Date.toZonedDateTime(zoneId: ZoneId): ZonedDateTime = DateTimeUtils.toInstant(this).atZone(zoneId)
