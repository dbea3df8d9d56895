package users;

/** The signed-in user's account operations. */
public interface UserService {
}
