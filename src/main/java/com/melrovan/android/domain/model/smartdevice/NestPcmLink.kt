/*
 * Holds one link as a parsed java.net.URL rather than raw text.
 */
package com.melrovan.android.domain.model.smartdevice

import java.net.URL

data class NestPcmLink(
    val url: URL,
)
