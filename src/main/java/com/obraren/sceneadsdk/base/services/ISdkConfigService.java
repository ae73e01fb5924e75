package com.obraren.sceneadsdk.base.services;

import android.content.Context;

/** The SDK's own settings as its reports read them: the user's city and today's ad show and click counts. */
public interface ISdkConfigService {
    String getCity();

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}
