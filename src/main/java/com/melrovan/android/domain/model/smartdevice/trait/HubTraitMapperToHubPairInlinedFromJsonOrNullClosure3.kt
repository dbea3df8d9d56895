/*
 * Gson TypeToken subclass that captures Boolean, used when HubTraitMapper reads isPaired.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import com.google.gson.reflect.TypeToken

class HubTraitMapperToHubPairInlinedFromJsonOrNullClosure3 : TypeToken<Boolean>()
