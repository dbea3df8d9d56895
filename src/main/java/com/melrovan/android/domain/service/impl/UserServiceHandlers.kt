package com.melrovan.android.domain.service.impl

import logging.Log

/** What the user service does with a failed operation. */
object UserServiceHandlers {
    /** Logs the failure; the operation's subscriber decides what follows. */
    @JvmField
    val defaultHandler: (Throwable) -> Unit = { Log.warn("user service: $it") }
}
