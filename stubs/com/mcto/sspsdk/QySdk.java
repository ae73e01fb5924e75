// Stand-in for the iQiyi ad SDK (com.mcto.sspsdk), not served: only the members the SDK's iQiyi loader calls.
package com.mcto.sspsdk;

public final class QySdk {
    private static final QyClient CLIENT = new QyClient();

    private QySdk() {
    }

    public static QyClient getAdClient() {
        return CLIENT;
    }
}
