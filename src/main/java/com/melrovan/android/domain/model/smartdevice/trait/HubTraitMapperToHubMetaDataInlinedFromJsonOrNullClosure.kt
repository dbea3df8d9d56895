/*
 * Gson TypeToken subclass that captures String, used when HubTraitMapper reads serialNumber.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import com.google.gson.reflect.TypeToken

class HubTraitMapperToHubMetaDataInlinedFromJsonOrNullClosure : TypeToken<String>()
