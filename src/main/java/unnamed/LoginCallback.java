package unnamed;

/**
 * Result callback of the account service's login.
 */
public interface LoginCallback {

    void onLoginSuccess(LoginInfo loginInfo);

    void onLoginFailed(String msg);
}
