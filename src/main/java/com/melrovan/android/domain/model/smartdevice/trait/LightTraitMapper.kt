package com.melrovan.android.domain.model.smartdevice.trait

import Wi.i_2

object LightTraitMapper {
    /**
     * Throws NotImplementedError on every call until a body is written.
     */
    fun i_2.toLightOnOffState(): LightOnOffState {
        TODO()
    }

    fun i_2.toLightDimmerLevel(): LightDimmerLevel {
        TODO()
    }
}
