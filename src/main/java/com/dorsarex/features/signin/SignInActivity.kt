package com.dorsarex.features.signin

import android.os.Bundle
import android.widget.Button
import com.melrovan.android.domain.service.impl.AuthenticationService
import com.melrovan.android.latchapp.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Sign-in, which is not rebuilt here: the plainest screen that links the account through the
 * [AuthenticationService] stand-in and closes.
 */
@AndroidEntryPoint
class SignInActivity : Hilt_SignInActivity() {

    @Inject
    lateinit var authenticationService: AuthenticationService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        // The !! fails at once if the layout has no such button.
        findViewById<Button>(R.id.signInButton)!!.setOnClickListener {
            // The screen closes right after the link call, whatever the call returns.
            authenticationService.link(OAUTH_TYPE)
            finish()
        }
    }

    companion object {
        /**
         * The fixed type that every sign-in here links with.
         */
        const val OAUTH_TYPE = "latch"
    }
}
