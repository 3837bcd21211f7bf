package unnamed;

/**
 * WeChat open platform constants.
 */
public class WxConstants {

    /**
     * The app's WeChat app id: none is set, left empty.
     */
    public static final String APP_ID = "";
}
