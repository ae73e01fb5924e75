/*
 * Account data with public fields and setters that only assign them; just userCoin and the nested
 * coin count have getters. Primitives default to false and 0, and the strings and userCoin stay
 * null until set, so a null check belongs before calling getCoin.
 */
package com.lorvaria.base.bean.mine.account;

/**
 * 用户信息
 */
public class UserInfoBean {

    public String userId;
    public String accessToken;
    public String winningIdea;
    public String headImgUrl;
    public String weixinName;
    public boolean bindWeixinFlag;
    public UserCoin userCoin;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setWinningIdea(String winningIdea) {
        this.winningIdea = winningIdea;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public void setBindWeixinFlag(boolean bindWeixinFlag) {
        this.bindWeixinFlag = bindWeixinFlag;
    }

    public UserCoin getUserCoin() {
        return userCoin;
    }

    /** The user's coins, shown in the keep-alive notification. */
    public static class UserCoin {
        public int coin;

        public int getCoin() {
            return coin;
        }
    }
}
