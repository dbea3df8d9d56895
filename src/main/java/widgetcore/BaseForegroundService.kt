package widgetcore

import android.app.Service
import com.melrovan.android.domain.model.DeviceCommandType
import com.melrovan.android.domain.model.LatchDevice
import deviceservice.LatchDeviceService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import standin.lock.BluetoothLock

/** A service that runs device commands on the user's doors. */
abstract class BaseForegroundService : Service() {

    /** Refreshes the user's doors in [scope] and hands each to [onDevice] with the command to run on it. */
    fun refreshDoorLock(
        latchDeviceService: LatchDeviceService,
        onDevice: (LatchDevice, DeviceCommandType) -> Unit,
        scope: CoroutineScope,
    ) {
        // Returns at once; the refresh and the handing on run later in scope and stop if scope is
        // cancelled.
        scope.launch {
            // onDevice runs once per refreshed door, always with UNLOCK, and never if the refresh
            // gives no doors.
            latchDeviceService.refreshLatchDevices().forEach { onDevice(it, DeviceCommandType.UNLOCK) }
        }
    }

    /** Opens the Bluetooth connection to the lock with [serialNumber]. */
    suspend fun connectToLatch(latchDeviceService: LatchDeviceService, serialNumber: String?): BluetoothLock =
        latchDeviceService.connect(serialNumber)
}
