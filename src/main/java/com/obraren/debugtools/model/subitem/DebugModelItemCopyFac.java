/*
 * Factory for entries that show a value and copy it on click. The value is read from
 * setting.defaultValue() on each refresh, so code that changes it calls the listener from
 * getUpdateListener to redraw the entry.
 */
package com.obraren.debugtools.model.subitem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * 展示一个值，点击复制到剪贴板
 */
public class DebugModelItemCopyFac {

    public DebugModelItem build(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public static class DebugModelItemCopy extends DebugModelItem {

        private final ISettingCopy setting;

        public DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        /** 值改变后通知该项重新显示 */
        public UpdateListener getUpdateListener() {
            // The listener is a reference to refresh on this entry.
            return this::refresh;
        }

        @Override
        public String showTitle() {
            return setting.showTitle();
        }

        @Override
        protected String showValue() {
            return setting.defaultValue();
        }

        @Override
        protected void onItemClick(Context context) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is labelled with the title and holds the current value; the toast repeats
            // the value.
            clipboard.setPrimaryClip(ClipData.newPlainText(showTitle(), showValue()));
            Toast.makeText(context, showValue(), Toast.LENGTH_SHORT).show();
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
