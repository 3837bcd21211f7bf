/*
 * A row with a title and a button, either of which opens a text input dialog prefilled from the
 * setting. The entered text goes to onChangeValue, and the dialog closes only when that returns
 * true, so the setting can reject input and keep the dialog open. JumpTestISettingEdit fixes the
 * four display strings at construction and leaves only onChangeValue to subclasses.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入行：点击后弹出输入框，onChangeValue返回是否接受
 */
public class DebugModelItemEditFac {

    public DebugModelItem create(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    /**
     * Static counterpart of create for the fixed-string setting; both produce the same row type.
     */
    public static DebugModelItem createJumpTest(DebugModelItemEdit.JumpTestISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {
        private final ISettingEdit setting;

        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView titleView = newText(context, setting.showTitle());
            // A width of 0 with weight 1 lets the title take the space left beside the button.
            row.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button button = new Button(context);
            button.setText(setting.rightButtonShow());
            row.addView(button);
            button.setOnClickListener(v -> showEditDialog(v.getContext()));
            row.setOnClickListener(v -> showEditDialog(v.getContext()));
            return row;
        }

        private void showEditDialog(Context context) {
            EditText editText = new EditText(context);
            // Each dialog starts from defaultValue(), not from the text last entered.
            editText.setText(setting.defaultValue());
            // The OK button gets a null listener here and is rewired once the dialog is shown,
            // because the builder's own handling would dismiss the dialog on any tap.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(setting.editDialogTitleShow())
                    .setView(editText)
                    .setPositiveButton(android.R.string.ok, null)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            // getButton has no button to return before the dialog is shown, so the real handler is
            // installed in the show listener.
            dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                // A false result leaves the dialog open with the text as typed; Cancel dismisses
                // it without calling onChangeValue.
                if (setting.onChangeValue(context, editText.getText().toString())) {
                    dialog.dismiss();
                }
            }));
            dialog.show();
        }

        public interface ISettingEdit {
            String rightButtonShow();

            String editDialogTitleShow();

            String showTitle();

            String defaultValue();

            boolean onChangeValue(Context context, String value);
        }

        /**
         * 标题等由构造参数给出的输入项
         */
        public static abstract class JumpTestISettingEdit implements ISettingEdit {
            /**
             * The four strings are final, so defaultValue() returns the constructor value every
             * time, whatever was entered before.
             */
            private final String defaultValue;
            private final String showTitle;
            private final String editDialogTitle;
            private final String rightButton;

            public JumpTestISettingEdit(String defaultValue, String showTitle, String editDialogTitle, String rightButton) {
                this.defaultValue = defaultValue;
                this.showTitle = showTitle;
                this.editDialogTitle = editDialogTitle;
                this.rightButton = rightButton;
            }

            @Override
            public String rightButtonShow() {
                return rightButton;
            }

            @Override
            public String editDialogTitleShow() {
                return editDialogTitle;
            }

            @Override
            public String showTitle() {
                return showTitle;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }
        }
    }
}
