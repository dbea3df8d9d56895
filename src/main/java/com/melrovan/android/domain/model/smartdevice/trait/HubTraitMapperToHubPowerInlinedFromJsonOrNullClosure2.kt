/*
 * Gson TypeToken subclass that captures Float, used when HubTraitMapper reads level.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import com.google.gson.reflect.TypeToken

class HubTraitMapperToHubPowerInlinedFromJsonOrNullClosure2 : TypeToken<Float>()
