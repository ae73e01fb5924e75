/*
 * Callback that receives a success flag and a message when an operation finishes.
 */
package unnamed;

public interface ResultCallback3 {

    void onResult(boolean isSucc, String msg);

}
