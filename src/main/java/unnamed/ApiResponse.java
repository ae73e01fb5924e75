/*
 * Holds a response's status code, message, header map and extra values, all set once in the
 * constructor. The maps are stored and returned as the same instances, so callers share and can
 * change them.
 */
package unnamed;

import java.util.HashMap;

public class ApiResponse {
    private final int code;
    private final String message;
    private final HashMap<String, String> headers;
    private final HashMap<String, Object> extras;

    public ApiResponse(int code, String message, HashMap<String, String> headers, HashMap<String, Object> extras) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.extras = extras;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public int getCode() {
        return code;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public String getMessage() {
        return message;
    }
}
