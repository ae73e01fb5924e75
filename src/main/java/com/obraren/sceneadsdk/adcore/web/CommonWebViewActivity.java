package com.obraren.sceneadsdk.adcore.web;

/** The SDK's web page screen: the app's web screen. */
public class CommonWebViewActivity extends com.lorvaria.cleaner.module.web.CommonWebViewActivity {
}
