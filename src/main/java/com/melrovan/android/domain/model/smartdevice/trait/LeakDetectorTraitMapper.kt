package com.melrovan.android.domain.model.smartdevice.trait

import Wi.i_2
import java.util.Date

object LeakDetectorTraitMapper {
    /**
     * Throws if states or receivedTime is missing instead of returning null.
     */
    fun i_2.toLastLeakDetection(): LastLeakDetection {
        with(states!!) {
            val receivedTime: Date = LeakDetectorTraitMapperToLastLeakDetectionInlinedFromJsonOrNullClosure()
                .nullSafeParse(get("receivedTime")!!)
            return LastLeakDetection(receivedTime)
        }
    }
}
