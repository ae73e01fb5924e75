/*
 * Relays AdFlowHelper's steps back to StormVirusView: a finished storm calls finishStorm. The
 * clean check either shows the result or, when AdTimeStore says no ad, ends the flow.
 */
package com.lorvaria.cleaner.module.home.virus.view

import com.lorvaria.cleaner.base.CleanerApplication
import unnamed.AdFlowHelper
import unnamed.AdTimeStore

/**
 * 清理流程回调
 */
class StormVirusCleanCallback(private val view: StormVirusView) : AdFlowHelper.Callback {
    override fun onStormFinished() {
        view.finishStorm()
    }

    override fun onCleanStart() {
    }

    override fun onCleanCheck() {
        if (AdTimeStore.shouldShowAd(CleanerApplication.getInstance())) {
            view.showCleanResult()
        } else {
            // The finish message arrives after 1000 ms, but the listener's onEnd is called
            // immediately, before it.
            view.mHandler.sendEmptyMessageDelayed(view.getFinishMsgWhat(), 1000)
            view.mListener?.onEnd()
        }
    }
}
