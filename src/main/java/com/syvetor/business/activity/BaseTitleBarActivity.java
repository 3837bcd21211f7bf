/*
 * Builds a common screen: status bar colours, a fixed layout holding a title bar and a content
 * frame, and the subclass layout inflated into that frame. `onCreate` takes colour resource ids
 * from the hooks and applies them to the status bar. It then sets the base layout and applies
 * `isFitsSystemWindows`. Next `initBaseView` sets up the title and back button and inflates
 * `layoutResID` into `baseContentMain`. `initView` runs last, so subclasses can look up their own
 * views there.
 */
package com.syvetor.business.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.syvetor.base.utils.StatusBarUtils;
import com.syvetor.business.R;
import com.syvetor.business.view.SuperCommonActionbar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.StatusBarHelper;

public abstract class BaseTitleBarActivity extends BaseLoadingActivity {

    protected SuperCommonActionbar titleBar;
    protected FrameLayout baseContentMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int statusBarMColor = getResources().getColor(statusBarMColor());
        int statusBarColor = getResources().getColor(statusBarColor());
        // When no translucent bar is wanted, both colour arguments are `statusBarMColor`;
        // otherwise the second is `statusBarColor`.
        StatusBarHelper.setStatusBarColor(BaseTitleBarActivity.this, isNeedTranslateBar(), statusBarMColor, isNeedTranslateBar()?statusBarColor:statusBarMColor);
        setContentView(R.layout.activity_base_title_layout);
        StatusBarUtils.setFitsSystemWindows(BaseTitleBarActivity.this, isFitsSystemWindows());
        initBaseView();
        // Runs after `initBaseView`, so the subclass layout is already inflated and `titleBar` is
        // set.
        initView();
    }

    protected int backgroundColor(){
        return R.color.color_ffffff;
    }

    protected abstract void initView();

    protected abstract int layoutResID();

    protected abstract TitleBarOptions titleBarOptions();

    protected boolean isFitsSystemWindows() {
        return true;
    }

    protected int statusBarMColor(){
        return R.color.color_ffffff;
    }

    protected int statusBarColor(){
        return R.color.color_33000000;
    }

    private void initBaseView() {
        titleBar = findViewById(R.id.base_title_bar);
        // A null result hides the title bar and leaves its title unset. Any non-null options show
        // it with `options.title`.
        TitleBarOptions options = titleBarOptions();
        if (options != null) {
            titleBar.setTitle(options.title);
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }

        // The back listener is attached even when the bar is hidden.
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseTitleBarActivity.this.onBackPressed();
                // The click is reported to the analytics SDK after the back action runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        baseContentMain = findViewById(R.id.base_fl_main);
        baseContentMain.setBackgroundResource(backgroundColor());
        // Passing `baseContentMain` as root attaches the inflated subclass layout directly inside
        // the frame.
        View.inflate(this, layoutResID(), baseContentMain);
    }

    public void setTitleText(String title) {
        // Null titles are ignored, as are calls made before `initBaseView` has set `titleBar`.
        if (title != null & titleBar != null) {
            titleBar.setTitle(title);
        }
    }
}
