package com.melrovan.android.latchapp.service.upgrade

import dagger.hilt.internal.GeneratedComponentManager
import di.AppComponentImpl
import services.UpgradeBaseService

/** What the Hilt plugin would generate for [FirmwareUpgradeService]: injects in onCreate. */
abstract class Hilt_FirmwareUpgradeService(index: Int) : UpgradeBaseService(index) {
    override fun onCreate() {
        // Injected before super.onCreate, so UpgradeBaseService's onCreate sees the injected
        // fields. Otherwise the casts throw.
        val component = (application as GeneratedComponentManager<*>).generatedComponent()
        (component as AppComponentImpl).injectFirmwareUpgradeService(this as FirmwareUpgradeService)
        super.onCreate()
    }
}
