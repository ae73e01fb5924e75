package unnamed;

import com.nearme.instant.router.callback.Callback;

/**
 * 快应用回调
 */
public final class ResponseCallback extends Callback {

    @Override
    public final void onResponse(Callback.Response response) {
        // 空实现
    }
}
