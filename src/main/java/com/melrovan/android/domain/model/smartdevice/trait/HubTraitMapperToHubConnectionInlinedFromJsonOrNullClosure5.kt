/*
 * Gson TypeToken subclass that captures Boolean, used when HubTraitMapper reads
 * accessPointEnabled.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import com.google.gson.reflect.TypeToken

class HubTraitMapperToHubConnectionInlinedFromJsonOrNullClosure5 : TypeToken<Boolean>()
