/*
 * Converts an AppInfo into a flat JSONObject with six keys: packageName, appName, versionCode,
 * versionName, installTime and updateTime. Any JSONException from put goes to the caller uncaught.
 */
package com.lorvaria.cleaner.module.home.junkclean.bean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfo;

/**
 * 上报云端的应用信息
 */
public class AppJunkJsonObject {

    public static JSONObject parseAppInfoBean(AppInfo info) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("packageName", info.getPackageName());
        json.put("appName", info.getAppName());
        json.put("versionCode", info.getVersionCode());
        json.put("versionName", info.getVersionName());
        json.put("installTime", info.getInstallTime());
        json.put("updateTime", info.getUpdateTime());
        return json;
    }
}
