package com.obraren.sceneadsdk.base.services;

import android.content.Context;

/** The support module's service: the withdraw screen. */
public interface ISupportService {
    void launchWithdrawActivity(Context context);
}
