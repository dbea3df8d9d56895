/*
 * Exception for a failed camera pairing, a DoorException that always carries a cause.
 */
package com.dorsarex.services.installation.domain.repository

import com.dorsarex.foundation.doorkit.exceptions.DoorException

class PairCameraException(message: String, cause: Throwable) : DoorException(message, cause)
