/*
 * Base for dialogs that open by growing from 80% to full size while fading in, and close by the
 * reverse, each over 200 ms. Subclasses give a layout and bind views in init, which onCreate calls
 * after setting the content. show starts the entry animation on the window's content view. dismiss
 * runs the exit animation and ends the dialog only afterwards, through dismissNoAnimation; the
 * dismissing flag drops repeat calls made meanwhile.
 */
package com.lorvaria.cleaner.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * 带缩放渐显 / 渐隐动画的弹窗
 */
public abstract class AnimationDialog extends Dialog {
    private static final long DURATION_MS = 200;
    private boolean dismissing;

    public AnimationDialog(@NonNull Context context) {
        super(context);
    }

    public abstract int getLayoutResource();

    /** 在 setContentView 之后调用, 绑定视图 */
    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResource());
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        init();
    }

    @Override
    public void show() {
        super.show();
        // The content view exists only after super.show has created the dialog.
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setScaleX(0.8f);
            content.setScaleY(0.8f);
            content.setAlpha(0f);
            content.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION_MS).start();
        }
    }

    @Override
    public void dismiss() {
        View content = findViewById(android.R.id.content);
        // With no content or a hidden dialog there is nothing to animate, so the dialog closes at
        // once.
        if (content == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        content.animate().scaleX(0.8f).scaleY(0.8f).alpha(0f).setDuration(DURATION_MS)
                .withEndAction(this::dismissNoAnimation).start();
    }

    /** 立即关闭, 不播放动画 */
    public void dismissNoAnimation() {
        // Clearing the flag lets a later show and dismiss animate again.
        dismissing = false;
        super.dismiss();
    }
}
