/*
 * Reports soft keyboard height changes for an Activity's window. register installs one
 * global-layout listener on the content frame and stores it as a view tag, so unregister can find
 * and remove it. Each layout pass recomputes the height and notifies the listener only when it
 * changes. The height is the hidden part of the decor view minus a baseline of system bar insets,
 * recorded when no keyboard is shown.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;

/**
 * 软键盘高度监听
 */
public class KeyboardUtils {

    private static final int TAG_ON_GLOBAL_LAYOUT_LISTENER = -8;

    /**
     * Shared by all windows and refreshed whenever a no-keyboard measurement is taken.
     */
    private static int sDecorViewDelta = 0;

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    public static void registerSoftInputChangedListener(Activity activity, final OnSoftInputChangedListener listener) {
        final Window window = activity.getWindow();
        // Removing any earlier listener first keeps each window to a single registered listener.
        unregisterSoftInputChangedListener(window);
        // One-element array so the anonymous listener can update the last seen height.
        final int[] lastHeight = {getSoftInputHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = getSoftInputHeight(window);
                if (lastHeight[0] != height) {
                    lastHeight[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        };
        FrameLayout contentView = window.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentView.setTag(TAG_ON_GLOBAL_LAYOUT_LISTENER, layoutListener);
    }

    public static void unregisterSoftInputChangedListener(Window window) {
        View contentView = window.findViewById(android.R.id.content);
        Object tag = contentView.getTag(TAG_ON_GLOBAL_LAYOUT_LISTENER);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
            contentView.setTag(TAG_ON_GLOBAL_LAYOUT_LISTENER, null);
        }
    }

    /**
     * 软键盘高度（DecorView不可见部分的高度，去掉状态栏/导航栏）
     */
    public static int getSoftInputHeight(Window window) {
        View decorView = window.getDecorView();
        Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        // Example: with status bar 72 and nav bar 126, the limit is 198. A delta of 126 is stored
        // as the baseline and returns 0; a later delta of 926 returns 800.
        int delta = Math.abs(decorView.getBottom() - outRect.bottom);
        if (delta <= BarUtils.getNavBarHeight() + BarUtils.getStatusBarHeight()) {
            sDecorViewDelta = delta;
            return 0;
        }
        return delta - sDecorViewDelta;
    }
}
