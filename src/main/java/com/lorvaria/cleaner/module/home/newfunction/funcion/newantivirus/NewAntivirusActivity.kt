package com.lorvaria.cleaner.module.home.newfunction.funcion.newantivirus

import com.lorvaria.cleaner.module.home.newfunction.ScreenAliasActivity

/** 病毒查杀: 即 VirusScanActivity */
class NewAntivirusActivity : ScreenAliasActivity("com.lorvaria.cleaner.module.home.virus.VirusScanActivity")
