package com.melrovan.android.domain.model.smartdevice.trait

import com.google.gson.reflect.TypeToken

// Gson type token used when parsing the list of HVAC modes
class ThermostatTraitMapperToHvacModeInlinedFromJsonOrNullClosure2 : TypeToken<Collection<HvacModeStatus>>()
