package remoteconfig

import android.content.Context
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLog
import network.BackendClient

/**
 * Keeps the app's remote configuration: the backend's JSON object at [PATH], stored entry by entry
 * (each value as text) in the shared preferences [PREFERENCES], fetched again every [PERIOD_MILLIS].
 */
class UpdateRemoteConfigurationsTask(
    private val context: Context,
    private val backendClient: BackendClient,
) {

    /** Updates the configuration now and then on the period, for as long as [scope] lives. */
    fun start(scope: CoroutineScope) {
        scope.launch {
            while (isActive) {
                // The fetch blocks, so it runs on IO; the loop stays on the scope's dispatcher.
                withContext(Dispatchers.IO) { update() }
                // The wait starts when the update ends: an update taking 5 s puts the next start 1
                // h 5 s after this one. Cancelling during the wait ends the loop.
                delay(PERIOD_MILLIS)
            }
        }
    }

    private fun update() {
        try {
            val configurations = JsonParser.parseString(backendClient.get(PATH)).asJsonObject
            // Cleared first, so keys the backend dropped go away. Nothing changes until apply, so
            // a failure before it leaves the stored set as it was.
            val editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().clear()
            for ((key, value) in configurations.entrySet()) {
                // Primitives are stored without JSON quotes; other values as JSON text. "x": true
                // gives "true", and "y": [1,2] gives "[1,2]".
                editor.putString(key, if (value.isJsonPrimitive) value.asString else value.toString())
            }
            editor.apply()
            AppLog.d("remote configurations updated: $configurations")
        } catch (e: IOException) {
            // The last configuration stays until the next period
            AppLog.d("remote configurations not updated: ${e.message}")
        } catch (e: JsonParseException) {
            AppLog.d("remote configurations not updated: ${e.message}")
        } catch (e: IllegalStateException) {
            // Not a JSON object
            AppLog.d("remote configurations not updated: ${e.message}")
        }
    }

    companion object {
        const val PATH = "/v1/remote-configurations"
        const val PREFERENCES = "remote_configurations"
        /**
         * 60 × 60 × 1000 = 3,600,000 ms, one hour.
         */
        const val PERIOD_MILLIS = 60 * 60 * 1000L
    }
}
