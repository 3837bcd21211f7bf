/*
 * Turns an ActionBarButtonList into views inside a title-bar menu container. bindButtons() first
 * clears the previously bound container, remembers the new one, then adds one icon or text view
 * per non-null button; each tap runs that button's callback script in the web view through
 * WebJsInvoker. The container and the web view are both held weakly, so the controller does not
 * keep them alive, and a tap after the web view is gone does nothing.
 */
package com.syvetor.business.web.actionbarbutton.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.web.WebJsInvoker;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;

/**
 * 把 H5 设置的按钮放进标题栏的菜单容器，点击时在页面中执行按钮的回调
 */
public class ActionBarMenuController {

    private final Context mContext;
    /**
     * Weak so a controller outliving the page does not keep the title bar in memory; release()
     * reads it to clear the old container.
     */
    private WeakReference<LinearLayout> mMenuContainer;

    public ActionBarMenuController(Context context) {
        this.mContext = context;
    }

    public void bindButtons(ActionBarButtonList buttonList, LinearLayout menuContainer, BaseWebView webView) {
        if (menuContainer == null) {
            return;
        }
        // Clears every view of the previously bound container before rebinding, so repeated calls
        // do not stack buttons; rebinding the same container starts it empty.
        release();
        mMenuContainer = new WeakReference<>(menuContainer);
        // A null list still records the container, so a later release() empties it.
        if (buttonList == null || buttonList.getButtons() == null) {
            return;
        }
        // Weak so the click listeners do not hold the web view; a tap after it is collected passes
        // null, which invokeJs ignores.
        final WeakReference<BaseWebView> webViewRef = new WeakReference<>(webView);
        for (final ActionBarButtonList.ActionBarButton button : buttonList.getButtons()) {
            // Null entries are skipped; the remaining buttons keep their list order left to right.
            if (button == null) {
                continue;
            }
            View buttonView = createButtonView(button);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebJsInvoker.invokeJs(webViewRef.get(), button.getCallback());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            menuContainer.addView(buttonView);
        }
    }

    private View createButtonView(ActionBarButtonList.ActionBarButton button) {
        int padding = dp(8);
        // The icon takes priority: a button with both icon and text shows only the image.
        if (!TextUtils.isEmpty(button.getIcon())) {
            ImageView imageView = new ImageView(mContext);
            imageView.setPadding(padding, padding, padding, padding);
            // 40dp wide and full bar height; at density 3.0 that is 120px wide with 24px padding
            // on each side.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(dp(40), ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide loads the image asynchronously into the view.
            Glide.with(mContext).load(button.getIcon()).into(imageView);
            return imageView;
        }
        TextView textView = new TextView(mContext);
        textView.setText(button.getText());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, 0, padding, 0);
        textView.setTextColor(parseColor(button.getTextColor()));
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * Color.parseColor throws on null or unrecognised strings; any failure falls back to opaque
     * dark grey.
     */
    private int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return 0xFF222222;
        }
    }

    /**
     * Truncates toward zero: 8dp at density 1.5 gives 12px, and 8dp at 2.625 gives 21px.
     */
    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * 移除已添加的按钮
     */
    public void release() {
        // A container already collected is skipped; the reference is cleared either way.
        LinearLayout container = mMenuContainer != null ? mMenuContainer.get() : null;
        if (container != null) {
            container.removeAllViews();
        }
        mMenuContainer = null;
    }
}
