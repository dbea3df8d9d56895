package profile

/** The signed-in user's profile, as the backend sends it ([ProfileRepository.PROFILE_PATH]). */
data class ProfileResponse(
    val uuid: String,
    val firstName: String,
    val lastName: String,
    val email: String,
)
