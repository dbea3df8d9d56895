package com.melrovan.android.domain.model.smartdevice.trait

import grpc.Trait

object TraitMapper {

    fun Collection<Trait>.toTraits(): List<Any> {
        return mapNotNull { it.toTrait() }
    }

    fun Trait.toTrait(): Any? {
        // Every call throws, so mapping any non-empty collection with toTraits throws instead of
        // returning a list.
        throw NullPointerException()
    }
}
