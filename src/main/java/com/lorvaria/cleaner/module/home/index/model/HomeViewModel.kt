/*
 * Builds the home screen's tab list and the fragment for each tab, and fetches bubble and
 * white-list config for callers. getTabData reads the cached tab JSON, or fetches and caches it
 * when none is stored. The list then passes through renderTabData and getClientFakeId, which
 * requests tabs again only if the list is null or empty. renderTabFragment maps each tab's type
 * and id to a fragment and posts the tabs with their fragments to tabDataLiveData. It then starts
 * AdStateManager. The review flag is read once at construction and only gates the bubble request.
 */
package com.lorvaria.cleaner.module.home.index.model

import android.app.Application
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.volley.Response
import com.blankj.utilcode.util.StringUtils
import com.clean.calendar.CalendarFragment
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment
import com.lorvaria.cleaner.module.home.index.fragment.CleanModuleFragment
import com.lorvaria.cleaner.module.home.index.model.bean.BubbleResultBean
import com.lorvaria.cleaner.module.home.index.model.bean.TabData
import com.lorvaria.cleaner.module.home.index.style3.HomeFragmentStyle3
import com.lorvaria.cleaner.module.home.index.style4.HomeFragmentStyle4
import com.lorvaria.cleaner.module.home.ksvideo.KsVideoFragment
import com.lorvaria.cleaner.module.home.speed.SpeedFragment
import com.lorvaria.cleaner.module.mine.index.MeFramgentEx
import com.quavafen.baidu.fragment.BaiduNewsListFragment
import com.quavafen.page.note.NoteFragment
import org.json.JSONObject
import unnamed.ARouterFacade
import unnamed.AdStateManager
import unnamed.AdTimeStore
import unnamed.ConfigApi
import unnamed.DebugLog
import unnamed.JsonUtils
import unnamed.PrefsConfig
import unnamed.StringDecoder
import unnamed.TabApi

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    // 通过observe获取tab数据
    var tabDataLiveData = MutableLiveData<TabData>()

    /**
     * Evaluated once when the view model is created, so a later change in review state is not seen
     * by this instance.
     */
    var mIsReview = AdTimeStore.isReview(application)

    var fakeIdData = MutableLiveData<String>()

    /**
     * Delivers the parsed bubbles to callback only on a successful response; the error branch just
     * logs, so callback is never invoked on failure.
     */
    @Throws(Exception::class)
    fun getBubbleDataFromNet(callback: Observer<BubbleResultBean>) {

        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + mIsReview)

        // In review mode no request is made and callback is not called.
        if (mIsReview) {
            return
        }
        ConfigApi.getInstance()
            .requestBubbles(Response.Listener<JSONObject> { jsonObject ->
                val optJSONObject = jsonObject.optJSONObject(StringDecoder.decode(""))
                Log.e(StringDecoder.decode(""), optJSONObject.toString())
                // The nested object is re-serialized to a string so JsonUtils can map it onto
                // BubbleResultBean.
                callback.onChanged(JsonUtils.parseObject(optJSONObject.toString(), BubbleResultBean::class.java))
            }, Response.ErrorListener {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""))

            })

    }

    /**
     * tab列表为空时从网络重新拉取，否则直接渲染
     */
    private fun getClientFakeId(tabArray: ArrayList<NewTabDataBean>?) {
        // A failed request renders an empty list, so tabDataLiveData still receives a value and
        // AdStateManager still starts.
        if (tabArray == null || tabArray.isEmpty()) {
            TabApi.getInstance().requestTabs(Response.Listener { response ->
                val list = JsonUtils.parseList(response.optString(StringDecoder.decode("")), NewTabDataBean::class.java)
                //解析json转换成ArrayList<NewTabDataBean>
                renderTabFragment(list as ArrayList<NewTabDataBean>)
            }, Response.ErrorListener {
                renderTabFragment(arrayListOf())
            })
        } else {
            renderTabFragment(tabArray)
        }
    }

    /**
     * 获取首页tab List
     */
    private fun getTabFromLocal() {
        DebugLog.debug(StringDecoder.decode(""))
        // This cache is written by loadTabDataFromNet after each successful tab request.
        val tabsJson = AdTimeStore.getCachedTabJson()
        if (TextUtils.isEmpty(tabsJson)) {
            // The network path saves the fetched list to the cache before the callback renders it,
            // so the next call takes the local branch.
            loadTabDataFromNet(callback = {
                renderTabData(it)
            })
        } else {
            val tabList = JsonUtils.parseList(tabsJson, NewTabDataBean::class.java) as ArrayList<NewTabDataBean>//解析json转换成ArrayList<NewTabDataBean>
            renderTabData(tabList)
        }
    }

    private fun renderTabData(tabArray: ArrayList<NewTabDataBean>) {
        getClientFakeId(tabArray)
    }

    /**
     * Fragments are added only when non-null, so tabFragmentList can be shorter than tabArray. For
     * tabs (type 1, id 3) and (type 3), the second matches no branch and the result holds tabArray
     * with two entries but only one SpeedFragment.
     */
    private fun renderTabFragment(tabArray: ArrayList<NewTabDataBean>) {
        val tabFragmentList = arrayListOf<Fragment>()

        for (tab in tabArray) {
            var fragment: Fragment? = null

            // Type 1 selects a fragment by tab id; type 2 builds a routed fragment carrying the
            // tab's url and title; any other type yields no fragment.
            when (tab.type) {
                1 -> {
                    when (tab.id) {
                        // Ids 1 and 122 both map to the mine page, just as 2 and 123 both map to
                        // the note page.
                        1,
                        122 -> {
                            fragment = MeFramgentEx()
                        }

                        3 -> {
                            fragment = SpeedFragment()
                        }

                        4 -> {
                            fragment = CalendarFragment()
                        }

                        2,
                        123 -> {
                            fragment = NoteFragment()
                        }

                        16 -> {
                            fragment = KsVideoFragment()
                        }

                        15 -> {
                            fragment = BaiduNewsListFragment()
                        }

                        115 -> {
                            fragment = CleanModuleFragment().newInstance(tab.clientFakeId)
                        }

                        // Id 0 is the main home tab: homeStyle picks its layout, and a null or
                        // empty style falls back to the default flag.
                        0 -> {
                            val homeStyle = tab.homeStyle
                            fragment = if (StringUtils.isEmpty(homeStyle)) {
                                // When the flag is set, the clean module is used with the tab's
                                // clientFakeId; otherwise the route result is used, and it is null
                                // if not a Fragment.
                                if (PrefsConfig.getDefaultFlag()) {
                                    CleanModuleFragment().newInstance(tab.clientFakeId)
                                } else {
                                    ARouterFacade.getInstance().build(StringDecoder.decode("")).navigation() as? Fragment
                                }
                            } else {
                                when (homeStyle) {


                                    // Any of these five style values selects the style-3 home
                                    // layout.
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("") -> {
                                        HomeFragmentStyle3()
                                    }


                                    StringDecoder.decode("") -> {
                                        HomeFragmentStyle4()
                                    }

                                    else -> {
                                        //homeStyle不匹配时，按配置选择默认首页fragment
                                        if (PrefsConfig.getDefaultFlag()) {
                                            CleanModuleFragment().newInstance(tab.clientFakeId)
                                        } else {
                                            ARouterFacade.getInstance().build(StringDecoder.decode("")).navigation() as? Fragment
                                        }
                                    }
                                }
                            }
                        }

                        5 -> {
                            fragment = ARouterFacade.getInstance().build(StringDecoder.decode("")).navigation() as? Fragment
                        }

                        6 -> {
                            fragment = ARouterFacade.getInstance().build(StringDecoder.decode("")).navigation() as? Fragment
                        }

                        else -> {
                            // Unknown ids are resolved through the router; a result that is not a
                            // Fragment becomes null and is skipped.
                            val baseFragment = ARouterFacade.getInstance().build(StringDecoder.decode(""))
                            fragment = baseFragment.navigation() as? Fragment
                        }
                    }
                }

                2 -> {
                    // Plain cast: a null or non-Fragment navigation result throws here instead of
                    // being skipped like the other branches.
                    fragment = ARouterFacade.getInstance()
                            .build(StringDecoder.decode(""))
                            .withString(StringDecoder.decode(""), tab.url)
                            .withString(StringDecoder.decode(""), tab.title)
                            .navigation() as Fragment
                }
            }

            fragment?.let {
                tabFragmentList.add(it)
            }

            // Lazy fragments get the tab id so they can identify their tab; a null fragment fails
            // the check and is left alone.
            if (fragment is LazyAndroidXFragment) {
                fragment.tabId = tab.id
            }
        }

        //结果返回
        tabDataLiveData.postValue(TabData(tabArray, tabFragmentList))

        AdStateManager.getInstance().start()
    }

    fun getTabData() {
        getTabFromLocal()
    }

    /**
     * Passes the JSON array's text to callback on success; on error only the stack trace is
     * printed and callback is not called.
     */
    fun getWhiteList(callback: Observer<String>) {
        ConfigApi.getInstance().requestWhiteList(Response.Listener<JSONObject> { jsonObject ->
            val data = jsonObject.optJSONArray(StringDecoder.decode(""))
            DebugLog.debugWithTag(StringDecoder.decode(""), data.toString())
            callback.onChanged(data.toString())
        }, Response.ErrorListener { error ->
            error.printStackTrace()
        })

    }

    /**
     * 加载远端数据并且存入缓存
     *
     */
    @JvmOverloads
    fun loadTabDataFromNet(callback: ((ArrayList<NewTabDataBean>) -> Unit)? = null) {
        // Without a callback this only refreshes the cached tab JSON; a failed request leaves the
        // cache unchanged and hands the callback an empty list.
        TabApi.getInstance().requestTabs(Response.Listener { response ->
            val s1 = response.optString(StringDecoder.decode(""))
            DebugLog.debugWithTag(StringDecoder.decode(""), s1.toString())
            // The parsed list is serialized again before saving, so the cache holds JsonUtils's
            // own output rather than the raw response text.
            val list = JsonUtils.parseList(s1, NewTabDataBean::class.java)
            //解析json转换成ArrayList<NewTabDataBean>
            AdTimeStore.saveTabs(JsonUtils.toJson(list))

            callback?.invoke(list as ArrayList<NewTabDataBean>)
        }, Response.ErrorListener {
            callback?.invoke(arrayListOf())
        })
    }
}
