package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The channel picked by hand (debug tools) in place of the package's own; "" when none is picked. */
public class ChannelSelector {

    private static final ChannelSelector INSTANCE = new ChannelSelector();

    public static ChannelSelector getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return AppUtils3.getAppContext().getSharedPreferences("channel_selector", Context.MODE_PRIVATE);
    }

    public String getSelectedChannel() {
        return sp().getString("selected_channel", "");
    }

    public void update(String channel) {
        sp().edit().putString("selected_channel", channel).apply();
    }
}
