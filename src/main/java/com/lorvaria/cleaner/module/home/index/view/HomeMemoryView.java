/*
 * Home card showing a memory percentage with digit styling, plus a button that opens the
 * junk-clean screen. onFinishInflate binds the number view, styles the number and percent sign,
 * wires the button and draws the value once. The host must call onResume to redraw, since nothing
 * here updates the number on its own.
 */
package com.lorvaria.cleaner.module.home.index.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvaria.base.view.DelayClickListener;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.NewJunkCleanActivity;
import com.lorvaria.cleaner.utils.CommonSettingConfig;

import unnamed.CleanActionHelper;
import unnamed.StringDecoder;
import unnamed.TextViewStyleUtils;

public class HomeMemoryView extends ConstraintLayout {
    private TextView mTvMemoryPercent;

    public HomeMemoryView(Context context) {
        super(context);
    }

    public HomeMemoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMemoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    private void updateMemory() {
        // String concatenation turns the config's value into text, so 63 becomes "63".
        mTvMemoryPercent.setText(CommonSettingConfig.getInstance().getMemoryPercent() + "");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
         // updateMemory dereferences this view, so it must be bound before the call at the end of
         // this method or any onResume.
         mTvMemoryPercent = findViewById(R.id.tv_memory_number);

        TextViewStyleUtils.applyDigitFont(mTvMemoryPercent);
        TextViewStyleUtils.applyDigitFont((TextView) findViewById(R.id.tv_memory_percent));
        TextViewStyleUtils.applyPercentStyle((TextView) findViewById(R.id.tv_memory_percent));

        findViewById(R.id.tv_memory_btn).setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                // Starts NewJunkCleanActivity with three boolean extras, false, false and true,
                // keyed by decoded names.
                Intent intent = new Intent();
                intent.setClass(getContext(), NewJunkCleanActivity.class);
                intent.putExtra(StringDecoder.decode(""), false);
                intent.putExtra(StringDecoder.decode(""), false);
                intent.putExtra(StringDecoder.decode(""), true);
                // NEW_TASK lets the start succeed when getContext() is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CleanActionHelper.startActivitySafely(getContext(), intent);
            }
        });


        updateMemory();
    }

    /**
     * Not a View lifecycle callback; the hosting screen calls it to reread the percentage.
     */
    public void onResume() {
        updateMemory();
    }
}
