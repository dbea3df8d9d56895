package content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Content that a push notification or an intent extra hands to the app. */
@Parcelize
open class LatchContent(val type: NotificationType? = null) : Parcelable {
    /**
     * Written out because LatchContent isn't a data class; ErrorContent prints as
     * LatchContent(type=null).
     */
    override fun toString() = "LatchContent(type=$type)"
}

/** Content that reports a failure instead of something to show. */
@Parcelize
class ErrorContent : LatchContent()

enum class NotificationType { SUBSCRIBED }
