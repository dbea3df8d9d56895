/*
 * Answers NFC reader commands for unlocking. On creation it blocks until the reader settings are
 * applied, then caches the enabled and keep-alive flags. Each accepted command is launched as a
 * coroutine on the session manager's scope. Commands are dropped when NFC is off, or when
 * keep-alive is off and no activity is on screen. When the link is deactivated, the running
 * session is cancelled and the manager reset.
 */
package com.melrovan.android.latchapp.service

import activity.OnScreenActivityProvider
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import nfc.NfcSessionManager
import reader.NfcReader
import services.BaseNfcUnlockService
import timber.log.Timber
import tracing.Tracer

@AndroidEntryPoint
class NfcUnlockService : Hilt_NfcUnlockService() {

    @Inject
    lateinit var nfcSessionManager: NfcSessionManager
    @Inject
    lateinit var nfcReader: NfcReader
    @Inject
    lateinit var onScreenActivityProvider: OnScreenActivityProvider

    /**
     * Read once in onCreate, so later settings changes take effect only when the service is
     * created again.
     */
    var nfcEnabled = false

    var keepAlive = false

    /**
     * Holds only the latest launched job; each accepted command overwrites the reference.
     */
    var sessionJob: Job? = null

    override fun onCreate() {
        super.onCreate()
        runBlocking {
            nfcReader.applySettings()
        }
        nfcEnabled = nfcReader.nfcEnabled
        keepAlive = nfcReader.keepAlive
    }

    override fun onDeactivated(reason: Int) {
        Timber.d(Tracer.trace("onDeactivated"))
        sessionJob?.cancel(CancellationException("Disconnected", null))
        sessionJob = null
        nfcSessionManager.reset()
    }

    override fun processCommandApdu(commandApdu: ByteArray, extras: Bundle?): ByteArray? {
        Timber.d(Tracer.trace("processCommandApdu"))
        val visible = onScreenActivityProvider.activity != null
        if (!nfcEnabled) return null
        // With keep-alive off, commands are handled only while some activity is on screen.
        if (!keepAlive && !visible) return null
        val sessionManager = nfcSessionManager
        sessionJob = sessionManager.scope.launch {
            sessionManager.processCommand(commandApdu, this@NfcUnlockService)
        }
        // No reply is returned here; the command and this service are handed to processCommand
        // instead.
        return null
    }
}
