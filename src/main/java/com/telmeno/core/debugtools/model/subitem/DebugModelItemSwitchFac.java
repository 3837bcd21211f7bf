/*
 * A switch row whose title, initial state and enabled flag come from the setting; every toggle is
 * reported to onChangeValue with the new state.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

/**
 * 开关行
 */
public class DebugModelItemSwitchFac {

    public DebugModelItem create(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {
        private final ISettingSwitch setting;

        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            Switch view = new Switch(context);
            // Uses the same 12 dp padding as newText, since the Switch is built directly rather
            // than through it.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setText(setting.showTitle());
            // The checked state is set before the listener is attached, so filling in the initial
            // value does not call onChangeValue.
            view.setChecked(setting.defaultValue());
            view.setEnabled(setting.canClick());
            view.setOnCheckedChangeListener((buttonView, isChecked) -> setting.onChangeValue(buttonView.getContext(), isChecked));
            return view;
        }

        public interface ISettingSwitch {
            String showTitle();

            boolean defaultValue();

            boolean canClick();

            void onChangeValue(Context context, boolean value);
        }
    }
}
