/*
 * Reports either a result code with a message, or a failure message.
 */
package unnamed;

public interface ResultCallback {

    void onResult(int result, String message);

    void onFail(String message);
}
