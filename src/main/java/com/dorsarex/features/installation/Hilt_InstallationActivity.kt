package com.dorsarex.features.installation

import android.os.Bundle
import base.BaseActivity
import dagger.hilt.internal.GeneratedComponentManager
import di.AppComponentImpl

/** What the Hilt plugin would generate for [InstallationActivity]: sets its view model before onCreate. */
abstract class Hilt_InstallationActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the view model is there before anything
        // restored or composed reads it.
        val component = (application as GeneratedComponentManager<*>).generatedComponent()
        (component as AppComponentImpl).injectInstallationActivity(this as InstallationActivity)
        super.onCreate(savedInstanceState)
    }
}
