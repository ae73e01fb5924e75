package com.lorvaria.cleaner.module;

import android.net.Uri;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.ARouterFacade;
import unnamed.StringDecoder;

public class CleanerADStartActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouterFacade.getInstance().findService(SerializationService.class);
        CleanerADStartActivity substitute = (CleanerADStartActivity)target;
        substitute.routeUri = (Uri) substitute.getIntent().getParcelableExtra(StringDecoder.decode(""));
        substitute.path = substitute.getIntent().getExtras() == null ? substitute.path : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.path);
        substitute.from = substitute.getIntent().getExtras() == null ? substitute.from : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.from);
        substitute.jumpData = substitute.getIntent().getExtras() == null ? substitute.jumpData : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.jumpData);
    }
}
