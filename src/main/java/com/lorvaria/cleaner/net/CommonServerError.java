package com.lorvaria.cleaner.net;

import com.android.volley.VolleyError;

/** The app server's answer that says the call failed: its status, error code and message. */
public class CommonServerError extends VolleyError {
    private boolean status;
    private int errorCode;
    private String message;

    public CommonServerError(String detail) {
        super(detail);
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
