package notifications

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import standin.push.PushMessaging

/** The app's push messages, from the push messaging service. */
class NotificationSubscriber {

    /** Each message's data that arrives while the flow is collected; every collector gets each one. */
    fun pushMessages(): Flow<Map<String, String>> = callbackFlow {
        // trySend drops a message when the flow's buffer is full.
        val receiver = PushMessaging.Receiver { data -> trySend(data) }
        PushMessaging.addReceiver(receiver)
        // Each collection registers its own receiver and removes it when collection stops.
        awaitClose { PushMessaging.removeReceiver(receiver) }
    }
}
