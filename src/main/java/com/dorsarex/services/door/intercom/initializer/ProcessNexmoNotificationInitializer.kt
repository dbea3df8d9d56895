/*
 * Sets up processing of Nexmo notifications at app startup. create builds a
 * NexmoNotificationProcessorImpl from a notification subscriber and a Nexmo handler taken from the
 * Hilt singleton graph. It stores the processor, the NFC state repository and the app scope in
 * fields. It then launches the processor's initialize in that scope, so create returns without
 * waiting.
 */
package com.dorsarex.services.door.intercom.initializer

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import di.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nexmo.NexmoNotificationProcessor
import nexmo.NexmoNotificationProcessorImpl
import nfcstate.NfcStateRepository

/**
 * Initializes the Nexmo notification processor.
 */
class ProcessNexmoNotificationInitializer : Initializer<Unit> {
    lateinit var nexmoNotificationProcessor: NexmoNotificationProcessor
    lateinit var nfcStateRepository: NfcStateRepository
    lateinit var appScope: CoroutineScope

    override fun create(context: Context) {
        val applicationContext: Context = checkNotNull(context.applicationContext) {
            "Application context is null"
        }

        with(
            EntryPointAccessors.fromApplication(
                applicationContext,
                ProcessNexmoNotificationEntryPoint::class.java,
            ) as AppComponent,
        ) {
            // The processor is constructed here instead of taken from a provider, so each call to
            // create makes a new instance.
            nexmoNotificationProcessor =
                NexmoNotificationProcessorImpl(
                    notificationSubscriberProvider.get(),
                    nexmoNotificationHandlerProvider.get(),
                )
            nfcStateRepository = nfcStateRepositoryProvider.get()
            appScope = appScopeProvider.get()

            appScope.launch {
                nexmoNotificationProcessor.initialize()
            }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ProcessNexmoNotificationEntryPoint
}
