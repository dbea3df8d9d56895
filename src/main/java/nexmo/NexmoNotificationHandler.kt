package nexmo

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.melrovan.android.latchapp.R
import com.obrenor.client.NexmoCall
import com.obrenor.client.NexmoEvent
import com.obrenor.client.NexmoPushEventListener
import com.obrenor.client.request_listener.NexmoApiError
import logging.AppLog

/**
 * The results of the SDK's push processing: an incoming call shows the incoming-call notification,
 * an event and an error are logged. [messagingClient] is the client that processes the pushes.
 */
class NexmoNotificationHandler(
    private val context: Context,
    val messagingClient: MessagingClient,
) : NexmoPushEventListener {

    /**
     * Fetched once, when the handler is built.
     */
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun onIncomingCall(call: NexmoCall) {
        // Everyone on the call but this phone's own member, by user name; members without a user
        // are left out. Two others named A and B give "A, B".
        val callers = call.allMembers.filter { it != call.myMember }.mapNotNull { it.user?.name }.joinToString()
        AppLog.d("incoming call from $callers (${call.conversation.displayName})")
        // Creating a channel that already exists with the same values does nothing, so doing it on
        // every call is harmless.
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.intercom_call_channel), NotificationManager.IMPORTANCE_HIGH)
        )
        // One fixed id, so a new call's notification replaces the last one instead of adding
        // another.
        notificationManager.notify(
            INCOMING_CALL_NOTIFICATION_ID,
            NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_push)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentTitle(context.getString(R.string.intercom_call_title))
                .setContentText(context.getString(R.string.intercom_call_from, callers))
                .build(),
        )
    }

    override fun onNewEvent(event: NexmoEvent) {
        AppLog.d("intercom event $event")
    }

    override fun onError(error: NexmoApiError) {
        AppLog.d("intercom push error ${error.type}: ${error.message}")
    }

    companion object {
        private const val CHANNEL_ID = "intercom_call"
        /**
         * The id that every incoming-call notification is posted under.
         */
        const val INCOMING_CALL_NOTIFICATION_ID = 2001
    }
}
