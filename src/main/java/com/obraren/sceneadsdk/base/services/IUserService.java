package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;

/** The signed-in user, as the SDK's reports read it. */
public interface IUserService {
    WxUserLoginResult getWxUserInfo();
}
