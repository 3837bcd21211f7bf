package unnamed;

/**
 * Result callback of IAccountService.login.
 */
public interface AccountLoginCallback {
}
