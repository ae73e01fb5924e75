// Stand-in for the iQiyi ad SDK (com.mcto.sspsdk), not served: only the members the SDK's iQiyi loader calls.
package com.mcto.sspsdk;

public enum QyBannerStyle {
    QYBANNER_FULL
}
