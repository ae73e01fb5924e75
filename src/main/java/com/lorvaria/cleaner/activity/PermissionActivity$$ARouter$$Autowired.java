/*
 * Fills PermissionActivity's annotated fields from the extras of its launching Intent, leaving
 * each field at its current value when the matching extra is absent.
 */
package com.lorvaria.cleaner.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.ARouterFacade;
import unnamed.StringDecoder;

public class PermissionActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouterFacade.getInstance().getService(SerializationService.class);
        PermissionActivity substitute = (PermissionActivity)target;
        // getExtras can return null, so source is checked explicitly; the primitive getters take
        // the current field value as their default.
        substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.source);
        substitute.fileSize = substitute.getIntent().getLongExtra(StringDecoder.decode(""), substitute.fileSize);
        substitute.lastCleanTime = substitute.getIntent().getLongExtra(StringDecoder.decode(""), substitute.lastCleanTime);
        substitute.isOnekeyClean = substitute.getIntent().getBooleanExtra(StringDecoder.decode(""), substitute.isOnekeyClean);
    }
}
