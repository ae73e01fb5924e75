package unnamed;

/** A result: a code and its data. */
public class BaseResult<T> {
    public int code;
    public T data;

    public BaseResult() {
    }

    public BaseResult(int code) {
        this.code = code;
    }

    public BaseResult(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
