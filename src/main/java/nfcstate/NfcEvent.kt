package nfcstate

import com.melrovan.android.domain.model.DeviceCommandType
import kotlinx.coroutines.CompletableDeferred

/**
 * A door command that a reader asked for over NFC: [type] on the door whose lock has
 * [serialNumber]. [result] completes with whether the lock did it.
 */
class NfcEvent(val type: DeviceCommandType, val serialNumber: String) {
    /**
     * Completed once, by the observer; later completions are ignored.
     */
    val result = CompletableDeferred<Boolean>()
}
