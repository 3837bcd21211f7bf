/*
 * A row showing a title and the current choice. Tapping it lists the setting's options in a
 * dialog, and picking one updates the shown text and reports the chosen item back. The option list
 * is fetched again on each tap, so it can change between taps.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 从一组选项里选一个
 */
public class DebugModelItemChangeFac {

    public <T> DebugModelItem create(DebugModelItemChange.ISettingChange<T> setting) {
        return new DebugModelItemChange<>(setting);
    }

    public static class DebugModelItemChange<T> extends DebugModelItem {
        private final ISettingChange<T> setting;

        DebugModelItemChange(ISettingChange<T> setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(newText(context, setting.showTitle()));
            // The initial text comes from defaultChange(), not from the option list, and only a
            // pick changes it afterwards.
            TextView currentView = newText(context, setting.defaultChange());
            row.addView(currentView);
            row.setOnClickListener(v -> {
                List<ExpandItem<T>> items = setting.defaultValue();
                CharSequence[] titles = new CharSequence[items.size()];
                for (int index = 0; index < items.size(); index++) {
                    String title = items.get(index).showTitle();
                    // An empty or null title falls back to the data's string form: items (1, "")
                    // and (2, "B") are listed as "1" and "B", and null data with no title shows
                    // "null".
                    titles[index] = TextUtils.isEmpty(title) ? String.valueOf(items.get(index).data()) : title;
                }
                new AlertDialog.Builder(v.getContext())
                        .setTitle(setting.changePageTitle())
                        .setItems(titles, (dialog, which) -> {
                            // titles and items come from the same tap, so which indexes both of
                            // them consistently.
                            currentView.setText(titles[which]);
                            setting.onChangeValue(v.getContext(), items.get(which));
                        })
                        .show();
            });
            return row;
        }

        public interface ISettingChange<T> {
            String changePageTitle();

            List<ExpandItem<T>> defaultValue();

            String defaultChange();

            void onChangeValue(Context context, ExpandItem<T> value);

            /**
             * Without an override, the row title equals the dialog title.
             */
            default String showTitle() {
                return changePageTitle();
            }
        }
    }
}
