package com.dorsarex.foundation.doorkit.exceptions

/** Base of the door kit's failures; subclasses name what failed and keep its cause. */
open class DoorException(message: String, cause: Throwable) : Exception(message, cause)
