package unnamed;

import android.content.Context;
import android.content.Intent;

/** Called when the keep-alive notification is tapped. */
public interface NotificationClickListener {
    void onNotificationClick(Context context, Intent intent);
}
