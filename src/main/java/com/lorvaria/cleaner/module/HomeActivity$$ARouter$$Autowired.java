/*
 * Copies launch extras from the Intent of a HomeActivity into its public fields, using the routing
 * framework's injection contract. Each field keeps its current value when its extra is missing, so
 * the defaults declared on the activity survive. The serialization service is fetched before the
 * fields are filled.
 */
package com.lorvaria.cleaner.module;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.ARouterFacade;
import unnamed.StringDecoder;

public class HomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;


  @Override
  public void inject(Object target) {
    serializationService = ARouterFacade.getInstance().navigation(SerializationService.class);
    HomeActivity substitute = (HomeActivity)target;
    substitute.tabId = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.tabId);
    // String extras are read through the Bundle, with a null check, because getExtras() may be
    // null. Int and boolean extras use the Intent getters, which return the supplied default when
    // the extra is absent.
    substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.source);
    substitute.fromStartPage = substitute.getIntent().getBooleanExtra(StringDecoder.decode(""), substitute.fromStartPage);
    substitute.fromHomeAction = substitute.getIntent().getExtras() == null ? substitute.fromHomeAction : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.fromHomeAction);
    substitute.from = substitute.getIntent().getExtras() == null ? substitute.from : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.from);
    substitute.tabIndex = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.tabIndex);
    substitute.jumpData = substitute.getIntent().getExtras() == null ? substitute.jumpData : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.jumpData);
    
  }
}
