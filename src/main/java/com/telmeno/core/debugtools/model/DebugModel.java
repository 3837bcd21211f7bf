/*
 * One page of the debug tools: a title plus items appended in order, turned into views on demand.
 * createView stacks a bold title and each item's own view in a vertical layout inside a scroll
 * view, and show puts that into a full-screen dialog. Views are built fresh every time, so a page
 * can be shown repeatedly.
 */
package com.telmeno.core.debugtools.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telmeno.core.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试工具的一页：标题和一组选项
 */
public class DebugModel {
    private final String title;
    private final List<DebugModelItem> items = new ArrayList<>();

    private DebugModel(String title) {
        this.title = title;
    }

    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(title);
    }

    /**
     * Returns this so a page can be built by chaining appendItem calls.
     */
    public DebugModel appendItem(DebugModelItem item) {
        items.add(item);
        return this;
    }

    /**
     * 生成这一页的视图
     */
    public View createView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = DebugModelItem.newText(context, title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(18);
        content.addView(titleView);
        for (DebugModelItem item : items) {
            content.addView(item.createView(context));
        }
        ScrollView scrollView = new ScrollView(context);
        // A ScrollView takes a single child, so the inner LinearLayout holds all the rows.
        scrollView.addView(content);
        return scrollView;
    }

    /**
     * 全屏打开这一页
     */
    public void show(Context context) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        dialog.setContentView(createView(context));
        dialog.show();
    }
}
