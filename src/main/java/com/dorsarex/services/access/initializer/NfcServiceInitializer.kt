/*
 * Starts NFC lock and unlock handling at app startup. create takes the NFC state repository and
 * the app coroutine scope from the Hilt singleton graph. It builds two callbacks, each over its
 * own data source from nfcDataSource(), and launches the repository's event observation with them
 * in that scope. It then makes sure the NfcUnlockService component is enabled in the package
 * manager.
 */
package com.dorsarex.services.access.initializer

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.startup.Initializer
import com.melrovan.android.latchapp.service.NfcUnlockService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import di.AppComponent
import kotlinx.coroutines.launch
import nfccallback.NfcCallback
import nfccallbackprovider.NfcCallbackProvider
import nfcdependencies.NfcDependencies
import nfcstate.NfcStateRepository

/**
 * This initializer handles starting the NFC unlock service.
 */
class NfcServiceInitializer : Initializer<Unit> {
    lateinit var nfcStateRepository: NfcStateRepository
    lateinit var nfcUnlockCallback: NfcCallback
    lateinit var nfcLockCallback: NfcCallback

    override fun create(context: Context) {
        val applicationContext: Context = checkNotNull(context.applicationContext) {
            "Application context is null"
        }

        with(
            EntryPointAccessors.fromApplication(
                applicationContext,
                NfcServiceEntryPoint::class.java,
            ) as AppComponent,
        ) {
            nfcStateRepository = nfcStateRepositoryProvider.get()

            // The unlock and lock callbacks are built the same way, so only their order in the
            // observeNfcEvents call tells them apart.
            nfcUnlockCallback = NfcCallback(NfcCallbackProvider(NfcDependencies(nfcDataSource())))
            nfcLockCallback = NfcCallback(NfcCallbackProvider(NfcDependencies(nfcDataSource())))

            val scope = appScopeProvider.get()
            scope.launch { nfcStateRepository.observeNfcEvents(nfcUnlockCallback, nfcLockCallback) }
        }

        val pm: PackageManager = context.packageManager
        val componentName =
            ComponentName(context, NfcUnlockService::class.java)
        // Only the two explicit disabled states lead to a change, so a component still in its
        // default state keeps its manifest setting.
        val state = pm.getComponentEnabledSetting(componentName)
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
            state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
        ) {
            // DONT_KILL_APP keeps the running app process alive while the component state changes.
            pm.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP,
            )
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface NfcServiceEntryPoint
}
