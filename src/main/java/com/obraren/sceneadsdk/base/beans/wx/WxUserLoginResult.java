/*
 * Mutable bean for the account server's reply to a WeChat sign-in. It holds the user id, the IP
 * and city the server saw for the request, whether WeChat and Alipay are already bound, and two
 * long time values. Nothing is validated: unset strings stay null, flags stay false and numbers
 * stay zero.
 */
package com.obraren.sceneadsdk.base.beans.wx;

/** The account server's answer to a WeChat sign-in: the user and the server's view of the request. */
public class WxUserLoginResult {
    private String userId;
    private String currentIp;
    private String currentCity;
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    /**
     * The server's time at the reply. Its unit is not fixed by this class.
     */
    private long currentTimeStamp;
    private long ctime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public void setCurrentIp(String currentIp) {
        this.currentIp = currentIp;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }

    public void setBindWeixinFlag(boolean bindWeixinFlag) {
        this.bindWeixinFlag = bindWeixinFlag;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public void setBindAliFlag(boolean bindAliFlag) {
        this.bindAliFlag = bindAliFlag;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
}
