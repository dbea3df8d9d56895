package devicecommand

import com.melrovan.android.domain.model.DeviceCommandType
import com.melrovan.android.domain.model.LatchDevice
import com.melrovan.android.domain.model.RangeStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withTimeoutOrNull
import logging.Log
import standin.lock.BluetoothLock
import kotlin.time.TimeSource

/**
 * One command to one lock: [setParams], then collect [commandFlow]. A new instance per command.
 */
class LatchDeviceCommand {

    private lateinit var connectToLatch: suspend (String?) -> BluetoothLock
    private lateinit var latchDevice: LatchDevice
    private var latchAccountId: String? = null
    private var ownerDoorApiId: String? = null
    private var pingSkipCommand = false
    private var inclusiveBleTimeout = false
    private lateinit var unlockStartState: RangeStatus
    private lateinit var commandType: DeviceCommandType
    private lateinit var observable: CommandObservable

    /**
     * [connectToLatch] opens the Bluetooth connection to a serial number. [pingSkipCommand] skips
     * the ping before the command. [inclusiveBleTimeout] counts the connecting against the
     * command's Bluetooth timeout; otherwise the command gets the whole timeout after it.
     */
    fun setParams(
        connectToLatch: suspend (String?) -> BluetoothLock,
        latchDevice: LatchDevice,
        latchAccountId: String? = null,
        ownerDoorApiId: String? = null,
        pingSkipCommand: Boolean,
        inclusiveBleTimeout: Boolean,
        unlockStartState: RangeStatus,
        commandType: DeviceCommandType,
        observable: CommandObservable,
    ): LatchDeviceCommand {
        this.connectToLatch = connectToLatch
        this.latchDevice = latchDevice
        this.latchAccountId = latchAccountId
        this.ownerDoorApiId = ownerDoorApiId
        this.pingSkipCommand = pingSkipCommand
        this.inclusiveBleTimeout = inclusiveBleTimeout
        this.unlockStartState = unlockStartState
        this.commandType = commandType
        this.observable = observable
        return this
    }

    /**
     * Emits the lock's range as the command goes: the start state, then IN_RANGE once connected.
     * Completes when the lock did the command; fails with [DeviceCommandException] when it refused
     * or did not answer in time.
     */
    fun commandFlow(): Flow<RangeStatus> = flow {
        Log.info("device command $commandType for ${latchDevice.name} account=$latchAccountId door=$ownerDoorApiId")
        observable.publish(false)
        emit(unlockStartState)
        val start = TimeSource.Monotonic.markNow()
        val lock = withTimeoutOrNull(BLE_TIMEOUT_MILLIS) { connectToLatch(latchDevice.serialNumber) }
            ?: throw DeviceCommandException("${latchDevice.name} out of reach")
        emit(RangeStatus.IN_RANGE)
        val timeout = if (inclusiveBleTimeout) {
            BLE_TIMEOUT_MILLIS - start.elapsedNow().inWholeMilliseconds
        } else {
            BLE_TIMEOUT_MILLIS
        }
        try {
            val done = withTimeoutOrNull(timeout) {
                (pingSkipCommand || lock.ping()) && when (commandType) {
                    DeviceCommandType.UNLOCK -> lock.unlock()
                    DeviceCommandType.LOCK -> lock.lock()
                }
            } ?: throw DeviceCommandException("${latchDevice.name} did not answer")
            if (!done) throw DeviceCommandException("${latchDevice.name} refused $commandType")
        } finally {
            lock.disconnect()
        }
    }.onCompletion { observable.publish(true) }

    companion object {
        private const val BLE_TIMEOUT_MILLIS = 15_000L
    }
}
