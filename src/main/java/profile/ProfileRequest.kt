package profile

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Fetches the signed-in user's profile from the backend, as a coroutine block. [completion] is the
 * coroutine that made the request, null when it is made outside one (the form the compiler gives
 * a suspend lambda's class).
 */
class ProfileRequest(
    private val repository: ProfileRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> ProfileResponse {
    /**
     * The scope is not used; fetchProfile moves to the IO dispatcher itself.
     */
    override suspend fun invoke(scope: CoroutineScope): ProfileResponse = repository.fetchProfile()
}
