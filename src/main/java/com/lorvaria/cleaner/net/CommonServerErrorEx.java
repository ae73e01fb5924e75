package com.lorvaria.cleaner.net;

import com.android.volley.VolleyError;

/** A failed answer of the app server that carries a header: its HTTP-like status, error code and message. */
public class CommonServerErrorEx extends VolleyError {
    private int status;
    private int errorCode;
    private String message;

    public CommonServerErrorEx(String detail) {
        super(detail);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
