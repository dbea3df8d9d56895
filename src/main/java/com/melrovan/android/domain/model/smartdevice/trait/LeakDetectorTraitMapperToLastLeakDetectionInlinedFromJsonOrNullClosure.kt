/*
 * Gson TypeToken subclass that captures java.util.Date for the receivedTime entry.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import com.google.gson.reflect.TypeToken

import java.util.Date

class LeakDetectorTraitMapperToLastLeakDetectionInlinedFromJsonOrNullClosure : TypeToken<Date>()
