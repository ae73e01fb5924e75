/*
 * Copies three extras from the launching Intent of JunkCleanActivity into its
 * operationAfterCompletion, autoHandle and source fields. Each field keeps its current value when
 * its extra is absent.
 */
package com.lorvaria.cleaner.module.home.junkclean;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.ARouterFacade;
import unnamed.StringDecoder;

public class JunkCleanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouterFacade.getInstance().getService(SerializationService.class);
    JunkCleanActivity substitute = (JunkCleanActivity)target;
    substitute.operationAfterCompletion = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.operationAfterCompletion);
    substitute.autoHandle = substitute.getIntent().getBooleanExtra(StringDecoder.decode(""), substitute.autoHandle);
    // getExtras() is checked for null before Bundle.getString is called on it, and the current
    // source stays as the fallback.
    substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.source);
  }
}
