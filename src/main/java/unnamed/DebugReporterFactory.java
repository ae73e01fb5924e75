/*
 * The one way to build a DebugReporter from outside its package, since its constructor is
 * package-private.
 */
package unnamed;

import android.content.Context;

/**
 * 创建调试面板
 */
public class DebugReporterFactory {

    public static DebugReporter create(Context context) {
        return new DebugReporter(context);
    }
}
