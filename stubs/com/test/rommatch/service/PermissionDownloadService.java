// Stand-in for the vendor permission SDK com.test.rommatch (not served by any registry): the service that downloads
// the ROM permission rules from the SDK maker's server. That server is not reachable here, so nothing is fetched and
// the app finds no rules file (SdkConfigManager.getConfig() stays null).
package com.test.rommatch.service;

import android.content.Context;

public class PermissionDownloadService {
    public static void h(Context context, Object listener, Object extra) {
    }
}
