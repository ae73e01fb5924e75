package com.obraren.sceneadsdk.adcore.web;

/** The SDK's web page screen in layout style 1 (no title bar options): the app's web screen. */
public class CommonWebViewStyle1Activity extends com.lorvaria.cleaner.module.web.CommonWebViewActivity {
}
