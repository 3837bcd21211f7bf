/*
 * Base for a debug page row: subclasses build their own view, and newText gives them a padded
 * TextView.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 调试页的一行
 */
public abstract class DebugModelItem {

    public abstract View createView(Context context);

    public static TextView newText(Context context, CharSequence text) {
        TextView textView = new TextView(context);
        // 12 dp converted to pixels and truncated: at density 2.625 this gives 31.5, cast to 31.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        return textView;
    }
}
