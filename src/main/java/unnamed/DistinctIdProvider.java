package unnamed;

import android.content.Context;

/** The id analytics knows the device by: the SDK's device id. */
public final class DistinctIdProvider {

    private DistinctIdProvider() {
    }

    public static String getDistinctId(Context context) {
        return CommonParamsUtils.getDeviceId(context);
    }
}
