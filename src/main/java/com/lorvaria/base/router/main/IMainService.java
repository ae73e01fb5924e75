package com.lorvaria.base.router.main;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The main service that ProviderRouter looks up by its ARouter path. */
public interface IMainService extends IProvider {
}
