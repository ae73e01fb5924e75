// Stand-in for the Umeng push SDK's ad API types (com.umeng.message.api.UPushAdApi), not served: the load callback and ad types.
package com.umeng.message.api;

public interface UPushAdApi {
    enum AdType {
        BANNER, NATIVE
    }

    interface AdLoadListener<T> {
        void onSuccess(AdType type, T ad);

        void onFailure(AdType type, String message);
    }
}
