/*
 * Gson TypeToken subclass that captures Boolean, used when HubTraitMapper reads wifiConnected.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import com.google.gson.reflect.TypeToken

class HubTraitMapperToHubConnectionInlinedFromJsonOrNullClosure3 : TypeToken<Boolean>()
