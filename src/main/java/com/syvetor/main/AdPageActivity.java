/*
 * Shows the splash-screen layout full-screen with no title bar, and closes this page once the
 * splash view reports it has disappeared. When the page is destroyed, it turns interception off on
 * the app's launch checker, but only if that checker is an ADSdkPageLaunchChecker.
 */
package com.syvetor.main;

import android.view.WindowManager;

import com.syvetor.base.utils.DisplayCutoutUtil;
import com.syvetor.business.activity.BaseTitleBarActivity;
import com.syvetor.business.activity.TitleBarOptions;
import com.syvetor.business.scenead.ADSdkPageLaunchChecker;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.main.view.SplashScreen;

import unnamed.PageLaunchChecker;

public class AdPageActivity extends BaseTitleBarActivity {

    private SplashScreen mSplashScreen;

    @Override
    protected int layoutResID() {
        return R.layout.layout_splash_screen;
    }

    @Override
    protected void initBeforeContentView() {
        super.initBeforeContentView();
        // Cutout adaptation and the full-screen flag are applied before the content view is set,
        // so the splash layout is laid out over the whole display.
        DisplayCutoutUtil.adapt(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected TitleBarOptions titleBarOptions() {
        return null;
    }

    @Override
    protected void initView() {
        init();
    }

    private void init() {
        mSplashScreen = findViewById(R.id.view_splash);
        // Finishing from the splash visibility callback ties the lifetime of this page to the
        // splash view; nothing else in this class calls finish.
        mSplashScreen.setSplashVisibilityListener(this::finish);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any other checker type is left untouched.
        final PageLaunchChecker checker = AppConfig.getInstance().getLaunchChecker();
        if (checker instanceof ADSdkPageLaunchChecker) {
            ((ADSdkPageLaunchChecker) checker).setIsIntercept(false);
        }
    }
}
