package com.melrovan.android.widget.ui.core

import dagger.hilt.internal.GeneratedComponentManager
import di.AppComponentImpl
import widgetcore.BaseForegroundService

/** What the Hilt plugin would generate for [WidgetForegroundService]: injects in onCreate. */
internal abstract class Hilt_WidgetForegroundService : BaseForegroundService() {
    override fun onCreate() {
        // Injected before super.onCreate, so BaseForegroundService's onCreate sees the injected
        // fields. Otherwise the casts throw.
        val component = (application as GeneratedComponentManager<*>).generatedComponent()
        (component as AppComponentImpl).injectWidgetForegroundService(this as WidgetForegroundService)
        super.onCreate()
    }
}
