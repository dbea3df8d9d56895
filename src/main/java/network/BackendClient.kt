package network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Reaches the app's backend. Its base URL is a setting: the system property [URL_PROPERTY]
 * (for instance `http://127.0.0.1:8080`); without it every call fails with an [IOException].
 */
class BackendClient {

    /** The body of `GET <base URL><path>`; an [IOException] for a failed call or a non-2xx answer. */
    fun get(path: String): String = request("GET", path, null)

    /** The answer's body to `POST <base URL><path>` with [json]; an [IOException] as for [get]. */
    fun post(path: String, json: String): String = request("POST", path, json)

    private fun request(method: String, path: String, json: String?): String {
        // Read at every call, so setting the property later takes effect at once.
        val baseUrl = System.getProperty(URL_PROPERTY) ?: throw IOException("no backend: $URL_PROPERTY is not set")
        val connection = URL(baseUrl.trimEnd('/') + path).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            connection.requestMethod = method
            if (json != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                // toByteArray() encodes UTF-8; the body is written before responseCode sends the
                // request.
                connection.outputStream.use { it.write(json.toByteArray()) }
            }
            val code = connection.responseCode
            if (code !in 200..299) throw IOException("$method $path: HTTP $code")
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // Runs on every path, throws included.
            connection.disconnect()
        }
    }

    companion object {
        const val URL_PROPERTY = "latch.backend.url"
        private const val TIMEOUT_MILLIS = 10_000
    }
}
