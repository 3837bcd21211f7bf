/*
 * Data holder for title-bar buttons supplied by the page, with plain getters and setters. Each
 * button carries text, an icon URL, a text color string and a callback script;
 * ActionBarMenuController turns them into views.
 */
package com.syvetor.business.web.actionbarbutton.data;

import java.util.List;

/**
 * H5 通过 setActionButtons 设置的标题栏右侧按钮
 */
public class ActionBarButtonList {

    /**
     * May be null; ActionBarMenuController then adds no buttons.
     */
    private List<ActionBarButton> buttons;

    public List<ActionBarButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionBarButton> buttons) {
        this.buttons = buttons;
    }

    /**
     * 一个按钮：文字或图标，点击时在页面中执行 callback 脚本
     */
    public static class ActionBarButton {

        private String text;
        /**
         * When non-empty, the button is drawn as this image and its text is ignored.
         */
        private String icon;
        /**
         * Parsed with Color.parseColor; a missing or invalid value gives dark grey.
         */
        private String textColor;
        /**
         * Script run in the page when the button is tapped; an empty one runs nothing.
         */
        private String callback;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }
    }
}
