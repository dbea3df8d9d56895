package util

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/**
 * One Gson instance shared by the whole app.
 */
val gson: Gson = Gson()

/** Parses [json] as a [T], or gives null where it isn't one. */
inline fun <reified T> Gson.fromJsonOrNull(json: String): T? =
    try {
        // The anonymous TypeToken keeps T's generic arguments, so a list or map parses to its
        // element types.
        fromJson<T>(json, object : TypeToken<T>() {}.type)
    } catch (e: JsonParseException) {
        null
    }
