package unnamed;

import android.os.Build;

import com.syvetor.vipgift.StringDecryptor;

/**
 * Build constants of the app.
 */
public class AppConstants {

    /**
     * Product id (a hidden string of the product).
     */
    public static final String PRODUCT_ID = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Brand of the device.
     */
    public static final String BRAND = Build.BRAND;

    /**
     * Distribution channel that shows no ads (a hidden string of the product).
     */
    public static final String CHANNEL_SKIP = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Original id of the default WeChat mini program (a hidden string of the product).
     */
    public static final String DEFAULT_USER_NAME = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String WX_APP_ID = WxConstants.APP_ID;
}
