// Stand-in for the door camera that the installation pairs with a lock (a device).
package installation

import logging.Log

/**
 * Stand-in for the door camera that the installation pairs with a lock, a device out of reach
 * here: it accepts every pairing and logs it.
 */
object StandInCamera : CameraPairing {
    override suspend fun pair(lockUuid: String) {
        Log.info("camera: paired with lock $lockUuid")
    }
}
