package compat

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import androidx.annotation.RequiresApi

/** Starts a foreground service with its type, as Android 10 and later take it. */
object ForegroundCompat {
    /** The foreground notification's id, the one used before Android 10 as well. */
    private const val NOTIFICATION_ID = 3

    /** Puts [service] in the foreground as a connected-device service (it talks to a lock over Bluetooth). */
    @RequiresApi(29)
    fun startForeground(service: Service, notification: Notification) {
        // On Android 10 and later the type has to be one that the manifest declares for this
        // service, or the call throws.
        service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
    }
}
