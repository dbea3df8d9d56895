package com.melrovan.android.latchapp.service

import dagger.hilt.internal.GeneratedComponentManager
import di.AppComponentImpl
import services.BaseNfcUnlockService

/** What the Hilt plugin would generate for [NfcUnlockService]: injects in onCreate. */
abstract class Hilt_NfcUnlockService : BaseNfcUnlockService() {
    override fun onCreate() {
        // Injected before super.onCreate, so the base service's onCreate sees the injected fields.
        // Otherwise the casts throw.
        val component = (application as GeneratedComponentManager<*>).generatedComponent()
        (component as AppComponentImpl).injectNfcUnlockService(this as NfcUnlockService)
        super.onCreate()
    }
}
