package com.dorsarex.features.signin

import android.os.Bundle
import androidx.activity.ComponentActivity
import dagger.hilt.internal.GeneratedComponentManager
import di.AppComponentImpl

/** What the Hilt plugin would generate for [SignInActivity]: injects before onCreate. */
abstract class Hilt_SignInActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection precedes super.onCreate, so the fields are ready before onCreate in the
        // subclass uses them.
        val component = (application as GeneratedComponentManager<*>).generatedComponent()
        (component as AppComponentImpl).injectSignInActivity(this as SignInActivity)
        super.onCreate(savedInstanceState)
    }
}
