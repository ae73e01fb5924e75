/*
 * Provides data-binding adapters that count numbers up in a TextView, load images with Glide, play
 * Lottie animations, install a diffing RecyclerView adapter, route clicks through Router while
 * logging a Statistics event, and pulse a RippleFrameLayout. The image and Lottie adapters return
 * early when ContextChecker reports the view's context destroyed. bindItem checks the item's
 * runtime type and calls these same adapters directly, so changing an adapter also changes rows
 * bound by hand.
 */
package com.lorvaria.cleaner.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.lorvaria.base.base.adapter.MultiTypeAsyncAdapter
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.index.style3.bean.HomeListItem
import com.lorvaria.cleaner.module.home.index.style3.bean.MainBottomItem
import com.lorvaria.cleaner.module.home.index.style3.bean.MainGridItem
import com.lorvaria.cleaner.view.RippleFrameLayout

import java.util.ArrayList

import unnamed.ClassNameLookup
import unnamed.CleanItem
import unnamed.ContextChecker
import unnamed.MeGridItem
import unnamed.Router
import unnamed.Statistics

object BindingAdapter {

    @androidx.databinding.BindingAdapter("targetValue", "animUnit")
    @JvmStatic
    fun animateTargetValue(view: TextView, targetValue: String, rule: String) {
        // Records whether the target is animated as a float; the update listener reads it to
        // choose formatted output over plain toString.
        val any: Boolean
        var valueAnimator: ValueAnimator? = null
        // A decoded substring whose presence in targetValue selects the float path.
        val format_length = ClassNameLookup.decode("")
        //双精度
        any = if (ClassNameLookup.decode("") == rule) {
            view.text = targetValue
            view.textSize = 28f
            return
        } else if (targetValue.contains(format_length)) {

            // toFloat throws NumberFormatException for non-numeric text; nothing in this method
            // catches it.
            val end = targetValue.toFloat()
            valueAnimator = ObjectAnimator.ofFloat(0f, end)
            true
        } else {
            // Example: targetValue "75" with rule "%" animates from 0 to 75 over 1.5 seconds,
            // showing text such as "37%" midway.
            val end = targetValue.toInt()
            valueAnimator = ObjectAnimator.ofInt(0, end)
            false
        }
        valueAnimator!!.duration = 1500
        val finalAny = any
        valueAnimator.addUpdateListener { animation ->
            if (finalAny) {
                view.text = String.format(ClassNameLookup.decode(""), animation.animatedValue) + rule
            } else {
                view.text = animation.animatedValue.toString() + rule
            }
        }
        valueAnimator.start()
    }

    @androidx.databinding.BindingAdapter("url")
    @JvmStatic
    fun loadUrl(view: ImageView, url: Any?) {
        if (ContextChecker.isDestroyed(view.context)) {
            return
        }
        // override(100, 100) asks Glide for a 100x100 pixel load, unlike loadRealUrl, which sizes
        // to the view.
        Glide.with(view.context).load(url).override(100, 100).into(view)
    }


    @androidx.databinding.BindingAdapter("realJson")
    @JvmStatic
    fun setRealJson(view: LottieAnimationView, url: String?) {
        if (ContextChecker.isDestroyed(view.context)) {
            return
        }
        // A null url leaves the view untouched, including any background set by
        // setRealJsonDefault.
        if (url != null) {
            view.setAnimation(url)
            view.repeatCount = LottieDrawable.INFINITE

            // Clears the placeholder background once the composition has loaded, so the default
            // image shows only until the animation is ready.
            view.addLottieOnCompositionLoadedListener {
                view.background = null
            }
            view.playAnimation()
        }
    }


    @androidx.databinding.BindingAdapter("realJsonDefualt")
    @JvmStatic
    fun setRealJsonDefault(view: LottieAnimationView, defaultSrc: Any?) {
        if (ContextChecker.isDestroyed(view.context)) {
            return
        }
        if (defaultSrc != null) {
            // defaultSrc must be an Int drawable resource id; any other non-null type fails the
            // cast.
            view.setBackgroundResource(defaultSrc as Int)
        }
    }


    /**
     * 设置图片
     */
    @androidx.databinding.BindingAdapter("realUrl")
    @JvmStatic
    fun loadRealUrl(view: ImageView, url: Any?) {
        if (ContextChecker.isDestroyed(view.context)) {
            return
        }
        Glide.with(view.context).load(url).into(view)
    }

    @androidx.databinding.BindingAdapter("recycleAdapterData")
    @JvmStatic
    fun setRecycleAdapterData(view: RecyclerView, data: List<MultiTypeAsyncAdapter.Item>) {
        // A new adapter is built on every binding, so no diff runs against data this RecyclerView
        // showed before; items match by equality.
        val adapter = MultiTypeAsyncAdapter(object : DiffUtil.ItemCallback<MultiTypeAsyncAdapter.Item>() {
            override fun areItemsTheSame(oldItem: MultiTypeAsyncAdapter.Item, newItem: MultiTypeAsyncAdapter.Item): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: MultiTypeAsyncAdapter.Item, newItem: MultiTypeAsyncAdapter.Item): Boolean {
                // Returning false makes DiffUtil treat every matched item as changed, so each one
                // is rebound after setData.
                return false
            }
        })
        view.adapter = adapter
        // With no item animator, the change results from the diff are applied without change
        // animations.
        view.itemAnimator = null
        adapter.setData(data)
    }

    @androidx.databinding.BindingAdapter("onItemClick")
    @JvmStatic
    fun bindOnItemClick(view: View, item: MainGridItem?) {
        view.setOnClickListener {
            try {
                // Any exception from parsing, building or navigating is caught and printed, so the
                // statistics event is logged only after navigation returns normally.
                val action = Router.getInstance().build(Uri.parse(item?.action))

                action.navigation()
                Statistics.onEvent(ClassNameLookup.decode(""))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    @androidx.databinding.BindingAdapter("onItemClick4HomeListItem")
    @JvmStatic
    fun bindOnItemClick4HomeListItem(view: View, item: HomeListItem?) {
        view.setOnClickListener {
            try {
                val action = Router.getInstance().build(Uri.parse(item?.action))
                action.navigation()
                Statistics.onEvent(ClassNameLookup.decode(""))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    @androidx.databinding.BindingAdapter("onItemClick4MeGridItem")
    @JvmStatic
    fun bindOnItemClick4MeGridItem(view: View, wb: MeGridItem?) {
        view.setOnClickListener {
            try {
                val action = Router.getInstance().build(Uri.parse(wb?.action))
                action.navigation()
                Statistics.onEvent(ClassNameLookup.decode(""))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    @androidx.databinding.BindingAdapter("scaleButton")
    @JvmStatic
    fun setScaleButton(view: RippleFrameLayout, needAnim: Boolean) {
        (view.tag as? ValueAnimator)?.cancel()
        // The animator stored in the tag was cancelled just above, so rebinding never stacks two
        // pulses on one view.
        if (needAnim) {
            // Scales from 1.0 to 1.1 and back over one second, repeating until a later binding
            // cancels it through the tag.
            val valueAnimator = ObjectAnimator.ofFloat(1.0f, 1.1f, 1.0f)
            valueAnimator.setDuration(1000)
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE)

            valueAnimator.addUpdateListener { animation ->
                val scale = animation.getAnimatedValue() as Float
                view.scaleX = scale
                view.scaleY = scale
            }
            view.tag = valueAnimator
            valueAnimator.start()
        }
        // The ripple starts whether or not the pulse runs.
        view.startRipple()
    }

    @androidx.databinding.BindingAdapter("plusScore")
    @JvmStatic
    fun setPlusScore(view: TextView, score: Any) {
        // score is joined to a decoded prefix by string concatenation, so a value of any type
        // prints through its toString.
        view.text = ClassNameLookup.decode("") + score
    }

    /**
     * 手工绑定首页列表条目的布局(代替数据绑定生成的绑定类), 用上面的绑定方法
     */
    @JvmStatic
    fun bindItem(view: View, item: Any?) {
        when (item) {
            is HomeListItem -> {
                view.findViewById<TextView>(R.id.tv_title).text = item.title
                view.findViewById<TextView>(R.id.tv_hint).text = item.hint
                view.findViewById<TextView>(R.id.tv_btn).text = item.btnName
                // mainCount pairs the target value with its unit; a null pair skips the counter.
                item.mainCount?.let { animateTargetValue(view.findViewById(R.id.tv_main_count), it.first, it.second) }
                val lottie = view.findViewById<LottieAnimationView>(R.id.lav_img)
                setRealJsonDefault(lottie, item.img)
                // The default image is set first so it stays visible until the Lottie composition
                // loads and clears it.
                if (!item.json.isNullOrEmpty()) setRealJson(lottie, item.json)
                loadRealUrl(view.findViewById(R.id.iv_icon), item.icon)
                setScaleButton(view.findViewById(R.id.rfl_btn), item.showButtonAnim)
                setPlusScore(view.findViewById(R.id.tv_score), item.score ?: "")
                // Rows bound here call the item's own itemClick instead of the Router-based click
                // adapters.
                view.setOnClickListener { item.itemClick() }
            }
            is MainGridItem -> {
                view.findViewById<TextView>(R.id.tv_title).text = item.title
                loadUrl(view.findViewById(R.id.iv_img), item.img)
                view.setOnClickListener { item.itemClick() }
            }
            is MainBottomItem -> {
                view.findViewById<TextView>(R.id.tv_title).text = item.title
                loadUrl(view.findViewById(R.id.iv_img), item.img)
                // The nested list is installed only when dataArrayList is non-null; otherwise the
                // RecyclerView keeps whatever adapter it had before.
                item.dataArrayList?.let { setRecycleAdapterData(view.findViewById(R.id.rv_list), it) }
            }
            is CleanItem -> {
                view.findViewById<ImageView>(R.id.iv_bg).setImageResource(item.bgRes)
                view.findViewById<ImageView>(R.id.iv_icon).setImageResource(item.iconRes)
                view.findViewById<TextView>(R.id.tv_title).text = item.title
                // size pairs the number text with its unit text; a null pair sets both views to
                // empty.
                view.findViewById<TextView>(R.id.tv_size).text = item.size?.first
                view.findViewById<TextView>(R.id.tv_unit).text = item.size?.second
                view.findViewById<TextView>(R.id.tv_subtitle).text = item.subtitle
                view.findViewById<TextView>(R.id.tv_desc).text = item.desc
                setScaleButton(view.findViewById(R.id.rfl_btn), item.isHighlighted)
                view.setOnClickListener { item.performAction() }
            }
        }
    }
}
