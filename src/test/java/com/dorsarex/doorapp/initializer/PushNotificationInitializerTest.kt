package com.dorsarex.doorapp.initializer

import android.app.NotificationManager
import com.dorsarex.AppStart
import com.melrovan.android.latchapp.LatchApplication
import com.melrovan.android.latchapp.routing.RoutingActivity
import content.LatchContent
import content.NotificationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.push.PushMessaging

/** The push messages' initializer, as the app starts it: a message reaches its handler. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationInitializerTest {
    private val app = RuntimeEnvironment.getApplication() as LatchApplication

    @After
    fun tearDown() {
        // Lets the next test run the initializers afresh in the shared process.
        AppStart.stop()
    }

    @Test
    fun aPushMessageIsShownAndItsTapOpensTheRouterWithItsContent() {
        AppStart.runInitializers(app)
        // The message is delivered only after both push receivers are registered.
        AppStart.waitUntil { PushMessaging.receiverCount() == 2 }

        // latchContent is JSON that is expected back as the tap's LatchContent.
        PushMessaging.deliver(mapOf("title" to "Guest arrived", "body" to "Ada is at the door", "latchContent" to """{"type":"SUBSCRIBED"}"""))

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        AppStart.waitUntil { notifications.allNotifications.isNotEmpty() }
        // single() fails unless the message produced exactly one notification.
        val notification = notifications.allNotifications.single()
        // android.title and android.text are the notification's standard title and text extras.
        assertEquals("Guest arrived", notification.extras.getCharSequence("android.title").toString())
        assertEquals("Ada is at the door", notification.extras.getCharSequence("android.text").toString())
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(RoutingActivity::class.java.name, tap.component!!.className)
        // The content sits in a bundle inside the intent, under activity_bundle_key.
        val content = tap.getBundleExtra("activity_bundle_key")!!.getParcelable<LatchContent>("latchContent")
        assertEquals(NotificationType.SUBSCRIBED, content!!.type)
    }

}
