/*
 * WeChat user handed to a bind: open id, union id, nickname and avatar URL. All four are set once
 * by the constructor, and there are no setters.
 */
package com.obraren.sceneadsdk.base.wx;

/** A WeChat user to bind: ids and profile. */
public class WxUserInfo {
    private String openId;
    private String unionId;
    private String nickName;
    private String iconUrl;

    public WxUserInfo(String openId, String unionId, String nickName, String iconUrl) {
        this.openId = openId;
        this.unionId = unionId;
        this.nickName = nickName;
        this.iconUrl = iconUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
