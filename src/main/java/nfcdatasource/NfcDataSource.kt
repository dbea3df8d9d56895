package nfcdatasource

import com.melrovan.android.domain.model.LatchDevice
import devicecommand.LatchDeviceCommand
import deviceservice.LatchDeviceService
import javax.inject.Provider
import standin.lock.BluetoothLock

/** The user's doors and their locks, for NFC commands: the device layer. */
class NfcDataSource(
    private val latchDeviceService: LatchDeviceService,
    private val latchDeviceCommandProvider: Provider<LatchDeviceCommand>,
) {
    /** The user's door whose lock has [serialNumber], from a refreshed list. */
    suspend fun findDevice(serialNumber: String): LatchDevice? =
        latchDeviceService.refreshLatchDevices().firstOrNull { it.serialNumber == serialNumber }

    /**
     * A command is asked of the provider for each event.
     */
    fun newCommand(): LatchDeviceCommand = latchDeviceCommandProvider.get()

    /**
     * The serial number goes to the device service as given, null included.
     */
    suspend fun connect(serialNumber: String?): BluetoothLock = latchDeviceService.connect(serialNumber)
}
