package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps the app's text at its designed size: the system font scale is reset to 1.
 */
public final class ResourcesAdapter {

    private ResourcesAdapter() {
    }

    @SuppressWarnings("deprecation")
    public static Resources getResources(Resources resources) {
        if (resources != null && resources.getConfiguration().fontScale != 1f) {
            Configuration config = new Configuration(resources.getConfiguration());
            config.fontScale = 1f;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }

    public static boolean shouldRefresh(Configuration newConfig) {
        return newConfig != null && newConfig.fontScale != 1f;
    }
}
