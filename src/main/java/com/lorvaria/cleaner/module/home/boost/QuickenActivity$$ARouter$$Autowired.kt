/*
 * Copies the canBack flag from the launching intent into a QuickenActivity when inject is called,
 * and keeps the activity's current value when the extra is absent.
 */
package com.lorvaria.cleaner.module.home.boost

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import unnamed.ARouterFacade
import unnamed.StringDecoder

/**
 * com.lorvaria.cleaner.module.home.boost.QuickenActivity自动化注入代码
 */
class `QuickenActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouterFacade.getInstance().getService(SerializationService::class.java)
        val substitute = target as QuickenActivity
        // Passing the field as the default means canBack stays true unless the intent carries the
        // extra.
        substitute.canBack = substitute.intent.getBooleanExtra(StringDecoder.decode(""), substitute.canBack)
    }
}
