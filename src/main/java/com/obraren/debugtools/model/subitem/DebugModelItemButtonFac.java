/*
 * Factory for button entries in a debug panel. Each entry wraps a MISettingButton, which holds the
 * title and the click action, and draws itself as a single Button instead of the base title and
 * value rows. MISettingButton2 is a button action that opens another DebugModel in its own dialog.
 */
package com.obraren.debugtools.model.subitem;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.debugtools.model.DebugModel;

/**
 * 按钮项：点击执行一个动作
 */
public class DebugModelItemButtonFac {

    public DebugModelItem create(MISettingButton setting) {
        return new DebugModelItemButton(setting);
    }

    public static class DebugModelItemButton extends DebugModelItem {

        private final MISettingButton setting;

        public DebugModelItemButton(MISettingButton setting) {
            this.setting = setting;
        }

        @Override
        public String showTitle() {
            return setting.title;
        }

        @Override
        protected String showValue() {
            // The value is empty because the button shows only its title.
            return "";
        }

        @Override
        protected void onItemClick(Context context) {
            setting.onClick(context);
        }

        @Override
        public View createView(Context context) {
            Button button = new Button(context);
            button.setText(setting.title);
            button.setOnClickListener(v -> setting.onClick(v.getContext()));
            return button;
        }
    }

    public abstract static class MISettingButton {
        final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        public abstract void onClick(Context context);
    }

    /** 点击打开另一组调试项 */
    public static class MISettingButton2 extends MISettingButton {
        private final DebugModel model;

        public MISettingButton2(String title, DebugModel model) {
            super(title);
            this.model = model;
        }

        @Override
        public void onClick(Context context) {
            // Uses the Activity behind the context, or the top Activity when the context has none,
            // because the dialog needs an Activity.
            Activity activity = ActivityUtils.getActivityByContext(context);
            model.show(activity != null ? activity : ActivityUtils.getTopActivity());
        }
    }
}
