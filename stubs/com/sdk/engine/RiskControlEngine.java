// Stand-in for the risk-control SDK (com.sdk.engine), which no registry serves. The real SDK asks its server for the
// device's AID (anti-fraud id); that server is not here, so getUUID answers at once with a local AID: a name-based
// UUID of the ids the app gave (the OAID, else the IMEI list), error code 0, or error code 2 with no ids at all.
// init answers 0 (started); getUUID before init answers -1 (not started).
package com.sdk.engine;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class RiskControlEngine {
    private static AIDParams params;

    public static int init(Context context, AIDParams aidParams) {
        params = aidParams;
        return 0;
    }

    public static int getUUID(AIDCallBack callBack) {
        if (params == null || params.idParams == null) {
            return -1;
        }
        String ids = params.idParams.getOaid();
        if (TextUtils.isEmpty(ids)) {
            ids = TextUtils.join(",", params.idParams.getIDList());
        }
        if (TextUtils.isEmpty(ids)) {
            callBack.onFinish(null, 2);
        } else {
            callBack.onFinish(UUID.nameUUIDFromBytes(ids.getBytes(StandardCharsets.UTF_8)).toString(), 0);
        }
        return 0;
    }
}
