// Stand-in for the Baidu union SDK's landing-page font size (com.baidu.mobads.sdk.api.CpuLpFontSize), not served.
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    SMALL, REGULAR, LARGE
}
