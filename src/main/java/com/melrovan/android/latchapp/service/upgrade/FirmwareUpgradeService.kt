/*
 * Runs a firmware upgrade as a foreground service. Each start command reads the upgrade arguments
 * from the intent extras, creates the notification channel, posts the upgrade notification and
 * promotes the service to the foreground with it. Only then does it start an incremental upgrade
 * with the given data and version. Success, error and completion all stop the service. Binding
 * returns a fixed binder, and destroying the service disposes the upgrade subscription.
 */
package com.melrovan.android.latchapp.service.upgrade

import android.content.Intent
import android.os.Build
import android.os.IBinder
import args.FirmwareUpgradeArgs
import binder.FirmwareUpgradeBinder
import compat.ForegroundCompat
import dagger.hilt.android.AndroidEntryPoint
import firmware.FirmwareNotificationManager
import firmware.FirmwareUpgradeProcess
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@AndroidEntryPoint
class FirmwareUpgradeService : Hilt_FirmwareUpgradeService(2) {

    @Inject
    lateinit var notificationManager: FirmwareNotificationManager
    @Inject
    lateinit var firmwareUpgradeProcess: FirmwareUpgradeProcess

    /**
     * Assigned on each start command and disposed in onDestroy.
     */
    var upgradeDisposable: Disposable? = null
    val binder = FirmwareUpgradeBinder(0)

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        super.onDestroy()
        upgradeDisposable?.dispose()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // A start intent without extras throws here, before any notification or upgrade is
        // started.
        val bundle = intent.extras
            ?: throw Exception("Invalid upgrade bundle")

        val firmwareUpgradeArgs = FirmwareUpgradeArgs(bundle)

        // The channel is created before the notification is built and shown, because Android 8 and
        // later require a channel for posting.
        notificationManager.createFirmwareUpgradeChannel()

        val notification = notificationManager.getFirmwareUpgradeNotificationBuilder().build()
        notificationManager.showNotification(notification)

        // On Android 10 and later the foreground start goes through ForegroundCompat; earlier
        // versions call startForeground directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundCompat.startForeground(this, notification)
        } else {
            startForeground(3, notification)
        }

        val upgradeRequest = firmwareUpgradeProcess
            .startUpgrade(
                data = firmwareUpgradeArgs.firmwareData,
                isIncremental = true,
                version = firmwareUpgradeArgs.firmwareVersion
            )

        // Each of the three callbacks calls stopSelf, so the service stops on whichever signal
        // arrives first.
        upgradeDisposable = upgradeRequest.subscribe(
            { stopSelf() },
            { stopSelf() },
            { stopSelf() }
        )

        // The system will not restart the service after killing it, so an interrupted upgrade is
        // not resumed.
        return START_NOT_STICKY
    }
}
