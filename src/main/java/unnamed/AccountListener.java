package unnamed;

/**
 * Listener of account state changes (login / logout).
 */
public interface AccountListener {
}
