/*
 * Gson TypeToken subclass that captures HubPowerType, used when HubTraitMapper reads powerType.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import com.google.gson.reflect.TypeToken

class HubTraitMapperToHubPowerInlinedFromJsonOrNullClosure : TypeToken<HubPowerType>()
