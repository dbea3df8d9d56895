/*
 * Runs an unlock that a widget tap started, as a foreground service. Each start carrying a door
 * UUID posts the unlock notification, then hands the device service and a per-device callback to
 * refreshDoorLock, and launches runUnlockFlow only for the device with that UUID. Progress is
 * written into the shared WidgetState door list and announced by broadcasting the provider's state
 * action, which reloads the grid. A counter of running unlocks lets overlapping taps share one
 * service instance, which stops itself once the count reaches zero and clears the selected door on
 * destroy.
 */
package com.melrovan.android.widget.ui.core

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.melrovan.android.domain.model.DeviceCommandType
import com.melrovan.android.domain.model.LatchDevice
import com.melrovan.android.domain.model.RangeStatus
import com.melrovan.android.widget.R
import com.melrovan.android.widget.ui.core.LocksWidgetProvider.Companion.EXTRA_ITEM_ID
import com.melrovan.android.widget.ui.core.LocksWidgetProvider.Companion.EXTRA_UPDATE_STATE_ACTION
import dagger.hilt.android.AndroidEntryPoint
import devicecommand.LatchDeviceCommand
import deviceservice.LatchDeviceService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.AppLog
import observable.WidgetStateFlow
import servicecompat.ServiceNotificationCompat
import widgetcore.BaseForegroundService
import widgetcore.DoorState
import widgetcore.DoorStatus
import widgetcore.OpenDoorStatus
import widgetcore.WidgetState
import widgetcore.WidgetUnlockNotifier
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint
internal class WidgetForegroundService : Hilt_WidgetForegroundService() {

    @Inject
    lateinit var widgetUnlockNotifier: WidgetUnlockNotifier

    /**
     * Returning null means the service cannot be bound; it runs only through start commands.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        AppLog.d()
    }

    @Inject
    lateinit var latchDeviceService: LatchDeviceService

    @Inject
    lateinit var latchDeviceSetupAndUnlockCommandProvider: Provider<LatchDeviceCommand>

    /**
     * Given to the command as its observable, and also published to on failure and on destroy.
     */
    private val stateFlow = WidgetStateFlow()

    /**
     * onStartCommand and every coroutine here run on the main thread, so activeUnlocks is never
     * changed from two threads at once.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // Unlock requests started and not yet finished; the service stops when this reaches zero.
    private var activeUnlocks = 0

    override fun onDestroy() {
        super.onDestroy()
        AppLog.d()
        // Cancelling ends any unlock still running. Its catch sets the door to IDLE, but the delay
        // in its finally throws at once, so the later reset and stopSelf there do not run.
        if (serviceScope.isActive) {
            serviceScope.cancel()
        }
        WidgetState.selectedDoorUuid = null
        stateFlow.publish(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val itemId = intent?.getStringExtra(EXTRA_ITEM_ID).orEmpty()
        if (itemId.isNotEmpty()) {
            AppLog.d(itemId)
            // From Android 14 the start goes through the compat helper; earlier versions use the
            // plain call with the fixed notification id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ServiceNotificationCompat.startForeground(this, widgetUnlockNotifier.buildNotification())
            } else {
                startForeground(LATCH_FOREGROUND_SERVICE_ID, widgetUnlockNotifier.buildNotification())
            }
            // UUID.fromString throws IllegalArgumentException on a malformed id, and by then the
            // service is already in the foreground.
            val doorUuid = UUID.fromString(itemId)
            // Each start command adds one here, and runUnlockFlow's finally block removes one.
            activeUnlocks++
            refreshDoorLock(
                latchDeviceService,
                { device: LatchDevice, commandType: DeviceCommandType ->
                    // Only the door picked on the widget is unlocked
                    if (device.uuid == doorUuid) {
                        // Each matching device gets its own coroutine, so taps on two doors run
                        // side by side.
                        serviceScope.launch { runUnlockFlow(device, commandType) }
                    }
                },
                serviceScope,
            )
        } else {
            AppLog.d()
            stopSelf()
        }
        // START_NOT_STICKY means the system does not restart the service after its process is
        // killed unless a new intent arrives.
        return Service.START_NOT_STICKY
    }

    /**
     * Completing the command flow marks the door UNLOCKED; cancellation returns it to IDLE; any
     * other error marks it FAILED and shows a notification. Every path then resets the door to
     * IDLE after 5 s and stops the service once no other unlock is running.
     */
    private suspend fun runUnlockFlow(
        device: LatchDevice,
        commandType: DeviceCommandType,
    ) {
        try {
            AppLog.d()
            // Provider.get() is called for every unlock. collect() with no action just runs the
            // flow to completion, and progress reaches the widget through stateFlow.
            latchDeviceSetupAndUnlockCommandProvider.get()
                .setParams(
                    connectToLatch = { serialNumber: String? ->
                        connectToLatch(latchDeviceService, serialNumber)
                    },
                    latchDevice = device,
                    latchAccountId = null,
                    ownerDoorApiId = null,
                    pingSkipCommand = false,
                    inclusiveBleTimeout = false,
                    unlockStartState = RangeStatus.OUT_OF_RANGE,
                    commandType = commandType,
                    observable = stateFlow
                )
                .commandFlow().collect()
            updateDoorState(device.uuid, DoorState.UNLOCKED)
        } catch (e: CancellationException) {
            AppLog.i()
            updateDoorState(device.uuid, DoorState.IDLE)
        } catch (e: Exception) {
            AppLog.i()
            updateDoorState(device.uuid, DoorState.FAILED)
            widgetUnlockNotifier.showFailure(
                getString(R.string.app_update_or_reinstall),
                getString(R.string.unlock_failed_see_app),
            )
            stateFlow.publish(true)
        } finally {
            // Removes the notification posted under the foreground id before the 5-second pause.
            widgetUnlockNotifier.notificationManager.cancel(LATCH_FOREGROUND_SERVICE_ID)
            delay(5_000)
            updateDoorState(device.uuid, DoorState.IDLE)
            // Two overlapping taps put the count at 2: the first finish leaves 1 and the service
            // keeps running, and the second reaches 0 and stops it.
            activeUnlocks--
            if (activeUnlocks <= 0) {
                stopSelf()
            }
        }
    }

    /**
     * If the door is in the list, its entry is replaced in place. selectedDoorUuid stays on this
     * door only for an OpenDoorStatus, and any other status clears it, even a selection made for
     * another door. The refresh broadcast is sent even when the door is not listed.
     */
    private fun updateDoorState(doorUuid: UUID, doorStatus: DoorStatus) {
        val doorsList = WidgetState.doorsList
        if (doorsList.isNotEmpty()) {
            val index = doorsList.indexOfFirst { it.uuid == doorUuid }
            if (index != -1) {
                WidgetState.selectedDoorUuid = if (doorStatus is OpenDoorStatus) doorUuid else null
                doorsList[index] = doorsList[index].copy(status = doorStatus)
            }
        }
        val updateIntent = Intent(baseContext, LocksWidgetProvider::class.java).apply {
            action = EXTRA_UPDATE_STATE_ACTION
        }
        sendBroadcast(updateIntent)
    }

    companion object {

        const val DEFAULT_FLAGS = 0

        private const val LATCH_FOREGROUND_SERVICE_ID = 12345
    }
}
