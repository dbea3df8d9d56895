package profile

import logging.AppLog
import java.util.UUID

/** The steps of a profile refresh between the backend and the store. */
object ProfileFunctions {
    /** The backend's profile as the app's. */
    @JvmField
    val mapper: (ProfileResponse) -> Profile = {
        Profile(UUID.fromString(it.uuid), "${it.firstName} ${it.lastName}", it.email)
    }

    /** Notes the refreshed profile in the log. */
    @JvmField
    val consumer: (Profile) -> Unit = { AppLog.d("profile of ${it.name}") }
}
