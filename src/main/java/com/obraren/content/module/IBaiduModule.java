package com.obraren.content.module;

import android.content.Context;

/** The Baidu content module: the application it runs in. */
public interface IBaiduModule {
    Context getApplicationContent();
}
