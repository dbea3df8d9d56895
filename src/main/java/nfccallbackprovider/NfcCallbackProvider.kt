package nfccallbackprovider

import com.melrovan.android.domain.model.RangeStatus
import devicecommand.CommandObservable
import devicecommand.LatchDeviceCommand
import nfcdependencies.NfcDependencies
import nfcstate.NfcEvent

/** Builds the device command for an NFC event from the NFC dependencies. */
class NfcCallbackProvider(private val nfcDependencies: NfcDependencies) {

    /** The command on the event's door, or null when the user has no door with its serial number. */
    suspend fun commandFor(event: NfcEvent): LatchDeviceCommand? {
        val dataSource = nfcDependencies.nfcDataSource
        // The device list is refreshed for every event, so a newly added door is found. With no
        // match the reader is answered "not done".
        val device = dataSource.findDevice(event.serialNumber) ?: return null
        // The phone is at the door's reader, so the lock is in reach; an NFC tap is short, so
        // connecting counts against the command's timeout. Nothing shows the lock's readiness.
        return dataSource.newCommand().setParams(
            connectToLatch = dataSource::connect,
            latchDevice = device,
            pingSkipCommand = false,
            inclusiveBleTimeout = true,
            unlockStartState = RangeStatus.IN_RANGE,
            commandType = event.type,
            observable = CommandObservable {},
        )
    }
}
