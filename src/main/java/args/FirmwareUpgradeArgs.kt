package args

import android.os.Bundle

/**
 * What a firmware upgrade is started with: the image ([FIRMWARE_DATA], bytes) and the version it
 * holds ([FIRMWARE_VERSION]). A missing image reads as an empty one, which no lock takes.
 */
class FirmwareUpgradeArgs(bundle: Bundle) {
    /**
     * A missing key gives an empty array, never null, so callers test for size zero.
     */
    val firmwareData: ByteArray = bundle.getByteArray(FIRMWARE_DATA) ?: ByteArray(0)
    /**
     * A missing version reads as the empty string.
     */
    val firmwareVersion: String = bundle.getString(FIRMWARE_VERSION).orEmpty()

    companion object {
        const val FIRMWARE_DATA = "firmwareData"
        const val FIRMWARE_VERSION = "firmwareVersion"
    }
}
