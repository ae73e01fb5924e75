/*
 * Mutable bean for the outcome of a WeChat bind: the server's code and message, and a success flag
 * that is set on its own rather than derived from the code.
 */
package com.obraren.sceneadsdk.base.wx;

/** The outcome of binding WeChat: the server's code and message. */
public class WxBindResult {
    private int code;
    private String msg;
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
