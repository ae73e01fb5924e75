/*
 * Hands results to a ResponseCallback by posting a Runnable through ThreadUtils. A null callback
 * is ignored. Both methods return at once, and the callback runs later with the data or message
 * held by the final parameters.
 */
package unnamed;

public class CallbackDispatcher {

    public static <T> void notifySuccess(final ResponseCallback<T> callback, final T data) {
        if (callback == null) {
            return;
        }
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    public static  void notifyFailure(final ResponseCallback callback, final String msg) {
        if (callback == null) {
            return;
        }
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(msg);
            }
        });
    }

}
