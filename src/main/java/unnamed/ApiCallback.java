package unnamed;

/** Result of a server JSON request: the parsed body (type from the implementing class's type argument), or the error text. */
public interface ApiCallback<T> {

    void onSuccess(T result);

    void onError(String message);
}
