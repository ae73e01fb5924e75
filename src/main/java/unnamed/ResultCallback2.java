package unnamed;

/** An answer with a code: 0 for success. */
public interface ResultCallback2 {
    void onResult(int code, String result);
}
