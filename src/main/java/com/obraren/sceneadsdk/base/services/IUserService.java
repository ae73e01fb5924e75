package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;

import unnamed.ResultCallback4;

/** The signed-in user, as the SDK's reports read it. */
public interface IUserService {
    WxUserLoginResult getWxUserInfo();

    void getUserInfoFromNet(ResultCallback4<UserInfoBean> callback);
}
