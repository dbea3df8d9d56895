package screens

import android.os.Parcelable
import java.util.UUID
import kotlinx.parcelize.Parcelize

/** What a screen is opened for, handed over in the extra "extra.route_type". */
abstract class RouteType : Parcelable

/** Opens the booking of one space. */
@Parcelize
data class BookingRoute(val spaceId: UUID) : RouteType()
