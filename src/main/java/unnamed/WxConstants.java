package unnamed;

import com.syvetor.vipgift.StringDecryptor;

/**
 * WeChat open platform constants.
 */
public class WxConstants {

    /**
     * The app's WeChat app id (a hidden string of the product).
     */
    public static final String APP_ID = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
}
