package com.obraren.sceneadsdk.base.beans.wx;

/** A WeChat sign-in's result as the server answers it: where the user is. */
public class WxUserLoginResult {
    private String currentIp;
    private String currentCity;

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
}
