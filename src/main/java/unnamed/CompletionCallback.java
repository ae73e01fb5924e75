/*
 * Callback that reports either completion or a failure with a message.
 */
package unnamed;

public interface CompletionCallback {

    void onComplete();

    void onFail(String message);
}
