package unnamed;

import com.blankj.utilcode.util.AppUtils;

/** The app's version name for the SDK's reports. */
public class VersionProvider {
    public static String getVersion() {
        return AppUtils.getAppVersionName();
    }
}
