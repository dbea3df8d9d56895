package notifications

/** The app's handling of push messages. */
class NotificationComponent(
    private val subscriber: NotificationSubscriber,
    private val handler: PushNotificationHandler,
) {

    /** Hands each push message to [handler] for as long as the caller's coroutine runs. */
    suspend fun handlePushNotifications() {
        // Suspends until cancelled. Messages are handled one at a time, in the order they arrive.
        subscriber.pushMessages().collect { message -> handler.handle(message) }
    }
}
