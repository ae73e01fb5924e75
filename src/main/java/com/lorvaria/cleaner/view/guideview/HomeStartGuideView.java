/*
 * Overlay that dims its whole area except a pill-shaped hole over one target view, places a tip
 * below the hole and can loop a finger hint over it. showGuide records the target and its
 * rectangle in this view's coordinates. showFinger needs that target and reuses the rectangle, and
 * onDraw cuts the hole from it. The guide works only while state is STATE_WAIT_CLEAN: any other
 * state, or a finger lift reaching this view, hides it, and a lift inside the hole passes a click
 * on to the target.
 */
package com.lorvaria.cleaner.view.guideview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.lorvaria.cleaner.R;

/**
 * 首页新手引导：遮罩高亮一键清理按钮，并用手指提示点击
 */
public class HomeStartGuideView extends FrameLayout {
    /**
     * 一键清理按钮等待点击的状态，其他状态下引导关闭
     */
    public static final int STATE_WAIT_CLEAN = 2;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    /**
     * Target bounds in this view's coordinates, shared by the mask, the tip and finger placement
     * and the touch hit test.
     */
    private final RectF targetRect = new RectF();
    private View target;
    private View tipView;
    private View fingerView;
    private ObjectAnimator fingerAnimator;
    private int state = STATE_WAIT_CLEAN;

    public HomeStartGuideView(Context context) {
        this(context, null);
    }

    public HomeStartGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeStartGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default; this turns it on so the mask is painted.
        setWillNotDraw(false);
        maskPaint.setColor(ContextCompat.getColor(context, R.color.home_guide_mask));
        LayoutInflater.from(context).inflate(R.layout.view_home_start_guide_layout, this, true);
        tipView = findViewById(R.id.guide_tip);
        fingerView = findViewById(R.id.guide_finger);
    }

    public void setState(int state) {
        this.state = state;
        if (state != STATE_WAIT_CLEAN) {
            dismiss();
        }
    }

    /**
     * 遮罩高亮目标view
     */
    public void showGuide(View view) {
        if (view == null || state != STATE_WAIT_CLEAN) {
            return;
        }
        target = view;
        int[] self = new int[2];
        int[] other = new int[2];
        getLocationInWindow(self);
        view.getLocationInWindow(other);
        // Subtracting window positions gives the offset inside this view: with this view at (0,
        // 100) and the target at (40, 500), the rect starts at (40, 400).
        float left = other[0] - self[0];
        float top = other[1] - self[1];
        targetRect.set(left, top, left + view.getWidth(), top + view.getHeight());
        // The tip's top edge sits at the target's bottom edge.
        tipView.setTranslationY(targetRect.bottom);
        tipView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * 手指提示点击目标
     */
    public void showFinger() {
        if (target == null || state != STATE_WAIT_CLEAN) {
            return;
        }
        fingerView.setTranslationX(targetRect.centerX());
        fingerView.setTranslationY(targetRect.centerY());
        fingerView.setVisibility(VISIBLE);
        // The animator is built once, so its bounce range comes from targetRect at the first call,
        // and later calls restart it. It moves the finger down by the dimension and back every 600
        // ms until cancelled.
        if (fingerAnimator == null) {
            fingerAnimator = ObjectAnimator.ofFloat(fingerView, TRANSLATION_Y, targetRect.centerY(), targetRect.centerY() + fingerView.getResources().getDimension(R.dimen.home_guide_finger_move));
            fingerAnimator.setDuration(600);
            fingerAnimator.setRepeatMode(ValueAnimator.REVERSE);
            fingerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        fingerAnimator.start();
    }

    private void dismiss() {
        if (fingerAnimator != null) {
            fingerAnimator.cancel();
        }
        // Clearing target stops the mask in onDraw and makes showFinger return until showGuide
        // runs again.
        target = null;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (target != null) {
            maskPath.reset();
            // With even-odd fill, the area inside both the full rect and the rounded rect is
            // covered twice and left unpainted, so what lies beneath the overlay at the target
            // shows through.
            maskPath.setFillType(Path.FillType.EVEN_ODD);
            maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            // A corner radius of half the height rounds the ends fully; a 100 px tall rect gets 50
            // px corners.
            float radius = targetRect.height() / 2;
            maskPath.addRoundRect(targetRect, radius, radius, Path.Direction.CW);
            canvas.drawPath(maskPath, maskPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // target is read before dismiss nulls it.
            View clicked = target;
            boolean inTarget = targetRect.contains(event.getX(), event.getY());
            dismiss();
            if (clicked != null && inTarget) {
                clicked.performClick();
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the later ACTION_UP coming
        // here and keeps touches from reaching views below.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endlessly repeating animator once the view leaves the window.
        if (fingerAnimator != null) {
            fingerAnimator.cancel();
        }
    }
}
