package com.melrovan.android.domain.model.smartdevice

import dto.NestPcmLinkDto

object NestPcmLinkMapper {
    /**
     * Always throws, so any call fails at runtime.
     */
    fun NestPcmLinkDto.toNestPcmLink(): NestPcmLink = throw NullPointerException()
}
