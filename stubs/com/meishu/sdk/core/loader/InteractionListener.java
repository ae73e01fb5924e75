// Stand-in for the Meishu ad SDK (com.meishu.sdk.core), not served: only the members the SDK's Meishu reward loader calls.
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdClicked();
}
