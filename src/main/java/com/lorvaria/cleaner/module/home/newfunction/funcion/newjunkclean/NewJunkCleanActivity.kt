package com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean

import com.lorvaria.cleaner.module.home.newfunction.ScreenAliasActivity

/** 垃圾清理: 即 JunkCleanActivity */
class NewJunkCleanActivity : ScreenAliasActivity("com.lorvaria.cleaner.module.home.junkclean.JunkCleanActivity")
