/*
 * Factory for entries that pick one of a list of values. Clicking the entry lists the titles of
 * setting.defaultValue() in a dialog. Picking one stores its title as the shown value, passes the
 * item to setting.onChangeValue and refreshes the entry.
 */
package com.obraren.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * 在给出的几个值中选一个
 */
public class DebugModelItemChangeFac {

    public <T> DebugModelItem build(DebugModelItemChange.ISettingChange<T> setting) {
        return new DebugModelItemChange<>(setting);
    }

    public static class DebugModelItemChange<T> extends DebugModelItem {

        private final ISettingChange<T> setting;
        /**
         * Title of the last pick. It is null until then, and while null the entry shows
         * setting.defaultChange().
         */
        private String current;

        public DebugModelItemChange(ISettingChange<T> setting) {
            this.setting = setting;
        }

        @Override
        public String showTitle() {
            return setting.showTitle();
        }

        @Override
        protected String showValue() {
            return current != null ? current : setting.defaultChange();
        }

        @Override
        protected void onItemClick(Context context) {
            List<ExpandItem<T>> values = setting.defaultValue();
            // Titles are filled in list order, so the dialog's which index maps straight back into
            // values.
            String[] titles = new String[values.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = values.get(i).showTitle();
            }
            new AlertDialog.Builder(context)
                    .setTitle(setting.changePageTitle())
                    .setItems(titles, (dialog, which) -> choose(context, values.get(which)))
                    .show();
        }

        public void choose(Context context, ExpandItem<T> item) {
            // choose can also be called directly to set a value without the dialog.
            current = item.showTitle();
            setting.onChangeValue(context, item);
            refresh();
        }

        public interface ISettingChange<T> {
            String showTitle();

            String defaultChange();

            String changePageTitle();

            List<ExpandItem<T>> defaultValue();

            void onChangeValue(Context context, ExpandItem<T> value);
        }
    }
}
