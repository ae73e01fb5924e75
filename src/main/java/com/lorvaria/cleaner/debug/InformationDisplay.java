/*
 * Builds a read-only debug info page listing the channel, token, user id, a metadata value, the
 * app version name and code, the device id and two stored config values. Each value is read once
 * when buildDebugModel runs and is wrapped by createItem into an item through the copy item
 * factory. The items are then appended to a new DebugModel in a fixed display order, which differs
 * from the order in which they are read.
 */
package com.lorvaria.cleaner.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorvaria.base.bean.mine.account.UserInfoBean;
import com.lorvaria.base.router.account.IAccountService;
import com.lorvaria.cleaner.base.CleanerApplication;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemCopyFac;

import unnamed.PrefsConfig;
import unnamed.ChannelReader;
import unnamed.AppUtils3;
import unnamed.ARouterFacade;
import unnamed.NetworkManager2;
import unnamed.StatReportUtils;
import unnamed.StringDecoder;
import unnamed.AppMetaProvider;
import unnamed.DeviceIdProvider2;

/**
 * 调试信息展示
 */

public class InformationDisplay {

    /**
     * The anonymous adapter captures both strings, so the item shows the values as they were at
     * build time; a later change needs a rebuild.
     */
    private static DebugModelItem createItem(String defaultValue, String showTitle) {
        return new DebugModelItemCopyFac().build(new DebugModelItemCopyFac.DebugModelItemCopy
                .ISettingCopy() {
            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String showTitle() {
                return showTitle;
            }
        });
    }

    public static DebugModel buildDebugModel(Activity activity) {
        DebugModelItem channelItem = createItem(ChannelReader.getChannel(AppUtils3.getAppContext()), StringDecoder.decode(""));
        // An empty or null token is shown as a decoded placeholder instead, since
        // TextUtils.isEmpty treats both alike.
        DebugModelItem tokenItem = createItem(TextUtils.isEmpty(StatReportUtils.getToken()) ?
                StringDecoder.decode("") : StatReportUtils.getToken(), StringDecoder.decode(""));
        // This placeholder is kept when no account user info or no userId is available.
        String uid = StringDecoder.decode("");
        // The account service is fetched through the router by path and cast to IAccountService,
        // so navigation must return that type.
        UserInfoBean accountUserInfo = ((IAccountService) ARouterFacade.getInstance().build(StringDecoder.decode(""))
                .navigation()).getUserInfo();
        if (accountUserInfo != null) {
            String userId = accountUserInfo.userId;
            if (userId != null) {
                // userId is already a String, so String.valueOf yields the same text.
                uid = String.valueOf(userId);
            }
        }
        DebugModelItem uidItem = createItem(uid, StringDecoder.decode(""));
        DebugModelItem umengKeyItem = createItem(AppMetaProvider.getMetaValue(AppUtils3.getAppContext()),
                StringDecoder.decode(""));
        DebugModelItem versionCodeItem = createItem(String.valueOf(StatReportUtils.getVersionCode()), StringDecoder.decode(""));
        Context context = AppUtils3.getAppContext();
        DebugModelItem versionNameItem = createItem(String.valueOf(AppUtils3.getVersionName(context, context.getPackageName())), StringDecoder.decode(""));
        DebugModelItem qualification = createItem(DeviceIdProvider2.getDeviceId(), StringDecoder.decode(""));
        DebugModelItem notificationPermissionItem = createItem(CommonSettingConfig.getInstance().getConfigValue(), StringDecoder.decode(""));
        DebugModelItem relevantPermission = createItem(PrefsConfig.getValue(), StringDecoder.decode(""));
        // User info is read a second time, through the network manager's account service, to get
        // the winningIdea field.
        UserInfoBean userInfoBean = NetworkManager2.getInstance().getAccountService().getUserInfo();
        // Null user info shows as an empty string rather than failing.
        DebugModelItem winningIdea = createItem(userInfoBean == null ? "" : userInfoBean.winningIdea, StringDecoder.decode(""));
        // Append order sets display order; for example, the stored config value shown second is
        // one of the last values read above.
        return DebugModel.newDebugModel(CleanerApplication.get(), StringDecoder.decode(""))
                .appendItem(channelItem)
                .appendItem(relevantPermission)
                .appendItem(tokenItem)
                .appendItem(uidItem)
                .appendItem(winningIdea)
                .appendItem(umengKeyItem)
                .appendItem(versionNameItem)
                .appendItem(versionCodeItem)
                .appendItem(notificationPermissionItem)
                .appendItem(qualification);
    }
}
