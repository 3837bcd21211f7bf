package unnamed;

/**
 * The logged-in user's data.
 */
public class UserInfo {
}
