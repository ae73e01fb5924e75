package unnamed;

import com.nearme.instant.router.callback.Callback;

/**
 * 快应用回调; also the result callback of the SDK's config requests (onSuccess / onFail)
 */
public class ResponseCallback<T> extends Callback {

    @Override
    public final void onResponse(Callback.Response response) {
        // 空实现
    }

    public void onSuccess(T data) {
    }

    public void onFail(String msg) {
    }
}
