package unnamed;

/**
 * Result of the WeChat authorization: the WeChat account to bind.
 */
public class WeixinAuthInfo {

    public String openId;
}
