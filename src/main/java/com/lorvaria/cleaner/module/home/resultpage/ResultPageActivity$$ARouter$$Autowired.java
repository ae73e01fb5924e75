/*
 * Injects route extras into a ResultPageActivity. It casts the target, then reads the result type,
 * tip and origin from the launching Intent, and each field keeps its current value when its extra
 * is absent.
 */
package com.lorvaria.cleaner.module.home.resultpage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.ARouterFacade;
import unnamed.StringDecoder;

public class ResultPageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouterFacade.instance().getService(SerializationService.class);
    ResultPageActivity substitute = (ResultPageActivity)target;
    // The int default is the field's own value. The string reads first check getExtras() for null,
    // because calling getString on a missing Bundle would throw.
    substitute.resultType = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.resultType);
    substitute.resultTip = substitute.getIntent().getExtras() == null ? substitute.resultTip : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.resultTip);
    substitute.mFromWhere = substitute.getIntent().getExtras() == null ? substitute.mFromWhere : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.mFromWhere);
  }
}
