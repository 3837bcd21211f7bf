/*
 * A row showing a title and a string value; tapping it copies the current value to the clipboard
 * and toasts it. Once the view is built, the UpdateListener lets callers refresh the displayed
 * value from the setting.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 显示一个可复制的值
 */
public class DebugModelItemCopyFac {

    public DebugModelItem create(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public static class DebugModelItemCopy extends DebugModelItem {
        private final ISettingCopy setting;
        /**
         * Null until createView runs, then replaced on each createView, so it always points at the
         * latest value view.
         */
        private UpdateListener updateListener;

        DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        /**
         * 视图生成后才有；update()重新读取defaultValue()
         */
        public UpdateListener getUpdateListener() {
            return updateListener;
        }

        @Override
        public View createView(Context context) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(newText(context, setting.showTitle()));
            TextView valueView = newText(context, setting.defaultValue());
            row.addView(valueView);
            updateListener = () -> valueView.setText(setting.defaultValue());
            row.setOnClickListener(v -> {
                // Reads defaultValue() again rather than the displayed text, so the copy follows
                // the setting even if update() was never called.
                String value = setting.defaultValue();
                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The row title is used as the clip label.
                clipboard.setPrimaryClip(ClipData.newPlainText(setting.showTitle(), value));
                Toast.makeText(v.getContext(), value, Toast.LENGTH_SHORT).show();
            });
            return row;
        }

        public interface ISettingCopy {
            String defaultValue();

            String showTitle();
        }

        public interface UpdateListener {
            void update();
        }
    }
}
