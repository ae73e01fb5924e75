/*
 * Holds one header icon from the server as two strings, an image and an action. Both stay null
 * until set.
 */
package com.lorvaria.cleaner.module.home.index.bean;

/**
 * 首页标题栏福利图标
 */
public class HomeHeaderIconBean {
    private String img;
    private String action;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
