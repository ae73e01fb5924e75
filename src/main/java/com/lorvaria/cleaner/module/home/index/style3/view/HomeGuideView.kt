/*
 * Draws a dim mask over the whole window with a rounded hole at a target rectangle given in window
 * coordinates. Any tap closes it. showAt adds the view to the decor view. onDraw converts the
 * target into this view's coordinates as holeRect. onTouchEvent tests a tap against holeRect, so a
 * tap inside the hole reports onCoverClick before dismiss reports onGuideDismiss.
 */
package com.lorvaria.cleaner.module.home.index.style3.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.Utils

/**
 * 首页新手引导: 全屏半透明遮罩, 在目标卡片处挖空; 点挖空处执行卡片动作, 点任意处关闭
 */
open class HomeGuideView(activity: Activity?) : FrameLayout(activity ?: Utils.getApp()) {

    enum class TYPE { NEW_CLEAN_ITEM }

    interface OnGuideActionListener {
        fun onCoverClick(type: TYPE)
        fun onGuideDismiss(type: TYPE)
    }

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * CLEAR mode erases the mask pixels it draws over, which makes the hole.
     */
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val holeRect = RectF()
    private val targetRect = RectF()
    private var listener: OnGuideActionListener? = null
    private var type = TYPE.NEW_CLEAN_ITEM
    private var shown = false

    init {
        // A FrameLayout skips onDraw by default, so drawing must be switched on for the mask to
        // appear.
        setWillNotDraw(false)
        // An alpha of 0xB3 out of 0xFF gives black at about 70 percent opacity.
        maskPaint.color = Color.argb(0xB3, 0, 0, 0)
    }

    fun setOnClickListener(listener: OnGuideActionListener?) {
        this.listener = listener
    }

    fun isGuideShown(): Boolean = shown

    /** 在 activity 上显示, (x, y, width, height) 为目标在窗口中的位置 */
    fun showAt(activity: Activity?, type: TYPE, x: Int, y: Int, width: Int, height: Int) {
        val decor = activity?.window?.decorView as? ViewGroup ?: return
        // If the view is already added somewhere, a second show does nothing.
        if (parent != null) return
        this.type = type
        // Width and height are turned into right and bottom edges, so x=40, width=200 gives left
        // 40 and right 240.
        targetRect.set(x.toFloat(), y.toFloat(), (x + width).toFloat(), (y + height).toFloat())
        decor.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        shown = true
    }

    fun dismiss() {
        // If the view is not attached, there is nothing to remove and no dismiss callback is sent.
        val group = parent as? ViewGroup ?: return
        group.removeView(this)
        listener?.onGuideDismiss(type)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val loc = IntArray(2)
        // Converts the target from window coordinates to view coordinates. A target at window
        // y=300 is drawn at y=300 if the view starts at y=0, or at y=250 if the view starts at
        // y=50.
        getLocationInWindow(loc)
        holeRect.set(targetRect)
        holeRect.offset(-loc[0].toFloat(), -loc[1].toFloat())
        // An offscreen layer is needed so CLEAR erases only the mask and not what lies beneath
        // this view.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        // The corner radius is 8 dp, which is 24 px on a density-3 screen.
        val radius = resources.displayMetrics.density * 8
        canvas.drawRoundRect(holeRect, radius, radius, clearPaint)
        canvas.restoreToCount(layer)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // holeRect is set only on the first draw. Before that it is empty, so no tap counts as
            // inside.
            if (holeRect.contains(event.x, event.y)) {
                listener?.onCoverClick(type)
            }
            dismiss()
        }
        // Every event is consumed, so touches never reach the views under the mask.
        return true
    }
}
