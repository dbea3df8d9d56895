package com.melrovan.android.latchapp.routing

import android.os.Bundle
import dagger.hilt.internal.GeneratedComponentManager
import di.AppComponentImpl
import navigation.BaseActivity

/** What the Hilt plugin would generate for [RoutingActivity]: injects before onCreate. */
abstract class Hilt_RoutingActivity(index: Int) : BaseActivity(index) {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so BaseActivity's onCreate and everything after it see
        // the injected fields.
        val component = (application as GeneratedComponentManager<*>).generatedComponent()
        (component as AppComponentImpl).injectRoutingActivity(this as RoutingActivity)
        super.onCreate(savedInstanceState)
    }
}
