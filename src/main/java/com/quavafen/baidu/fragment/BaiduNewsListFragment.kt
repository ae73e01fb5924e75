/*
 * A tab that, when lazyInit runs, hides its empty-state view and puts a news content fragment into
 * its container. Because replace is used, any fragment already in that container is dropped, and
 * nothing here shows the empty view again.
 */
package com.quavafen.baidu.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment
import com.quavafen.baidu.R

/**
 * 资讯tab：资讯内容页放入 fragment_container；无内容时显示提示
 */
class BaiduNewsListFragment : LazyAndroidXFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_baidu_news_list, container, false)
    }

    override fun lazyInit() {
        view?.findViewById<View>(R.id.news_empty)?.visibility = View.GONE
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, BaiduNewsContentFragment.newInstance(null))
            .commit()
    }
}
