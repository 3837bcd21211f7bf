package unnamed;

/**
 * The app's session with its server.
 */
public class Session {

    /**
     * The official web domain.
     */
    public String getDomain() {
        return UrlConstants.serverUrl("");
    }
}
