package nexmo

import com.obrenor.client.NexmoClient
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import logging.AppLog
import notifications.NotificationSubscriber

/**
 * Passes the push messages that are the SDK's to its push processing, with [handler] as the
 * listener of the results; the other messages are left to the app's other handlers.
 */
class NexmoNotificationProcessorImpl(
    private val subscriber: NotificationSubscriber,
    private val handler: NexmoNotificationHandler,
) : NexmoNotificationProcessor {

    /**
     * Returns only when the caller is cancelled; that cancels both the login and the collection
     * with it.
     */
    override suspend fun initialize() = coroutineScope {
        // Logged in from the start, so that a call's message finds the client ready
        launch { handler.messagingClient.loggedIn() }
        subscriber.pushMessages()
            .filter { NexmoClient.isNexmoPushNotification(it) }
            .collect { data -> process(data) }
    }

    private suspend fun process(data: Map<String, String>) {
        // Asked again for every message. When there is no logged-in client, the message is dropped
        // and never retried.
        val client = handler.messagingClient.loggedIn()
        if (client == null) {
            AppLog.d("intercom push not processed: the messaging client is not logged in")
            return
        }
        // The SDK reports the call, event or error to the handler's callbacks. The payload may be
        // null, which only the log shows.
        val payload = client.processNexmoPush(data, handler)
        AppLog.d("intercom push: ${payload?.pushTemplate}")
    }
}
