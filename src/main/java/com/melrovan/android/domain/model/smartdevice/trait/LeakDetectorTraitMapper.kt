/*
 * Builds a LastLeakDetection from the Trait's receivedTime entry, parsed as java.util.Date. If
 * states is null or the entry is null, a NullPointerException is thrown.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import grpc.Trait
import java.util.Date

object LeakDetectorTraitMapper {
    fun Trait.toLastLeakDetection(): LastLeakDetection {
        with(states!!) {
            val receivedTime: Date = LeakDetectorTraitMapperToLastLeakDetectionInlinedFromJsonOrNullClosure()
                .nullSafeParse(get("receivedTime")!!)
            return LastLeakDetection(receivedTime)
        }
    }
}
