package unnamed;

/**
 * The logged-in user: id and session token.
 */
public class LoginInfo {

    public String uid;

    public String token;
}
