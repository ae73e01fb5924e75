package com.obraren.sceneadsdk.base.common.account;

/** The SDK's user: the coins shown in the keep-alive notification. */
public class UserInfoBean {
    private UserCoin userCoin;

    public UserCoin getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(UserCoin userCoin) {
        this.userCoin = userCoin;
    }

    public static class UserCoin {
        private int coin;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }
    }
}
