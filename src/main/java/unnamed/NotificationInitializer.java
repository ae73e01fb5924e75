/*
 * Static entry points for push and notification setup, taking a context, or an application with a
 * NotificationConfig.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import net.keep.NotificationConfig;

public class NotificationInitializer {

    private static final String TAG = StringDecoder.decode("");

    public static void initPush(Context context) {

    }



    public static void initNotification(Application application, NotificationConfig config) {
    }

}
