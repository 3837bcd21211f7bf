package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Decodes the sign the app server answers into the Alipay authInfo string.
 */
public class ResponseDecoder {

    public static String decode(String sign) {
        try {
            return URLDecoder.decode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return sign;
        }
    }
}
