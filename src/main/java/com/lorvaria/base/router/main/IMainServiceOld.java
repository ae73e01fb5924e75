/*
 * Request methods that take a Volley Listener and ErrorListener report a JSONObject result or an
 * error through them. The no-argument ones, such as requestPolicy, requestCheck and refresh, hand
 * nothing back. requestWithParams and requestSomething declare throws Exception, so their callers
 * must catch it.
 */
package com.lorvaria.base.router.main;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;

import org.json.JSONObject;

import unnamed.ResultCallback4;
import unnamed.WeixinUserInfo;

/** The older main service, at ARouter path /main/provider/MainService: sign-in, app-start sync and the app's server calls. */
public interface IMainServiceOld extends IProvider {

    void requestWithParams(WeixinUserInfo weixinUserInfo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    void reportEvent(String event);

    void requestConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void requestStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void requestInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void requestPolicy();

    void loadPolicy(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void requestCheck();

    /**
     * Shares its signature with doLogin: a user id to bind, a force flag, and a ResultCallback4
     * that receives a Boolean.
     */
    void ensureLogin(String bindUserId, boolean forceBind, ResultCallback4<Boolean> callback);

    void syncAppStart();

    void requestSomething(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    void requestData(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void updateState(boolean array);

    void doLogin(String bindUserId, boolean forceBind, ResultCallback4<Boolean> callback);

    void updateFlag(boolean array);

    void refresh();
}
