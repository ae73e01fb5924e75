/*
 * Asks DebugSwitch on every call; nothing is cached here.
 */
package unnamed;

/**
 * 调试包开关 (调试包里小部件刷新更快)
 */
public class DebugConfig {

    public static boolean isDebug() {
        return DebugSwitch.isDebug();
    }
}
