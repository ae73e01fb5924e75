/*
 * Builds the Me tab. The header shows the app's own icon, label and version from PackageManager,
 * and the account row opens the login route and is relabelled on each resume. The menu list is
 * requested only in lazyInit, and whatever listDataLiveData delivers is pushed into a
 * MultiTypeAsyncAdapter by the observer set up in onViewCreated.
 */
package com.lorvaria.cleaner.module.mine.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvaria.base.base.adapter.MultiTypeAsyncAdapter
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment
import com.lorvaria.cleaner.module.mine.index.model.MeFragmentViewModel
import unnamed.ARouterFacade
import unnamed.AccountManager
import unnamed.NetworkManager2
import unnamed.RoutePaths

/**
 * “我的”tab：应用图标、名称与版本, 及 MeFragmentViewModel 给出的菜单(消息、自动权限)
 */
class MeFramgentEx : LazyAndroidXFragment() {

    /**
     * Created on first use and scoped to this fragment, so it outlives configuration changes
     * together with the fragment.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(MeFragmentViewModel::class.java) }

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
        view.findViewById<TextView>(R.id.me_account).setOnClickListener {
            ARouterFacade.getInstance().build(RoutePaths.LOGIN_PATH).navigation(requireActivity())
        }
        val adapter = MultiTypeAsyncAdapter(object : DiffUtil.ItemCallback<MultiTypeAsyncAdapter.Item>() {
            // Items match only by identity and never count as unchanged, so each update rebinds
            // every item that stays.
            override fun areItemsTheSame(oldItem: MultiTypeAsyncAdapter.Item, newItem: MultiTypeAsyncAdapter.Item) = oldItem === newItem
            override fun areContentsTheSame(oldItem: MultiTypeAsyncAdapter.Item, newItem: MultiTypeAsyncAdapter.Item) = false
        })
        view.findViewById<RecyclerView>(R.id.me_menu_list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not get two.
        viewModel.listDataLiveData.observe(viewLifecycleOwner) { adapter.setData(it) }
    }

    /** The signed-in user's WeChat name, or the way to the login page. */
    override fun onResume() {
        super.onResume()
        val user = NetworkManager2.getInstance().accountService.userInfo
        // Runs on each resume, so returning from the login route shows the new state. The name
        // falls back to userId.
        view?.findViewById<TextView>(R.id.me_account)?.text = if (AccountManager.isLoggedIn() && user != null)
            getString(R.string.login_signed_in, user.weixinName ?: user.userId) else getString(R.string.login_wechat)
    }

    override fun lazyInit() {
        viewModel.fetchListIItemList()
    }
}
