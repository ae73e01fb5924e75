/*
 * BaseResult specialised to String data, offering the no-code, code-only and code-plus-data ways
 * to build it.
 */
package unnamed;

public class StringResult extends BaseResult<String> {
    /**
     * DEFAULT_VALUE is an int, not a String data value.
     */
    public static final int DEFAULT_VALUE = 0;

    public StringResult() {
    }

    public StringResult(int code) {
        super(code);
    }

    public StringResult(int code, String data) {
        super(code, data);
    }
}
