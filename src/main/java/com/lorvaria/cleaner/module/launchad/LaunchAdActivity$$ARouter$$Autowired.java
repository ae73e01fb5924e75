/*
 * Sets LaunchAdActivity's back_index_from_hot_type from a boolean intent extra, keeping the
 * field's current value when the extra is absent. The serialization service is fetched again on
 * every inject call.
 */
package com.lorvaria.cleaner.module.launchad;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.ARouterFacade;
import unnamed.StringDecoder;

public class LaunchAdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouterFacade.getInstance().getService(SerializationService.class);
    LaunchAdActivity substitute = (LaunchAdActivity)target;
    substitute.back_index_from_hot_type = substitute.getIntent().getBooleanExtra(StringDecoder.decode(""), substitute.back_index_from_hot_type);
  }
}
