package deviceservice

import com.melrovan.android.domain.model.LatchDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Log
import network.BackendClient
import standin.lock.BluetoothLock
import util.gson
import java.io.IOException

/**
 * The user's door locks: the list comes from the backend ([refreshLatchDevices]), a lock is reached
 * over Bluetooth ([connect]). The last list read stays for when the backend can't be reached, so
 * doors still unlock offline.
 */
class LatchDeviceService(private val backendClient: BackendClient) {

    /**
     * Volatile so that a list written on an IO thread is seen by other threads without a lock.
     */
    @Volatile
    private var latchDevices: List<LatchDevice> = emptyList()

    /** Reads the user's doors from the backend; keeps the last list when that fails. */
    suspend fun refreshLatchDevices(): List<LatchDevice> = withContext(Dispatchers.IO) {
        try {
            // The list is replaced only when the read and parse succeed. Only IOException is
            // caught, so a parse failure propagates.
            latchDevices = gson.fromJson(backendClient.get(DOORS_PATH), Array<LatchDevice>::class.java).toList()
            Log.info("devices: ${latchDevices.size} from the backend")
        } catch (e: IOException) {
            Log.warn("devices: backend not reached (${e.message}), keeping ${latchDevices.size}")
        }
        // Returns the current list either way, which is empty until a read has succeeded.
        latchDevices
    }

    /** Opens a Bluetooth connection to the lock with [serialNumber]. */
    suspend fun connect(serialNumber: String?): BluetoothLock = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher, off the caller's thread.
        BluetoothLock.connect(serialNumber)
    }

    companion object {
        const val DOORS_PATH = "/v1/doors"
    }
}
