package reader

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nfcstate.NfcStateRepository

/**
 * The settings that a reader's commands are handled with: whether the phone's NFC is on, and the
 * unlock settings' express unlock, which keeps NFC unlock working while no screen of the app is
 * shown.
 */
class NfcReader(private val context: Context, private val nfcStateRepository: NfcStateRepository) {

    /**
     * False until applySettings runs. Both values are snapshots that do not follow later changes.
     */
    var nfcEnabled = false
        private set

    var keepAlive = false
        private set

    /** Reads the settings as they are now. */
    suspend fun applySettings() = withContext(Dispatchers.IO) {
        // The repository's value as last seen, not a fresh read of the adapter.
        nfcEnabled = nfcStateRepository.nfcEnabled
        // Off when the switch was never set.
        keepAlive = context.getSharedPreferences(UNLOCK_SETTINGS, Context.MODE_PRIVATE)
            .getBoolean(EXPRESS_UNLOCK_ENABLED, false)
    }

    companion object {
        /** The unlock settings' preferences file, and its express unlock switch. */
        const val UNLOCK_SETTINGS = "unlock_settings"
        const val EXPRESS_UNLOCK_ENABLED = "express_unlock_enabled"
    }
}
