/*
 * Lets the SDK reach the signed-in user: the cached WeChat sign-in result, bindUuidFormAid
 * reporting through Volley listeners, and an asynchronous fetch of user info.
 */
package com.obraren.sceneadsdk.base.services;

import com.android.volley.Response;
import com.lorvaria.base.bean.mine.account.UserInfoBean;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;

import org.json.JSONObject;

import unnamed.ResultCallback4;

/** The signed-in user as the SDK sees it. */
public interface IUserService {
    WxUserLoginResult getWxUserInfo();

    void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void getUserInfoFromNet(ResultCallback4<UserInfoBean> callback);
}
