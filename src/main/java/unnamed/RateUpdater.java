/*
 * Starts a background thread that maps a type code to a ratio and passes it to applyRate. Types 1,
 * 2, 4, 5 and 6 give 0.05, type 3 gives 0.1, and any other value gives 0. applyRate forwards to
 * applyRateSync, which is synchronized on the class, so concurrent tasks enter it one at a time.
 */
package unnamed;

import android.content.Context;

public class RateUpdater {

    public static final int TYPE_ONE   = 1;
    public static final int TYPE_TWO   = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR  = 4;
    public static final int TYPE_FIVE  = 5;
    public static final int TYPE_SIX   = 6;

    public static void applyRate(Context context, double ratio) {
        applyRateSync(context, ratio);
    }

    private static synchronized void applyRateSync(Context context, double ratio) {
    }

    public static void startRateTask(final Context context, final int type) {
        // Each call starts a new thread, and nothing waits for it to finish.
        new Thread(StringDecoder.decode("")) {
            @Override
            public void run() {
                final double ratio;
                switch (type) {
                    default:
                        ratio = 0;
                        break;
                    case TYPE_ONE:
                    case TYPE_TWO:
                    case TYPE_FOUR:
                    case TYPE_FIVE:
                    case TYPE_SIX:
                        ratio = 0.05;
                        break;
                    case TYPE_THREE:
                        ratio = 0.1;
                        break;
                }
                applyRate(context, ratio);
            }
        }.start();
    }

}
