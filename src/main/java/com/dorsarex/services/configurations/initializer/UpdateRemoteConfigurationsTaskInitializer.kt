/*
 * Starts the remote configuration update task at app startup. create resolves the Hilt singleton
 * graph from the application context, takes the task from its provider, keeps it in a field and
 * starts it with the application coroutine scope.
 */
package com.dorsarex.services.configurations.initializer

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import di.AppComponent
import remoteconfig.UpdateRemoteConfigurationsTask

/**
 * This initializer handles starting the task that updates remote configurations.
 */
class UpdateRemoteConfigurationsTaskInitializer : Initializer<Unit> {
    lateinit var updateRemoteConfigurationsTask: UpdateRemoteConfigurationsTask

    override fun create(context: Context) {
        val applicationContext: Context = checkNotNull(context.applicationContext) {
            "Application context is null"
        }

        with(
            EntryPointAccessors.fromApplication(
                applicationContext,
                UpdateRemoteConfigurationsEntryPoint::class.java,
            ) as AppComponent,
        ) {
            updateRemoteConfigurationsTask = updateRemoteConfigurationsTaskProvider.get()

            // start is called directly on the startup thread, so create waits until start returns;
            // the scope is handed over for the task's own work.
            updateRemoteConfigurationsTask.start(appScopeProvider.get())
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface UpdateRemoteConfigurationsEntryPoint
}
