package com.lorvaria.cleaner.module.mine.account.login.other;

/** Hears that a sign-in of a style has started, or that it failed. */
public interface LoginCallback {

    enum LOGIN_STYLE {
        WEIXIN
    }

    void a(LOGIN_STYLE style);

    void onError();
}
