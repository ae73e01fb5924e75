package unnamed;

/** The answer of a request: the parsed result, or why it failed. */
public interface ResultCallback4<T> {
    void onSuccess(T result);

    void onFail(String error);
}
