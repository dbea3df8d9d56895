package com.dorsarex.services.door.intercom.initializer

import android.app.NotificationManager
import com.dorsarex.AppStart
import com.melrovan.android.latchapp.LatchApplication
import com.obrenor.client.NexmoClient
import network.BackendClient
import nexmo.MessagingClient
import nexmo.NexmoNotificationHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.backend.BackendServer
import standin.push.PushMessaging
import stubs.sdkserver.SdkServer

/**
 * The intercom's initializer, as the app starts it: the app's messaging client logs in to the SDK's
 * server, the SDK's push message for a call becomes an incoming call, other messages are left alone.
 */
@RunWith(RobolectricTestRunner::class)
class ProcessNexmoNotificationInitializerTest {
    private val app = RuntimeEnvironment.getApplication() as LatchApplication
    private lateinit var backend: BackendServer
    private lateinit var sdkServer: SdkServer

    @Before
    fun setUp() {
        backend = BackendServer.start()
        // The backend's session gives the token the messaging client logs in with.
        backend.put(MessagingClient.SESSION_PATH, """{"token": "ada"}""")
        // These properties point the app's clients at the local servers; tearDown clears them.
        System.setProperty(BackendClient.URL_PROPERTY, backend.url())
        sdkServer = SdkServer().start()
        // The SDK server needs both the caller and the callee as users.
        sdkServer.addUser("ada")
        sdkServer.addUser("bo")
        System.setProperty(MessagingClient.REST_URL_PROPERTY, sdkServer.restUrl())
        System.setProperty(MessagingClient.SOCKET_URL_PROPERTY, sdkServer.socketUrl())
        System.setProperty(MessagingClient.SOCKET_PATH_PROPERTY, sdkServer.socketPath())
    }

    @After
    fun tearDown() {
        AppStart.stop()
        // get() gives null when no client was made, hence the safe call.
        NexmoClient.get()?.shutdown()
        // Servers stop after the app and client, so nothing is still talking to them.
        sdkServer.stop()
        backend.close()
        for (property in listOf(BackendClient.URL_PROPERTY, MessagingClient.REST_URL_PROPERTY,
                MessagingClient.SOCKET_URL_PROPERTY, MessagingClient.SOCKET_PATH_PROPERTY)) {
            // Cleared so later tests don't reach these stopped servers.
            System.clearProperty(property)
        }
    }

    @Test
    fun theSdksCallPushBecomesAnIncomingCallAndAPlainMessageIsLeftToThePushHandler() {
        // Bo calls Ada while the app is not running; the server's push message for it arrives later
        val callPush = sdkServer.callPush("bo", "ada")
        AppStart.runInitializers(app)
        // Deliveries start only after both push receivers are registered.
        AppStart.waitUntil { PushMessaging.receiverCount() == 2 }

        PushMessaging.deliver(mapOf("title" to "Hello", "body" to "Not the SDK's"))
        PushMessaging.deliver(callPush)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Waits twice the default for the incoming call notification.
        AppStart.waitUntil(20_000) { notifications.getNotification(NexmoNotificationHandler.INCOMING_CALL_NOTIFICATION_ID) != null }
        val call = notifications.getNotification(NexmoNotificationHandler.INCOMING_CALL_NOTIFICATION_ID)
        assertEquals("Incoming call", call.extras.getCharSequence("android.title").toString())
        assertEquals("From bo", call.extras.getCharSequence("android.text").toString())
        // The plain message is the push handler's alone, the SDK's message the processor's alone
        assertEquals(listOf("Hello", "Incoming call"),
            notifications.allNotifications.map { it.extras.getCharSequence("android.title").toString() }.sorted())
        // Exactly one intercom log line: only the SDK's message reached the processor.
        assertEquals(1, ShadowLog.getLogs().count { it.msg.contains("intercom push:") })
    }

}
