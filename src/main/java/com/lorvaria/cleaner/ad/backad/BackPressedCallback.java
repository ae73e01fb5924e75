/*
 * A back handler calls this once it lets the back press go through.
 */
package com.lorvaria.cleaner.ad.backad;

/**
 * 返回键处理完成后，执行真正的返回
 */
public interface BackPressedCallback {
    void onBackPressed();
}
