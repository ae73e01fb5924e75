package unnamed;

import java.io.File;

/** Checks whether the device is rooted (an su binary on the usual paths); the answer goes to the callback. */
public final class EnvChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};

    private EnvChecker() {
    }

    public static void check(Callback callback) {
        boolean rooted = false;
        for (String path : SU_PATHS) {
            rooted |= new File(path).exists();
        }
        callback.call(rooted);
    }

    public interface Callback {
        void call(boolean rooted);
    }
}
