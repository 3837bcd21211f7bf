package unnamed;

import android.app.Activity;

/**
 * 开屏页（不计入页面栈）
 */
public class SplashActivity extends Activity {
}
