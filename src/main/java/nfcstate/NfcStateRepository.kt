package nfcstate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import com.melrovan.android.domain.model.DeviceCommandType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import nfccallback.NfcCallback
import timber.log.Timber

/**
 * The phone's NFC state and the NFC events: the adapter turning on or off, and the door commands
 * that readers ask for ([post]). Both are followed while [observeNfcEvents] runs.
 */
class NfcStateRepository(private val context: Context) {

    /** Whether the phone's NFC is on, as last seen. */
    @Volatile
    var nfcEnabled: Boolean = NfcAdapter.getDefaultAdapter(context)?.isEnabled == true
        private set

    /**
     * Unlimited, so trySend never fails for lack of room. Events posted before anyone observes
     * wait here, none dropped.
     */
    private val events = Channel<NfcEvent>(Channel.UNLIMITED)

    /** Hands a door command to the observer; until one observes, it waits. */
    fun post(event: NfcEvent) {
        events.trySend(event)
    }

    /**
     * Until cancelled: keeps [nfcEnabled] from the adapter's state changes, and runs each unlock
     * through [unlockCallback] and each lock through [lockCallback], completing its result.
     */
    suspend fun observeNfcEvents(unlockCallback: NfcCallback, lockCallback: NfcCallback) = coroutineScope {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // An intent without the state extra counts as off.
                nfcEnabled = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF) == NfcAdapter.STATE_ON
                Timber.d("NFC ${if (nfcEnabled) "on" else "off"}")
            }
        }
        // Registered only while observing. Changes made while nothing observes are missed, and
        // nfcEnabled keeps its last value.
        context.registerReceiver(receiver, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED))
        try {
            // The channel is never closed, so this loop ends only by cancellation.
            for (event in events) {
                val callback = if (event.type == DeviceCommandType.UNLOCK) unlockCallback else lockCallback
                // Each event runs in its own child, so a slow lock does not hold back the next
                // event; commands may overlap.
                launch { event.result.complete(callback.onNfcEvent(event)) }
            }
        } finally {
            // In finally, so the receiver is unregistered on cancellation too.
            context.unregisterReceiver(receiver)
        }
    }
}
