package com.lorvaria.cleaner.module.mine.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment

/**
 * “我的”tab：应用图标、名称与版本
 */
class MeFramgentEx : LazyAndroidXFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_me_ex, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val pm = context.packageManager
        val appInfo = context.applicationInfo
        view.findViewById<ImageView>(R.id.me_app_icon).setImageDrawable(appInfo.loadIcon(pm))
        view.findViewById<TextView>(R.id.me_app_name).text = appInfo.loadLabel(pm)
        val versionName = pm.getPackageInfo(context.packageName, 0).versionName
        view.findViewById<TextView>(R.id.me_app_version).text = getString(R.string.me_version_format, versionName)
    }

    override fun lazyInit() {
    }
}
