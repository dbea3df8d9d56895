package widgetcore

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.melrovan.android.widget.R

/** The notifications of a widget unlock: the foreground one while it runs, and a failure. */
class WidgetUnlockNotifier(private val context: Context) {

    /**
     * Both the channel and the notifications go through this one manager.
     */
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Has only a title; it is the notification shown while the foreground unlock runs.
     */
    fun buildNotification(): Notification =
        builder().setContentTitle(context.getString(R.string.widget_unlocking)).build()

    fun showFailure(message: String, title: String) {
        // Uses one fixed id, so a new failure replaces the failure already shown.
        notificationManager.notify(
            FAILURE_NOTIFICATION_ID,
            builder().setContentTitle(title).setContentText(message).setAutoCancel(true).build(),
        )
    }

    private fun builder(): NotificationCompat.Builder {
        // Creating a channel that already exists changes nothing, so every notification makes sure
        // of the channel before use.
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.widget_unlock_channel), NotificationManager.IMPORTANCE_DEFAULT)
        )
        // The platform rejects a notification without a small icon, so every builder sets one.
        return NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.ic_widget_lock)
    }

    companion object {
        private const val CHANNEL_ID = "widget_unlock"
        private const val FAILURE_NOTIFICATION_ID = 12346
    }
}
