/*
 * ARouter provider interface through which callers obtain the signed-in user's info, id and
 * account string.
 */
package com.lorvaria.base.router.account;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lorvaria.base.bean.mine.account.UserInfoBean;

/**
 * 账号服务（ARouter 提供者）
 */
public interface IAccountService extends IProvider {

    UserInfoBean getUserInfo();

    String getUserId();

    String getAccountInfo();
}
