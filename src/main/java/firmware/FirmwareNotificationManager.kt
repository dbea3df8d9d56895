package firmware

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.melrovan.android.latchapp.R

/** The notification shown while a lock's firmware is upgraded. */
class FirmwareNotificationManager(private val context: Context) {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Needs API 26 or later. The channel must exist before the first notify, and a repeat call
     * only updates it.
     */
    fun createFirmwareUpgradeChannel() {
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.firmware_upgrade_channel), NotificationManager.IMPORTANCE_LOW)
        )
    }

    /**
     * An ongoing, indeterminate progress notification: the user can't swipe it away, and no
     * percentage is shown.
     */
    fun getFirmwareUpgradeNotificationBuilder(): NotificationCompat.Builder =
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_firmware_upgrade)
            .setContentTitle(context.getString(R.string.firmware_upgrade_title))
            .setContentText(context.getString(R.string.firmware_upgrade_text))
            .setOngoing(true)
            .setProgress(0, 0, true)

    fun showNotification(notification: Notification) {
        // The fixed id replaces any earlier notification rather than adding one.
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val CHANNEL_ID = "firmware_upgrade"
        /** The same id as the service's foreground notification, so the two are one. */
        private const val NOTIFICATION_ID = 3
    }
}
