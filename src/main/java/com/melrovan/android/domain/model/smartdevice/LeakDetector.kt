/*
 * Holds a leak detector's shared smart-device fields plus its most recent leak detection, which
 * may be null.
 */
package com.melrovan.android.domain.model.smartdevice

import com.melrovan.android.domain.model.smartdevice.trait.LastLeakDetection
import java.util.UUID

data class LeakDetector(
    override val uuid: UUID,
    override val spaceUuid: UUID,
    override val name: String,
    override val manufacturer: Manufacturer,
    override val model: Model,
    override val connectionStatus: ConnectionStatus,
    override val consentStatus: ConsentStatus,
    override val updateStatus: UpdateStatus,
    override val isRestricted: Boolean,
    val lastLeakDetection: LastLeakDetection?
) : SmartDevice {
    /**
     * The type is fixed in the class body, so every LeakDetector reports LEAK_DETECTOR whatever it
     * is built from.
     */
    override val type: Type = Type.LEAK_DETECTOR
}
