/*
 * Wraps a titled button action into a page row whose click calls the action with the button's
 * context; one action subclass opens another debug page.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.telmeno.core.debugtools.model.DebugModel;

/**
 * 按钮行
 */
public class DebugModelItemButtonFac {

    public DebugModelItem create(MISettingButton button) {
        return new DebugModelItemButton(button);
    }

    /**
     * Subclasses supply onClick. DebugModelItemButton reads the title directly, which is allowed
     * because both are nested in the same outer class.
     */
    public static abstract class MISettingButton {
        private final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        public abstract void onClick(Context context);
    }

    /**
     * 打开子页面的按钮
     */
    public static class MISettingSubPageButton extends MISettingButton {
        private final DebugModel subPage;

        public MISettingSubPageButton(String title, DebugModel subPage) {
            super(title);
            this.subPage = subPage;
        }

        @Override
        public void onClick(Context context) {
            // Builds and shows a new full-screen dialog on every click.
            subPage.show(context);
        }
    }

    public static class DebugModelItemButton extends DebugModelItem {
        private final MISettingButton button;

        DebugModelItemButton(MISettingButton button) {
            this.button = button;
        }

        @Override
        public View createView(Context context) {
            Button view = new Button(context);
            view.setText(button.title);
            // Passes the clicked view's context to the action.
            view.setOnClickListener(v -> button.onClick(v.getContext()));
            return view;
        }
    }
}
