package nfccallback

import devicecommand.DeviceCommandException
import kotlinx.coroutines.flow.collect
import nfccallbackprovider.NfcCallbackProvider
import nfcstate.NfcEvent
import timber.log.Timber

/** Does what an NFC event asks of its door's lock, with the command its provider builds. */
class NfcCallback(private val nfcCallbackProvider: NfcCallbackProvider) {

    /** True when the lock did it; false when the door is not the user's or the lock failed. */
    suspend fun onNfcEvent(event: NfcEvent): Boolean {
        // Null means the user has no door with that serial number; the answer is false without any
        // lock being contacted.
        val command = nfcCallbackProvider.commandFor(event)
        if (command == null) {
            Timber.w("NFC ${event.type}: no door ${event.serialNumber}")
            return false
        }
        return try {
            // Runs the command to its end. Only a DeviceCommandException counts as "not done";
            // other exceptions, cancellation included, go to the caller.
            command.commandFlow().collect()
            Timber.i("NFC ${event.type}: done on ${event.serialNumber}")
            true
        } catch (e: DeviceCommandException) {
            Timber.w("NFC ${event.type}: ${e.message}")
            false
        }
    }
}
