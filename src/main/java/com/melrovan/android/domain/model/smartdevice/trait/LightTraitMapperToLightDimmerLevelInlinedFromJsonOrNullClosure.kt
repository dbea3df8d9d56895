package com.melrovan.android.domain.model.smartdevice.trait

import com.google.gson.reflect.TypeToken

// Gson type token used when parsing the dimmer level
class LightTraitMapperToLightDimmerLevelInlinedFromJsonOrNullClosure : TypeToken<Int>()
