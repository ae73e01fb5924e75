// Stand-in for the risk-control SDK (com.sdk.engine), which no registry serves: the answer of an AID request.
package com.sdk.engine;

public interface AIDCallBack {
    void onFinish(String aid, int errorCode);
}
