package com.melrovan.android.domain.model.smartdevice

import dto.LightDto

object LightMapper {
    /**
     * Always throws, so any call fails at runtime.
     */
    fun LightDto.toLight(): Light = throw NullPointerException()
}
