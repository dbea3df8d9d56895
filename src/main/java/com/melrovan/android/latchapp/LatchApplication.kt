package com.melrovan.android.latchapp

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager
import di.AppComponentImpl
import kotlinx.coroutines.cancel
import timber.log.Timber

/** The app: holds the one singleton component, where Hilt's entry points find it. */
class LatchApplication : Application(), GeneratedComponentManager<AppComponentImpl> {
    private val component by lazy { AppComponentImpl(this) }

    override fun onCreate() {
        super.onCreate()
        // Timber's log goes to android.util.Log
        Timber.plant(Timber.DebugTree())
    }

    /** Called in emulated processes only (Robolectric, at each test's end): the app's work ends. */
    override fun onTerminate() {
        component.appScopeProvider.get().cancel()
        super.onTerminate()
    }

    override fun generatedComponent(): AppComponentImpl = component
}
