package com.dorsarex

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import standin.push.PushMessaging

/** The app's start for the tests, which share one process, and for the start runner. */
object AppStart {
    /** Runs the androidx.startup provider of the manifest, as Android does when the app starts. */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun runInitializers(app: Application) {
        // The last test's app has ended (LatchApplication.onTerminate): its push receivers go
        waitUntil { PushMessaging.receiverCount() == 0 }
        // androidx.startup runs each initializer once per process: forget the last test's app
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        // The authority comes from the merged manifest, so it matches the one the app declares.
        val authority = app.packageManager.getProviderInfo(ComponentName(app, InitializationProvider::class.java), 0).authority
        // Creating the provider runs its onCreate, which runs the initializers the manifest lists.
        Robolectric.buildContentProvider(InitializationProvider::class.java).create(authority)
    }

    /** Lets the next test start its app: WorkManager and androidx.startup forget this one. */
    @JvmStatic
    fun stop() {
        // Drops WorkManager's instance, so the next test's initializer can make a new one.
        WorkManagerImpl.setDelegate(null)
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
    }

    /** Runs the main looper while background work goes on, until [condition] holds. */
    @JvmStatic
    @JvmOverloads
    fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        // The deadline is wall-clock time, ten seconds by default.
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            // The condition is checked first, so a condition that already holds returns without
            // idling the looper.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling runs what background work has posted to the main looper; the sleep gives that
            // work time.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
