/*
 * Picks what each of the notification's two function slots shows. Each slot has two entries that
 * alternate every six hours of wall-clock time. Each entry is a label string, an icon and a jump
 * value.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.view.notification.NotifyFuncItem;

/**
 * 通知栏两个功能位的内容, 每六小时轮换一次
 */
public class FuncItemProvider {
    /**
     * 6 × 60 × 60 × 1000 = 21,600,000 ms, so the windows start at multiples of six hours counted
     * from the epoch.
     */
    private static final long ROTATE_MS = 6 * 60 * 60 * 1000L;

    // 功能位 1: 垃圾清理 / 手机加速; 功能位 2: CPU 降温 / 省电 (跳转值同 NotifyKeys)
    private static final int[][] SLOTS = {
            {R.string.notify_func_junk_clean, R.drawable.ic_notify_junk_clean, 8,
                    R.string.notify_func_phone_boost, R.drawable.ic_notify_phone_boost, 32},
            {R.string.notify_func_cpu_cooler, R.drawable.ic_notify_cpu_cooler, 4,
                    R.string.notify_func_power_saving, R.drawable.ic_notify_power_saving, 16},
    };

    /**
     * @param slot 1 或 2
     */
    public static NotifyFuncItem getFuncItem(int slot) {
        int[] items = SLOTS[slot == 2 ? 1 : 0];
        // Gives 0 or 3, the start of the first or second trio in the row. For example, 7 elapsed
        // windows gives 7 % 2 = 1, so i = 3 and the second entry is shown. Any slot other than 2
        // uses row 0.
        int i = (int) (System.currentTimeMillis() / ROTATE_MS % 2) * 3;
        return new NotifyFuncItem(Utils.getApp().getString(items[i]), items[i + 1], items[i + 2]);
    }
}
