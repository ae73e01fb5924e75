/*
 * Holds one feature row from the server list: title, image and action strings, an int type and a
 * checkMarket flag. HomeListItemView shows the title, loads the image with Glide when it is not
 * empty, and routes the action through ARouter.
 */
package com.lorvaria.cleaner.module.home.index.bean;

/**
 * 首页底部功能条目(服务端 waterfallFlowList)
 */
public class HomeListItemBean {
    private String title;
    private String img;
    private String action;
    private int type;
    private boolean checkMarket;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheckMarket() {
        return checkMarket;
    }

    public void setCheckMarket(boolean checkMarket) {
        this.checkMarket = checkMarket;
    }
}
