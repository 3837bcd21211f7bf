/*
 * A floating view inflated from debug_item whose single text button opens the debug tools. A tap
 * opens a new DebugPanel for the hosting activity, and a long press hands that activity to
 * DebugModeHelper.switchMode. The button label is read from DebugPanel.getButtonText once, when
 * the view is built.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DebugItem extends FrameLayout {
    public DebugItem(Context context) {
        this(context, null);
    }

    public DebugItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebugItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(getContext(), R.layout.debug_item, this);

        TextView testModeSwitch = findViewById(R.id.test_mode_switch);
        // Fades the button to 50% opacity with an animation rather than setting alpha directly.
        testModeSwitch.animate().alpha(0.5f);
        testModeSwitch.setVisibility(View.VISIBLE);
        testModeSwitch.setText(DebugPanel.getButtonText());
        testModeSwitch.setOnLongClickListener(this::onTestModeLongClick);
        testModeSwitch.setOnClickListener(this::onTestModeClick);
    }

    // 长按测试模式按钮
    private boolean onTestModeLongClick(View v) {
        // Resolves the hosting activity from this view's context before passing it on.
        Activity currentActivity = ActivityUtils.getActivityByContext(getContext());
        DebugModeHelper.switchMode(currentActivity);

        // Returning true consumes the long press, so Android does not also deliver a click.
        return true;
    }

    // 单击测试模式按钮
    private void onTestModeClick(View v) {
        Activity activity = ActivityUtils.getActivityByContext(getContext());
        // A fresh panel is built on every tap.
        DebugPanel debugPanel = new DebugPanel(activity);
        debugPanel.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
