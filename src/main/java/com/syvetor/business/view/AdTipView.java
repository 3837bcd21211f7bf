/*
 * Builds, in code, a translucent dark box with a white main line and a smaller amber second line,
 * and attaches itself to the top centre of an activity's content view on show. show() fills both
 * texts and adds the view only when it has no parent and the activity is not finishing; dismiss()
 * detaches it, so a later show() can add it again.
 */
package com.syvetor.business.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 播放视频广告时浮在页面顶部的奖励提示
 */
public class AdTipView extends LinearLayout {

    private final Activity activity;
    private final TextView tipView;
    private final TextView subTipView;

    public AdTipView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding is converted from dp to pixels: with density 2.0, 10dp gives 20px top and bottom
        // and 40px left and right.
        int padding = dp(10);
        setPadding(padding * 2, padding, padding * 2, padding);
        // Black with alpha 0x99, about 60% opaque, so the page shows through.
        setBackgroundColor(0x99000000);

        tipView = new TextView(activity);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(15);
        addView(tipView);

        subTipView = new TextView(activity);
        subTipView.setTextColor(0xFFFFE082);
        subTipView.setTextSize(12);
        addView(subTipView);
    }

    /**
     * 显示提示
     *
     * @param slot    广告位
     * @param tip     提示文字
     * @param subTip  补充提示
     */
    public void show(String slot, String tip, String subTip) {
        tipView.setText(tip);
        subTipView.setText(subTip);
        // An empty or null subtip removes the second line from layout instead of leaving a blank
        // gap.
        subTipView.setVisibility(TextUtils.isEmpty(subTip) ? View.GONE : View.VISIBLE);
        // The parent check prevents a second add, which would throw because a view can have only
        // one parent; a finishing activity gets no view.
        if (getParent() == null && activity != null && !activity.isFinishing()) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // Places the tip 60dp below the top of the content area.
            params.topMargin = dp(60);
            content.addView(this, params);
        }
        // Runs even when already attached, so a view hidden elsewhere becomes visible again.
        setVisibility(View.VISIBLE);
    }

    /**
     * Removing rather than hiding lets show() reattach it to the current content view.
     */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
