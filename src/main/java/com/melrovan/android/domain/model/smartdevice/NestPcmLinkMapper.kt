package com.melrovan.android.domain.model.smartdevice

import dto.NestPcmLinkDto
import java.net.URL

object NestPcmLinkMapper {
    /**
     * A link that isn't a URL throws MalformedURLException.
     */
    fun NestPcmLinkDto.toNestPcmLink(): NestPcmLink = NestPcmLink(URL(url))
}
