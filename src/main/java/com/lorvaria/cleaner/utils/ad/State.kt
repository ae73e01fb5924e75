package com.lorvaria.cleaner.utils.ad

/** An ad's state: -1 not requested, 0 loading, 1 loaded, 2 showing, 3 load failed, 4 show failed. */
@Retention(AnnotationRetention.SOURCE)
annotation class State
