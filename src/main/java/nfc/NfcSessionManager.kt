package nfc

import android.content.Context
import android.nfc.cardemulation.HostApduService
import com.melrovan.android.domain.model.DeviceCommandType
import com.melrovan.android.latchapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import nfcstate.NfcEvent
import nfcstate.NfcStateRepository
import timber.log.Timber

/**
 * One NFC session with a door's reader: it starts when the reader selects the app's AID and ends
 * with [reset], when the reader leaves. In a session the reader asks to unlock (INS 10) or lock
 * (INS 11) its door, the lock's serial number as the command's data; the command goes to the NFC
 * events' observer and its outcome is the answer: 9000 done, 6F00 not done. A command before the
 * select is answered 6985, a select of another AID 6A82, another instruction 6D00.
 */
class NfcSessionManager(context: Context, private val nfcStateRepository: NfcStateRepository) {

    /**
     * A SupervisorJob, so one failing child does not cancel the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The resource holds hex text, two digits per byte: "F0A1" gives the bytes F0 A1.
     */
    private val aid = context.getString(R.string.nfc_aid).chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    /**
     * Volatile, so a reset made on another thread is seen by the next command.
     */
    @Volatile
    private var selected = false

    fun reset() {
        selected = false
    }

    /** Answers [commandApdu] through [service]'s `sendResponseApdu`. */
    suspend fun processCommand(commandApdu: ByteArray, service: HostApduService) {
        // The APDU header is CLA INS P1 P2 Lc. Too short an APDU gives null, which is answered as
        // an unknown instruction.
        val instruction = commandApdu.getOrNull(1)
        // Lc is unsigned: the byte 0x80 reads as 128, not -128. With no Lc byte the length is 0.
        val length = (commandApdu.getOrNull(4)?.toInt() ?: 0) and 0xFF
        // At most Lc bytes after the five header bytes; fewer when the APDU is shorter. Anything
        // after them, such as Le, is ignored.
        val data = commandApdu.drop(5).take(length).toByteArray()
        val response = when {
            instruction == INS_SELECT -> {
                // A select of any other AID also clears an earlier selection.
                selected = data.contentEquals(aid)
                if (selected) SW_DONE else SW_NOT_FOUND
            }
            // The instruction is checked before the selection, so an unknown one gets 6D00 even
            // before a select.
            instruction != INS_UNLOCK && instruction != INS_LOCK -> SW_UNKNOWN_INSTRUCTION
            !selected -> SW_NOT_SELECTED
            else -> {
                val type = if (instruction == INS_UNLOCK) DeviceCommandType.UNLOCK else DeviceCommandType.LOCK
                // The lock's serial number arrives as ASCII text.
                val event = NfcEvent(type, String(data, Charsets.US_ASCII))
                nfcStateRepository.post(event)
                // The answer waits until the observer completes the result. Posted events queue
                // until observeNfcEvents runs.
                if (event.result.await()) SW_DONE else SW_NOT_DONE
            }
        }
        Timber.d("APDU ${commandApdu.hex()} -> ${response.hex()}")
        service.sendResponseApdu(response)
    }

    /**
     * Each byte as two upper-case hex digits, negative bytes unsigned: 0x90, 0x00 gives "9000".
     */
    private fun ByteArray.hex() = joinToString("") { "%02X".format(it) }

    private companion object {
        const val INS_SELECT = 0xA4.toByte()
        const val INS_UNLOCK: Byte = 0x10
        const val INS_LOCK: Byte = 0x11
        val SW_DONE = byteArrayOf(0x90.toByte(), 0x00)
        val SW_NOT_DONE = byteArrayOf(0x6F, 0x00)
        val SW_NOT_SELECTED = byteArrayOf(0x69, 0x85.toByte())
        val SW_NOT_FOUND = byteArrayOf(0x6A, 0x82.toByte())
        val SW_UNKNOWN_INSTRUCTION = byteArrayOf(0x6D, 0x00)
    }
}
