package firmware

import deviceservice.LatchDeviceService
import devicecommand.DeviceCommandException
import io.reactivex.Maybe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxMaybe
import logging.AppLog
import network.BackendClient
import util.gson

/**
 * Upgrades the firmware of the user's locks over Bluetooth: each lock that runs another version
 * takes the image and installs it, and the backend is told the version it now runs.
 */
class FirmwareUpgradeProcess(
    private val latchDeviceService: LatchDeviceService,
    private val backendClient: BackendClient,
) {

    /**
     * Upgrades the user's locks to [version] with the image [data], sent block by block when
     * [isIncremental], else in one write. Succeeds with [version] once the locks that ran another
     * version run it, completes empty when every lock already did, and fails with a
     * [DeviceCommandException] when a lock refuses the image.
     */
    fun startUpgrade(data: ByteArray, isIncremental: Boolean, version: String): Maybe<String> = rxMaybe(Dispatchers.IO) {
        // For example, 45 bytes give blocks of 20, 20 and 5; an empty incremental image gives no
        // writes.
        val blocks = if (isIncremental) {
            (data.indices step BLOCK_SIZE).map { data.copyOfRange(it, minOf(it + BLOCK_SIZE, data.size)) }
        } else {
            listOf(data)
        }
        var upgraded = 0
        // Locks go one at a time; a throw stops the walk, leaving earlier locks upgraded and
        // reported.
        for (device in latchDeviceService.refreshLatchDevices()) {
            val lock = latchDeviceService.connect(device.serialNumber)
            try {
                if (lock.firmwareVersion() == version) {
                    AppLog.d("${device.name} already runs $version")
                    // The finally block still disconnects the skipped lock.
                    continue
                }
                blocks.forEach(lock::writeFirmware)
                if (!lock.installFirmware(version)) throw DeviceCommandException("${device.name} refused firmware $version")
                // The backend hears of a version only after the lock accepts the install.
                backendClient.post("$FIRMWARE_PATH/${device.serialNumber}", gson.toJson(mapOf("version" to version)))
                AppLog.d("${device.name} runs $version")
                upgraded++
            } finally {
                lock.disconnect()
            }
        }
        // Null completes the Maybe empty, also when the user has no locks.
        if (upgraded > 0) version else null
    }

    companion object {
        const val FIRMWARE_PATH = "/v1/firmware"
        /** What one Bluetooth write carries at the default MTU. */
        private const val BLOCK_SIZE = 20
    }
}
