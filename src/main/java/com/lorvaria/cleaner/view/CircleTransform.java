/*
 * Supplies a window shared-element enter transition that reveals its target view as a circle
 * growing from the view's center. setupEnterTransition installs it for one view with a 400 ms
 * duration. Start and end values record the view's width and height, and createAnimator builds a
 * circular reveal from the end values.
 */
package com.lorvaria.cleaner.view;

import android.animation.Animator;
import android.app.Activity;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

/**
 * 共享元素进入动画：以圆形展开显示目标 View
 */
public class CircleTransform extends Transition {

    private static final String PROP_WIDTH = "circle_transform:width";
    private static final String PROP_HEIGHT = "circle_transform:height";

    /**
     * 为 activity 设置以 view 为目标的圆形展开进入动画
     */
    public static void setupEnterTransition(Activity activity, View view) {
        // With either argument null no transition is installed.
        if (activity == null || view == null) {
            return;
        }
        CircleTransform transform = new CircleTransform();
        transform.addTarget(view);
        transform.setDuration(400);
        activity.getWindow().setSharedElementEnterTransition(transform);
    }

    private void capture(TransitionValues values) {
        values.values.put(PROP_WIDTH, values.view.getWidth());
        values.values.put(PROP_HEIGHT, values.view.getHeight());
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        capture(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        capture(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // With no end state or a detached view no animator is returned, so the view simply
        // appears.
        if (endValues == null || !endValues.view.isAttachedToWindow()) {
            return null;
        }
        View view = endValues.view;
        // Sizes come from the end values, so the reveal uses the view's final size; the unboxing
        // relies on capture having stored both keys.
        int w = (int) endValues.values.get(PROP_WIDTH);
        int h = (int) endValues.values.get(PROP_HEIGHT);
        // The end radius is the full diagonal, e.g. 300x400 gives 500, twice the 250 from center
        // to corner, so the view is fully revealed by the middle of the animation.
        float radius = (float) Math.hypot(w, h);
        return ViewAnimationUtils.createCircularReveal(view, w / 2, h / 2, 0, radius);
    }
}
