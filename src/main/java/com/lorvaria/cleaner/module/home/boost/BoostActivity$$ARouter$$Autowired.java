/*
 * Copies intent extras into BoostActivity's routed fields when inject is called. Each extra falls
 * back to the field's current value, so defaults set in BoostActivity survive when an extra is
 * missing.
 */
package com.lorvaria.cleaner.module.home.boost;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.ARouterFacade;
import unnamed.StringDecoder;

public class BoostActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouterFacade.getInstance().navigation(SerializationService.class);
    BoostActivity substitute = (BoostActivity)target;
    substitute.operationAfterCompletion = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.operationAfterCompletion);
    // The string extra is read only when an extras bundle exists. Without a bundle, source keeps
    // its current value.
    substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.source);
    substitute.shortTime = substitute.getIntent().getBooleanExtra(StringDecoder.decode(""), substitute.shortTime);
  }
}
