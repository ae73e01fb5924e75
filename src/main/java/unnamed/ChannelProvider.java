package unnamed;

import android.content.Context;

/** The app's channel for the SDK's reports ("" when it has none). */
public class ChannelProvider {
    public static String getChannel(Context context) {
        String channel = ChannelReader.getChannel(context);
        return channel != null ? channel : "";
    }
}
