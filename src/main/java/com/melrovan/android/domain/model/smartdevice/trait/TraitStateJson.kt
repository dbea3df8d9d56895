package com.melrovan.android.domain.model.smartdevice.trait

import com.google.gson.reflect.TypeToken
import util.gson

/**
 * Parses one trait state, given as JSON text, as this token's type (what an inlined
 * `fromJsonOrNull` left behind as the `*InlinedFromJsonOrNullClosure` tokens).
 */
internal fun <T> TypeToken<T>.nullSafeParse(value: String): T = gson.fromJson(value, this)
