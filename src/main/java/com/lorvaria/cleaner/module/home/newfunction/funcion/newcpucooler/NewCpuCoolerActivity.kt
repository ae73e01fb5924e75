package com.lorvaria.cleaner.module.home.newfunction.funcion.newcpucooler

import com.lorvaria.cleaner.module.home.boost.CPUCoolerActivity

/** CPU 降温: 即 CPUCoolerActivity */
class NewCpuCoolerActivity : CPUCoolerActivity()
