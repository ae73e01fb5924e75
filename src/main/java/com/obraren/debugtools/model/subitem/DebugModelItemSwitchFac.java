/*
 * Builds a debug-panel item that shows one setting as an on/off switch. The caller's
 * ISettingSwitch supplies the title, the starting state and whether the switch can be toggled, and
 * it hears each change.
 */
package com.obraren.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

/**
 * 开关项
 */
public class DebugModelItemSwitchFac {

    /**
     * Each call wraps the given setting in a new item. The setting is not read until a view is
     * made.
     */
    public DebugModelItem build(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {

        private final ISettingSwitch setting;

        public DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        @Override
        public String showTitle() {
            return setting.showTitle();
        }

        @Override
        protected String showValue() {
            // Empty because the switch itself shows the state, so there is no separate value text.
            return "";
        }

        @Override
        protected void onItemClick(Context context) {
        }

        @Override
        public View createView(Context context) {
            Switch switchView = new Switch(context);
            switchView.setText(setting.showTitle());
            // The switch starts from defaultValue() each time a view is built. This item stores no
            // state, so a rebuilt view shows whatever defaultValue() returns then.
            switchView.setChecked(setting.defaultValue());
            switchView.setEnabled(setting.canClick());
            // The listener is attached after setChecked, so setting the initial state fires no
            // callback. Each later toggle passes the switch's context and the new state to the
            // setting.
            switchView.setOnCheckedChangeListener((v, checked) -> setting.onChangeValue(v.getContext(), checked));
            // The switch is wrapped in a layout and stretched to full width.
            LinearLayout layout = new LinearLayout(context);
            layout.addView(switchView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return layout;
        }

        public interface ISettingSwitch {
            String showTitle();

            boolean defaultValue();

            void onChangeValue(Context context, boolean isChecked);

            boolean canClick();
        }
    }
}
