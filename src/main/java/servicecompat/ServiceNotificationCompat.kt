package servicecompat

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import androidx.annotation.RequiresApi

/** Starts a foreground service the way Android 14 asks: with its type. */
object ServiceNotificationCompat {
    /** The foreground notification's id: the widget's service cancels it by its own constant of the same value. */
    private const val NOTIFICATION_ID = 12345

    /** Puts [service] in the foreground as a connected-device service (it talks to a lock over Bluetooth). */
    @RequiresApi(34)
    fun startForeground(service: Service, notification: Notification) {
        // The type must be one declared for the service in the manifest; otherwise Android rejects
        // the call.
        service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
    }
}
