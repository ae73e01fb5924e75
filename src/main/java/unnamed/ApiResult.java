package unnamed;

/** The server's plain reply envelope, parsed when an {@link ApiCallback} names no result type. */
public class ApiResult {

    public int code;

    public String msg;

    public Object data;
}
