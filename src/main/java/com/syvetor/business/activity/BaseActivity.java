/*
 * Injects routed fields, makes the status bar translucent and adapts fonts in `Resources` for
 * subclass screens, each behind an overridable hook. `onCreate` runs injection, then
 * `initBeforeContentView`, then the status bar change. Foreground time is added up in milliseconds
 * from each resume to the next pause or destroy, and `getViewTime` and `getViewTimeDouble` report
 * it in seconds.
 */
package com.syvetor.business.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.base.utils.TimeSource;
import com.syvetor.base.utils.NumberUtils;
import com.syvetor.base.utils.StatusBarUtils;
import com.syvetor.business.crashreport.ActivityCrashGuard;

import unnamed.FontAdapter;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before `initBeforeContentView`, so a subclass hook can already read
        // routed fields.
        ARouter.getInstance().inject(this);
        initBeforeContentView();
        if (isNeedTranslateBar()) {
            StatusBarUtils.setTranslucentStatusBar(this, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is replaced before injecting again, so the fields take the new intent's
        // values instead of the first one's.
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }

    // 基类这里默认不处理
    protected void initBeforeContentView() {}

    protected boolean isNeedTranslateBar(){
        return true;
    }

    /**
     * -1 means "not currently resumed"; `mTotalTime` is the running sum of resumed intervals in
     * milliseconds.
     */
    private long mLastResumeTime = -1;
    private long mTotalTime;

    @Override
    protected void onResume() {
        super.onResume();
        mLastResumeTime = TimeSource.getInstance().currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resetting to -1 after adding stops a later `onDestroy` from counting the same interval
        // again.
        if (mLastResumeTime != -1) {
            mTotalTime += TimeSource.getInstance().currentTimeMillis() - mLastResumeTime;
            mLastResumeTime = -1;
        }
    }

    @Override
    protected void onDestroy() {
        // Counts the last interval when the activity is destroyed while still marked resumed.
        if (mLastResumeTime != -1) {
            mTotalTime += TimeSource.getInstance().currentTimeMillis() - mLastResumeTime;
        }

        ActivityCrashGuard.onActivityDestroyed(this);

        super.onDestroy();
    }

    public int getViewTime() {
        // Whole seconds, truncated: 2500 ms gives 2.
        return (int) (mTotalTime / 1000);
    }

    public double getViewTimeDouble() {
        // Keeps the fraction: 2500 ms becomes 2.5f before conversion to double.
        return NumberUtils.floatToDouble(1.0f * mTotalTime / 1000);
    }

    @Override
    public Resources getResources() {
        // Every lookup adapts or resets the base resources, so a subclass returning false gets
        // them reset.
        if (fontAdaptation()) {
            return FontAdapter.getInstance().adapt(super.getResources());
        }
        return FontAdapter.getInstance().reset(super.getResources());
    }

    protected boolean fontAdaptation(){
        return true;
    }
}
