package navigation

import java.util.UUID

/** Where a deep link leads. */
sealed class Destination

object Home : Destination()

object Dashboard : Destination()

object Settings : Destination()

object Unrouted : Destination()

/**
 * The only destination that carries data, the booking's UUID.
 */
data class BookingRoute(val bookingUuid: UUID) : Destination()
