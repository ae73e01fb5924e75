package com.obraren.sceneadsdk.base.net;

import com.android.volley.VolleyError;

/** The ad server answered with an error code of its own. */
public class QuavafenServerError extends VolleyError {
    private final int errorCode;

    public QuavafenServerError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
