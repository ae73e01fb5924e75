/*
 * Copies launch arguments from the target activity's intent into its public fields. Each field
 * falls back to its current value when its key is absent, so values set before injection survive.
 * The string fields also keep their values when the intent carries no extras bundle at all.
 */
package com.lorvaria.cleaner.module.home.resultpage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.ARouterFacade;
import unnamed.StringDecoder;

public class NewResultPageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up through the router facade on every injection call.
    serializationService = ARouterFacade.getInstance().navigation(SerializationService.class);
    NewResultPageActivity substitute = (NewResultPageActivity)target;
    // getIntExtra returns the supplied default when the key is missing, so resultType keeps its
    // prior value, 0 for a fresh activity.
    substitute.resultType = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.resultType);
    // The getExtras null check guards the Bundle lookup, and the same pattern repeats for each
    // string field below. Bundle.getString with a default also returns that default when the key
    // maps to null.
    substitute.resultTip = substitute.getIntent().getExtras() == null ? substitute.resultTip : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.resultTip);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.title);
    substitute.resultDesc = substitute.getIntent().getExtras() == null ? substitute.resultDesc : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.resultDesc);
    substitute.resultContent = substitute.getIntent().getExtras() == null ? substitute.resultContent : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.resultContent);
    substitute.mFromWhere = substitute.getIntent().getExtras() == null ? substitute.mFromWhere : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.mFromWhere);
  }
}
