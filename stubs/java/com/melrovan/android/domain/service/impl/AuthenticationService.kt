// Stand-in for the app's sign-in (an account service), which is not rebuilt here.
package com.melrovan.android.domain.service.impl

import logging.Log

/**
 * Stand-in for the app's sign-in, which is not rebuilt here: it reports the account link that was
 * made through [link], or else the one that the system property [LINKED_PROPERTY] names (set by the
 * start runner or a test). Null means no account is linked.
 */
class AuthenticationService {
    private var linkedOauthType: String? = null

    fun getLinkedOauthType(): String? = linkedOauthType ?: System.getProperty(LINKED_PROPERTY)

    /** Links the account through [oauthType]. */
    fun link(oauthType: String) {
        Log.info("auth: linked through $oauthType")
        linkedOauthType = oauthType
    }

    companion object {
        const val LINKED_PROPERTY = "latch.auth.linked"
    }
}
