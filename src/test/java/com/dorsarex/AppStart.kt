package com.dorsarex

import android.content.ComponentName
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.melrovan.android.latchapp.LatchApplication
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import standin.push.PushMessaging

/** The app's start for the initializers' tests, which share one process. */
object AppStart {
    /** Runs the androidx.startup provider of the manifest, as Android does when the app starts. */
    fun runInitializers(app: LatchApplication) {
        // The last test's app has ended (LatchApplication.onTerminate): its push receivers go
        waitUntil { PushMessaging.receiverCount() == 0 }
        // androidx.startup runs each initializer once per process: forget the last test's app
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        val authority = app.packageManager.getProviderInfo(ComponentName(app, InitializationProvider::class.java), 0).authority
        Robolectric.buildContentProvider(InitializationProvider::class.java).create(authority)
    }

    /** Lets the next test start its app: WorkManager and androidx.startup forget this one. */
    fun stop() {
        WorkManagerImpl.setDelegate(null)
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
    }

    fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
