package services

import android.nfc.cardemulation.HostApduService

/** The NFC unlock service's base: a host card emulation service, answering a reader's APDUs. */
abstract class BaseNfcUnlockService : HostApduService()
