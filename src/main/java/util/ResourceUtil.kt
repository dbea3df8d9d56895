package util

import android.content.Context
import androidx.annotation.StringRes

/**
 * Holds a Context so callers can look up strings without one of their own.
 */
class ResourceUtil(private val context: Context) {
    fun getStringFromRes(@StringRes resId: Int): String = context.getString(resId)
}
