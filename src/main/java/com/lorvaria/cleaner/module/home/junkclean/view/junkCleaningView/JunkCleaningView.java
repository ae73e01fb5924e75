/*
 * Shows cleaning progress and then the cleaned size, taking one of three paths through
 * startCleaning. If results are not ready, it shows a scanning tip and waits for showCleanResult,
 * which re-enters startCleaning as ready. A positive lastTime shows the finished state at once.
 * Otherwise it marks cleaning active and asks JunkCleanManager to clear the results
 * asynchronously; the owner must then call onCleanFinished to record the size and finish.
 * mCleaning links these paths: onCleanFinished acts only while it is set, and release reports
 * onCancel only then.
 */
package com.lorvaria.cleaner.module.home.junkclean.view.junkCleaningView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

import java.util.ArrayList;

import unnamed.BytesUtils;
import unnamed.CleaningListener;
import unnamed.JunkCleanManager;

/**
 * 清理中/清理完成页: 开始清理时让 JunkCleanManager 删除选中的垃圾, 完成后显示清掉的大小
 */
public class JunkCleaningView extends FrameLayout {

    private final TextView mSizeView;
    private final TextView mTipView;
    private CleaningListener mListener;
    private int mOperationAfterCompletion;
    private boolean mIsFirstClean;
    private long mCleanSize;
    private boolean mCleaning;

    public JunkCleaningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.junk_cleaning_view, this);
        mSizeView = findViewById(R.id.junk_cleaning_size);
        mTipView = findViewById(R.id.junk_cleaning_tip);
    }

    public void setOperationAfterCompletion(int operationAfterCompletion) {
        mOperationAfterCompletion = operationAfterCompletion;
    }

    public void setIsFirstClean(boolean isFirstClean) {
        mIsFirstClean = isFirstClean;
    }

    public void setCleaningListener(CleaningListener listener) {
        mListener = listener;
    }

    /**
     * @param isReady  扫描结果已有 (否则等 showCleanResult)
     * @param lastTime 上次清理的时间: 大于 0 时只显示那次清理的结果
     */
    public void startCleaning(boolean isOnekey, boolean isReady, ArrayList<String> packageNames, long totalSize, long lastTime) {
        setVisibility(VISIBLE);
        // Kept for onCleanFinished and showFinished; a later showCleanResult replaces it with its
        // own total.
        mCleanSize = totalSize;
        mSizeView.setText(BytesUtils.formatSize(totalSize));
        if (mListener != null) {
            // onStart fires on every call, including the re-entry from showCleanResult, so a
            // listener can receive it twice.
            mListener.onStart();
        }
        if (!isReady) {
            mTipView.setText(R.string.junk_cleaning_scanning);
        } else if (lastTime > 0) {
            showFinished();
        } else {
            mCleaning = true;
            mTipView.setText(R.string.junk_cleaning_doing);
            JunkCleanManager.getInstance(getContext()).clearScanResultsAsync();
        }
    }

    public void showCleanResult(ArrayList<String> packageNames, long totalSize) {
        startCleaning(true, true, packageNames, totalSize, 0);
    }

    public void onCleanFinished() {
        // Ignores calls when no asynchronous clean is running, such as after the lastTime path or
        // on a repeated call, so the size is recorded once per clean.
        if (!mCleaning) {
            return;
        }
        mCleaning = false;
        JunkCleanManager.getInstance(getContext()).recordCleanResult(mCleanSize);
        showFinished();
    }

    private void showFinished() {
        mTipView.setText(getResources().getString(R.string.junk_cleaning_done, BytesUtils.formatSize(mCleanSize)));
        if (mListener != null) {
            mListener.onComplete();
        }
        // The Activity closes only when the after-completion value is 1 and the view's own context
        // is an Activity; a wrapped context is not unwrapped.
        if (mOperationAfterCompletion == 1 && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public void release() {
        if (mCleaning && mListener != null) {
            mListener.onCancel();
        }
        mListener = null;
    }
}
