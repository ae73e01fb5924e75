/*
 * Copies the launch activity's routed values out of its starting intent when ARouter injects it:
 * routeUri from a parcelable extra, and path, from and jumpData from string extras, after looking
 * up ARouter's SerializationService.
 */
package com.lorvaria.cleaner.launch;

import android.net.Uri;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.ARouterHelper;
import unnamed.StringDecryptor;

public class CleanerADStartActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
       serializationService = ARouterHelper.getRouter().getService(SerializationService.class);
    CleanerADStartActivity substitute = (CleanerADStartActivity)target;
    substitute.routeUri = (Uri) substitute.getIntent().getParcelableExtra(StringDecryptor.decrypt(""));
    // Each string field is replaced only when the intent carries an extras bundle, and getString
    // with the field as its default keeps the prior value when the key is absent.
    substitute.path = substitute.getIntent().getExtras() == null ? substitute.path : substitute.getIntent().getExtras().getString(StringDecryptor.decrypt(""), substitute.path);
    substitute.from = substitute.getIntent().getExtras() == null ? substitute.from : substitute.getIntent().getExtras().getString(StringDecryptor.decrypt(""), substitute.from);
    substitute.jumpData = substitute.getIntent().getExtras() == null ? substitute.jumpData : substitute.getIntent().getExtras().getString(StringDecryptor.decrypt(""), substitute.jumpData);
  }
}
