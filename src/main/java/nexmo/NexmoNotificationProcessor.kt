package nexmo

/** The intercom's handling of the SDK's push messages (incoming calls). */
interface NexmoNotificationProcessor {
    /** Processes the SDK's push messages for as long as the caller's coroutine runs. */
    suspend fun initialize()
}
