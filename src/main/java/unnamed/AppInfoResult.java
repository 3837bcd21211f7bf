package unnamed;

/**
 * Answer of the app-info request: the main H5 page's info.
 */
public class AppInfoResult {

    public String appInfo;
}
