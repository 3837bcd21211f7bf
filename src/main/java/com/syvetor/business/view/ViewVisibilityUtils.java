/*
 * Null-tolerant helpers that set a view VISIBLE or GONE only when it is not already in that state;
 * showView and hideView just call show and hide.
 */
package com.syvetor.business.view;

import android.view.View;

/**
 * 控件显示/隐藏（空安全，状态相同时不重复设置）
 */
public class ViewVisibilityUtils {

    public static void show(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showView(View view) {
        show(view);
    }

    public static void hideView(View view) {
        hide(view);
    }
}
