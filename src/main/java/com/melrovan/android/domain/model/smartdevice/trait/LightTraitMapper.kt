/*
 * Turns a light trait into domain state. Each mapper reads one named entry from the trait's states
 * and parses it with a Gson type token. It then pairs that value with a flag telling whether the
 * trait's commands list the matching set command.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import devices.TraitCommand
import grpc.Trait

object LightTraitMapper {
    /**
     * Throws if states or switchOnOff is missing; the flag tells whether the light takes the
     * on/off command.
     */
    fun Trait.toLightOnOffState(): LightOnOffState {
        with(states!!) {
            val isSwitchOn: Boolean = LightTraitMapperToLightOnOffStateInlinedFromJsonOrNullClosure()
                .nullSafeParse(get("switchOnOff")!!)
            return LightOnOffState(isSwitchOn, commands.contains(TraitCommand.LIGHT_SET_ON_OFF_STATE))
        }
    }

    /**
     * As with the on/off mapper, this throws if states or the level entry is missing, and the flag
     * reflects the set-dimmer-level command.
     */
    fun Trait.toLightDimmerLevel(): LightDimmerLevel {
        with(states!!) {
            val level: Int = LightTraitMapperToLightDimmerLevelInlinedFromJsonOrNullClosure()
                .nullSafeParse(get("level")!!)
            return LightDimmerLevel(level, commands.contains(TraitCommand.LIGHT_SET_DIMMER_LEVEL))
        }
    }
}
