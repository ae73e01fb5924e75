/*
 * Declares no methods itself; AndroidLogger forwards debug, verbose and error calls, each with a
 * Throwable, to android.util.Log at the matching level.
 */
package unnamed;

import android.util.Log;

public interface Logger3 {

    class AndroidLogger implements Logger3 {

        public void debug(String tag, String message, Throwable t) {
            Log.d(tag, message, t);
        }

        public void verbose(String tag, String message, Throwable t) {
            Log.v(tag, message, t);
        }

        public void error(String tag, String message, Throwable t) {
            Log.e(tag, message, t);
        }
    }
}
