/*
 * Shows the boost-finished state: it plays the finish Lottie clip, reveals the description block
 * and runs a caller lambda when the clip ends. The layout is inflated into this LinearLayout at
 * construction, so the lookups in playFinishAnimation need those child ids to exist.
 */
package com.lorvaria.cleaner.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo
import com.lorvaria.cleaner.module.home.boost.model.QuickenModel

/**
 * 加速完成动效，涉及的数据均有QuickenModel进行共享
 * */
class AnimationFinishView @JvmOverloads constructor(context: Context, attr: AttributeSet) :
    LinearLayout(context, attr) {


    var mQuickModel: QuickenModel? = null
    /**
     * 一键加速界面需要的总数据集
     * */
    var appDatas: ArrayList<BoostAppInfo>? = null
    /**
     * 记录appDatas的下标
     * */
    var appDatasIndex = 0


    init {
        LayoutInflater.from(context).inflate(
            R.layout.animation_finish_view_layout, this,
            true
        )
    }


    fun playFinishAnimation(kv:()->Unit) {
        findViewById<LottieAnimationView>(R.id.lottieview_finish).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lottieview_finish).playAnimation()
        // Each call registers another FinishListener and keeps the earlier ones, so after repeated
        // calls every registered kv runs when the clip ends.
        findViewById<LottieAnimationView>(R.id.lottieview_finish).addAnimatorListener(
            FinishListener(kv)
        )
        findViewById<LinearLayout>(R.id.ll_boost_finish_desc).visibility = View.VISIBLE
    }

    fun reset(){

    }


}
