// Stand-in for the iQiyi ad SDK (com.mcto.sspsdk), not served: only the members the SDK's iQiyi loader calls.
package com.mcto.sspsdk;

import android.content.Context;

public class QyClient {
    QyClient() {
    }

    public IQYNative createAdNative(Context context) {
        return new IQYNative(context);
    }
}
