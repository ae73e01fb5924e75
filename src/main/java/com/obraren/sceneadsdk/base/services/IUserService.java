package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.base.common.account.UserInfoBean;

import unnamed.ResultCallback4;

/** The signed-in user as the SDK sees it. */
public interface IUserService {
    void getUserInfoFromNet(ResultCallback4<UserInfoBean> callback);
}
