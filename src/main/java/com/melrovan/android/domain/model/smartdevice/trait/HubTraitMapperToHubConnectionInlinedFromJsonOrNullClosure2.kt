/*
 * Gson TypeToken subclass that captures Boolean, used when HubTraitMapper reads ethernetConnected.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import com.google.gson.reflect.TypeToken

class HubTraitMapperToHubConnectionInlinedFromJsonOrNullClosure2 : TypeToken<Boolean>()
