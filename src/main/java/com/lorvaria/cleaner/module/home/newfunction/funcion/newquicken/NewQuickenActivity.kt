package com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken

import com.lorvaria.cleaner.module.home.newfunction.ScreenAliasActivity

/** 手机加速: 即 QuickenActivity */
class NewQuickenActivity : ScreenAliasActivity("com.lorvaria.cleaner.module.home.boost.QuickenActivity")
