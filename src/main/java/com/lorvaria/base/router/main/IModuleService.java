package com.lorvaria.base.router.main;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The module service that ProviderRouter looks up by its ARouter path. */
public interface IModuleService extends IProvider {
}
