/*
 * Holds the current temperature as an int that reads 0 when unset, plus the skycon and skyconType
 * strings, which stay null until set.
 */
package com.lorvaria.base.bean.weather.bean;

/**
 * 实时天气
 */
public class RealTimeBean {

    private int temperature;
    private String skycon;
    private String skyconType;

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public String getSkycon() {
        return skycon;
    }

    public void setSkycon(String skycon) {
        this.skycon = skycon;
    }

    public String getSkyconType() {
        return skyconType;
    }

    public void setSkyconType(String skyconType) {
        this.skyconType = skyconType;
    }
}
