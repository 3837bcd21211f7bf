package unnamed;

import android.os.Build;

/**
 * Build constants of the app.
 */
public class AppConstants {

    /**
     * Product id: none is set, left empty.
     */
    public static final String PRODUCT_ID = "";

    /**
     * Brand of the device.
     */
    public static final String BRAND = Build.BRAND;

    /**
     * Distribution channel that shows no ads: none is set, left empty.
     */
    public static final String CHANNEL_SKIP = "";

    /**
     * Original id of the default WeChat mini program: none is set, left empty.
     */
    public static final String DEFAULT_USER_NAME = "";

    public static final String WX_APP_ID = WxConstants.APP_ID;
}
