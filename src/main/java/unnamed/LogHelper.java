/*
 * Routes messages to LogUtils; logWithTrack and logTag also forward selected messages to
 * EventTracker2 while the debug switch is on, and log and logDefault never track.
 */
package unnamed;

import com.lorvaria.base.utils.LogUtils;

/**
 * 日志输出辅助类：用于统一管理日志，可以控制某些日志不会输出到外面
 */
@Deprecated
public class LogHelper {

    private static final String defaultTag = StringDecoder.decode("");

    /**
     * 默认输出日志
     */
    public static void logDefault(String msg) {
        LogUtils.log(defaultTag, msg);
    }

    /**
     * 支持藏日志
     */
    public static void logWithTrack(String tag, String msg) {
        LogUtils.log(tag, msg);
        if (DebugSwitch.isEnabled()) {
            // The null check comes after LogUtils.log, so null values are still logged but never
            // tracked; only the default tag and one fixed tag are recorded.
            if (tag == null || msg == null) {
                return;
            }
            //只记录指定的日志
            if (StringDecoder.decode("").equals(tag) || tag.equals(defaultTag)) {
                EventTracker2.getInstance().record(msg);
            }
        }
    }

    public static void log(String msg) {
        logDefault(msg);
    }

    public static void log(String tag, String msg) {
        LogUtils.log(tag, msg);
    }

    /**
     * 按标签输出并记录
     */
    public static void logTag(String tag, String msg) {
        logWithTrack(tag, msg);
    }
}
