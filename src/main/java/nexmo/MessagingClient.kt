package nexmo

import android.content.Context
import com.melrovan.android.domain.model.MessagingSessionMapper.toMessagingSession
import com.obrenor.client.NexmoClient
import com.obrenor.client.request_listener.NexmoConnectionListener.ConnectionStatus
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLog
import messaging.MessagingSessionDto
import network.BackendClient
import util.gson

/**
 * The app's client of the SDK ([NexmoClient]), logged in as the app's user. The SDK's server is a
 * setting: the system properties [REST_URL_PROPERTY], [SOCKET_URL_PROPERTY] and
 * [SOCKET_PATH_PROPERTY]. The token is that of the user's messaging session, from the backend at
 * [SESSION_PATH].
 */
class MessagingClient(
    private val context: Context,
    private val backendClient: BackendClient,
) {
    /**
     * Serializes loggedIn(), so concurrent callers don't build or log in a client twice; it is not
     * reentrant.
     */
    private val login = Mutex()

    /** The client, logged in first if it isn't; null without an SDK server set or when the login fails. */
    suspend fun loggedIn(): NexmoClient? = login.withLock {
        val restUrl = System.getProperty(REST_URL_PROPERTY)
        if (restUrl == null) {
            AppLog.d("messaging: no SDK server, $REST_URL_PROPERTY is not set")
            return null
        }
        // A client from get() is reused as it is, so the socket properties apply only when
        // building one.
        val client = NexmoClient.get() ?: NexmoClient.Builder()
            .restEnvironmentHost(restUrl)
            .environmentHost(System.getProperty(SOCKET_URL_PROPERTY))
            .endpointPath(System.getProperty(SOCKET_PATH_PROPERTY))
            .build(context)
        // Already connected: no session fetch, no new listener.
        if (client.isConnected) return client
        // Only an IOException gives null; a body gson can't parse throws out of loggedIn().
        val session = try {
            withContext(Dispatchers.IO) {
                gson.fromJson(backendClient.get(SESSION_PATH), MessagingSessionDto::class.java).toMessagingSession()
            }
        } catch (e: IOException) {
            AppLog.d("messaging: no session: ${e.message}")
            return null
        }
        val connected = CompletableDeferred<Boolean>()
        // Replaces any earlier listener. The first CONNECTED or DISCONNECTED decides, since later
        // complete() calls are ignored.
        client.setConnectionListener { status, reason ->
            AppLog.d("messaging: $status ($reason)")
            if (status == ConnectionStatus.CONNECTED) connected.complete(true)
            if (status == ConnectionStatus.DISCONNECTED) connected.complete(false)
        }
        client.login(session.token)
        // Waits at most 15 seconds; a timeout or DISCONNECTED gives null.
        if (withTimeoutOrNull(LOGIN_TIMEOUT_MILLIS) { connected.await() } == true) client else null
    }

    companion object {
        const val REST_URL_PROPERTY = "latch.messaging.rest.url"
        const val SOCKET_URL_PROPERTY = "latch.messaging.socket.url"
        const val SOCKET_PATH_PROPERTY = "latch.messaging.socket.path"
        const val SESSION_PATH = "/v1/messaging/session"
        private const val LOGIN_TIMEOUT_MILLIS = 15_000L
    }
}
