/*
 * Wires up push notification handling at app startup through androidx App Startup. create resolves
 * the Hilt singleton graph from the application context and gets a notification component from it,
 * which it keeps in a field. It then launches the component's push handling in the application
 * coroutine scope, and create returns without waiting for that handling.
 */
package com.dorsarex.doorapp.initializer

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import di.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import notifications.NotificationComponent

/**
 * This initializer handles push notification setup.
 */
class PushNotificationInitializer : Initializer<Unit> {
    lateinit var notificationComponent: NotificationComponent

    override fun create(context: Context) {
        // checkNotNull throws IllegalStateException with this message if there is no application
        // context, which stops this initializer before any dependency lookup.
        val applicationContext: Context = checkNotNull(context.applicationContext) {
            "Application context is null"
        }

        val appComponent =
            EntryPointAccessors.fromApplication(
                applicationContext,
                PushNotificationEntryPoint::class.java,
            ) as AppComponent
        notificationComponent = appComponent.notificationComponent()

        val appScope: CoroutineScope = appComponent.appScopeProvider.get()
        appScope.launch {
            notificationComponent.handlePushNotifications()
        }
    }

    /**
     * An empty list means App Startup runs this initializer without ordering it after any other
     * initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PushNotificationEntryPoint
}
