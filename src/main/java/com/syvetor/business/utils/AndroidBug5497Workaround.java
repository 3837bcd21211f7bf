/*
 * Resizes the first child of an Activity's content frame to the visible window area while the soft
 * keyboard is shown, and restores it to full height when the keyboard hides. attach registers a
 * global-layout listener on that child. Each layout pass compares the visible frame bottom with
 * the last value and changes the layout params only when it differs. Call release to remove the
 * listener.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Android bug 5497：全屏/透明状态栏页面弹出软键盘时内容不会自动缩小，
 * 这里按可见区域调整内容布局的高度。
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams mLayoutParams;
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    /**
     * Starts at 0, so the first layout pass always goes through the resize check.
     */
    private int mUsableHeightPrevious;

    public static AndroidBug5497Workaround attach(Activity activity) {
        return new AndroidBug5497Workaround(activity);
    }

    /**
     * Needs setContentView to have run already, because the content frame must have a child with
     * FrameLayout params.
     */
    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mLayoutListener = this::possiblyResizeChildOfContent;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != mUsableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap of more than a quarter of the root height is treated as the keyboard. Example:
            // root 2000 and visible bottom 1200 give a gap of 800, which is over 500, so the
            // height becomes 1200. A visible bottom of 1950 gives a gap of 50 and MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 软键盘弹出
                mLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 软键盘收起
                mLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            // Stored after resizing, so later layout passes with the same visible bottom cause no
            // further requestLayout.
            mUsableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Returns the bottom edge of the visible frame, not its height, so the top inset counts as
        // usable height.
        return r.bottom;
    }

    public void release() {
        mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
    }
}
