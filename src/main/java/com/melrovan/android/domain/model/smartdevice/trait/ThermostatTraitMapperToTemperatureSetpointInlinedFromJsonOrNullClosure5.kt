package com.melrovan.android.domain.model.smartdevice.trait

import com.google.gson.reflect.TypeToken

// Gson type token used when parsing a setpoint value
class ThermostatTraitMapperToTemperatureSetpointInlinedFromJsonOrNullClosure5 : TypeToken<Float>()
