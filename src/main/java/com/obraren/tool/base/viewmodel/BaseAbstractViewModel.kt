package com.obraren.tool.base.viewmodel

import androidx.lifecycle.ViewModel

/**
 * BaseAbstractFragment 使用的 ViewModel 基类
 */
abstract class BaseAbstractViewModel : ViewModel()
