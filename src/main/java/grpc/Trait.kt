package grpc

import devices.TraitCommand
import devices.TraitName

/**
 * One capability of a device: its kind, its states (JSON text keyed by the API's parameter names,
 * as TraitParameterNameDef spells them) and the commands it accepts.
 */
data class Trait(
    val name: TraitName,
    val states: Map<String, String>?,
    val commands: Collection<TraitCommand>,
)
