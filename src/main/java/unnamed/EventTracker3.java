package unnamed;

import android.content.Context;

/** The SDK's event sink: the app's EventTracker. */
public class EventTracker3 {
    public static EventTracker getInstance(Context context) {
        return EventTracker.getInstance(context);
    }
}
