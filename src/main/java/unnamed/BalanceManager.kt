package unnamed

import android.app.ActivityManager
import android.content.Context
import com.blankj.utilcode.util.Utils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The figure on the wallpaper ball: the share of memory in use, in percent, read from ActivityManager.
 */
object BalanceManager {
    val balance: BigDecimal
        get() {
            val am = Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val info = ActivityManager.MemoryInfo()
            am.getMemoryInfo(info)
            if (info.totalMem <= 0L) return BigDecimal.ZERO
            return BigDecimal.valueOf(info.totalMem - info.availMem).multiply(BigDecimal(100))
                .divide(BigDecimal.valueOf(info.totalMem), 1, RoundingMode.HALF_DOWN)
        }
}
