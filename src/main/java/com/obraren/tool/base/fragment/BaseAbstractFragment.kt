/*
 * Gives subclasses a view binding and a fragment-scoped ViewModel, and reports lifecycle and
 * visibility changes to the Sensors Data fragment tracker. onCreateView sets vm and binding before
 * returning the binding's root, so both exist when onViewCreated runs initView and then initData.
 * Each tracked override calls super first, then the tracker.
 */
package com.obraren.tool.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.obraren.tool.base.viewmodel.BaseAbstractViewModel

import unnamed.ViewModelClassResolver

abstract class BaseAbstractFragment<VB : ViewBinding, VM : BaseAbstractViewModel> : Fragment() {
    // view
    lateinit var binding: VB
        private set

    //viewmodel
    lateinit var vm: VM
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ViewModelClassResolver supplies the class, and ViewModelProvider(this) keys it to this
        // fragment's store, so a recreated view gets back the same instance; the cast to VM is
        // unchecked.
        vm = ViewModelProvider(this).get(ViewModelClassResolver.viewModelClass(this)) as VM
        // This is reassigned on every onCreateView, so binding refers to the newest view rather
        // than a destroyed one.
        binding = getBinding(inflater, container)
        return binding.root
    }

    abstract fun getBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initData, so data setup sees views already configured.
        initView()
        initData()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    abstract fun initView()

    abstract fun initData()

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
