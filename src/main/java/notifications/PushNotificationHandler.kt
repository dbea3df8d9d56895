package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.melrovan.android.latchapp.R
import com.melrovan.android.latchapp.routing.RoutingActivity
import com.obrenor.client.NexmoClient
import content.LatchContent
import logging.AppLog
import util.fromJsonOrNull
import util.gson

/**
 * Shows the app's push messages as notifications: [TITLE] and [BODY] are its text, and a tap opens
 * [RoutingActivity] with the message's [LATCH_CONTENT] (JSON) in its notification bundle.
 */
class PushNotificationHandler(private val context: Context) {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun handle(message: Map<String, String>) {
        // The SDK's messages are the intercom's (nexmo.NexmoNotificationProcessor)
        if (NexmoClient.isNexmoPushNotification(message)) return
        AppLog.d("push message $message")
        val content = Bundle().apply {
            // A missing or unreadable latchContent puts null in the bundle.
            putParcelable(LATCH_CONTENT, message[LATCH_CONTENT]?.let { gson.fromJsonOrNull<LatchContent>(it) })
        }
        // NEW_TASK because the activity is started from outside an activity.
        val intent = Intent(context, RoutingActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(BUNDLE_KEY, content)
        // Re-creating the existing channel with the same values does nothing.
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.push_channel), NotificationManager.IMPORTANCE_DEFAULT)
        )
        // A new id for every message, so notifications stack. It is also the PendingIntent's
        // request code: intents that differ only in extras would otherwise share one
        // PendingIntent, and a tap would carry the wrong bundle.
        val id = nextId++
        notificationManager.notify(
            id,
            NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_push)
                .setContentTitle(message[TITLE])
                .setContentText(message[BODY])
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE))
                .build(),
        )
    }

    companion object {
        const val TITLE = "title"
        const val BODY = "body"
        const val LATCH_CONTENT = "latchContent"
        /** The notification bundle that RoutingActivity reads. */
        const val BUNDLE_KEY = "activity_bundle_key"
        private const val CHANNEL_ID = "push"
        /**
         * Counts up from 1000 across all instances, starting again when the process starts.
         */
        private var nextId = 1000
    }
}
