/*
 * Stores the test-mode choice from the debug panel in the component_holder preferences.
 */
package unnamed;

import android.content.Context;

/**
 * 调试面板选定的测试模式（进程重启后生效）
 */
public class ComponentHolder {

    public static void updateTestMode2(boolean testMode) {
        // commit writes synchronously, so the value is on disk before the process restarts.
        AppUtils3.getAppContext().getSharedPreferences("component_holder", Context.MODE_PRIVATE)
                .edit().putBoolean("test_mode", testMode).commit();
    }
}
