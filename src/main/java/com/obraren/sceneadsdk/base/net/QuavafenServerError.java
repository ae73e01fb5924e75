/*
 * Carries the server's own error code and message as a Volley error, so it reaches callers through
 * Volley's error listener.
 */
package com.obraren.sceneadsdk.base.net;

import com.android.volley.VolleyError;

/** The server answered with an error code of its own. */
public class QuavafenServerError extends VolleyError {
    private int errorCode;
    private String message;

    public QuavafenServerError() {
    }

    public QuavafenServerError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns this class's stored message, not the superclass's. It is null if the no-argument
     * constructor was used and setMessage was never called.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
