package com.dorsarex.features.doordetails

import android.os.Bundle
import base.BaseActivity
import dagger.hilt.internal.GeneratedComponentManager
import di.AppComponentImpl

/** What the Hilt plugin would generate for [DoorDetailsActivity]: injects before onCreate. */
abstract class Hilt_DoorDetailsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the fields are set before any restored state
        // or content uses them.
        val component = (application as GeneratedComponentManager<*>).generatedComponent()
        (component as AppComponentImpl).injectDoorDetailsActivity(this as DoorDetailsActivity)
        super.onCreate(savedInstanceState)
    }
}
