package profile

import java.util.UUID

/** The signed-in user's profile, as the app keeps it. */
data class Profile(
    val uuid: UUID,
    val name: String,
    val email: String,
)
