package profile

import android.content.Context
import io.reactivex.Completable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog
import network.BackendClient
import util.gson

/** The signed-in user's profile: the backend holds it, the device keeps the last one read. */
class ProfileRepository(context: Context, private val backendClient: BackendClient) {

    /**
     * Private to the app.
     */
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** The profile the backend holds for the signed-in user. */
    suspend fun fetchProfile(): ProfileResponse = withContext(Dispatchers.IO) {
        // Network and parse exceptions reach the caller.
        gson.fromJson(backendClient.get(PROFILE_PATH), ProfileResponse::class.java)
    }

    /** The profile kept on the device; null before the first refresh. */
    fun storedProfile(): Profile? =
        preferences.getString(KEY_PROFILE, null)?.let { gson.fromJson(it, Profile::class.java) }

    /** Keeps [profile] on the device as the signed-in user's. */
    fun save(profile: Profile): Completable = Completable.fromAction {
        // Read before the write, only for the log.
        val previous = storedProfile()
        // apply writes to disk later, but a storedProfile call right after already sees the new
        // profile.
        preferences.edit().putString(KEY_PROFILE, gson.toJson(profile)).apply()
        AppLog.d("stored $profile, was $previous")
    }

    companion object {
        const val PROFILE_PATH = "/v1/profile"
        private const val PREFERENCES = "profile"
        private const val KEY_PROFILE = "profile"
    }
}
