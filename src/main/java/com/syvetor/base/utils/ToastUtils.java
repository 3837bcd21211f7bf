/*
 * Wraps Toast creation; show and showToast both display short toasts. Toast.makeText needs a
 * thread with a Looper, which is why the bridge posts its toast to the main thread.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static void show(Context context, CharSequence text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }
}
