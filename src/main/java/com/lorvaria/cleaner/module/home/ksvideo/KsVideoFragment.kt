/*
 * Inflates fragment_ks_video without attaching it, leaving attachment to the fragment system. The
 * lazyInit hook is empty, so this class itself loads no content.
 */
package com.lorvaria.cleaner.module.home.ksvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment

/**
 * 短视频tab：视频内容页放入 ks_video_container；无内容时显示提示
 */
class KsVideoFragment : LazyAndroidXFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ks_video, container, false)
    }

    override fun lazyInit() {
    }
}
