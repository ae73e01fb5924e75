package unnamed;

/** A result: its type and its data. */
public class BaseResult<T> {
    public int type;
    public T data;

    public BaseResult() {
    }

    public BaseResult(int type) {
        this.type = type;
    }

    public BaseResult(int type, T data) {
        this.type = type;
        this.data = data;
    }
}
