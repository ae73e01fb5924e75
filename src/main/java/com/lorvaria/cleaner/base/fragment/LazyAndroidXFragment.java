/*
 * Runs lazyInit once, at the first moment the tab is both selected and resumed. It does not matter
 * whether onSelected or onResume comes last.
 */
package com.lorvaria.cleaner.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * 首页tab的懒加载Fragment：第一次被选中且可见时执行 {@link #lazyInit()}
 */
public abstract class LazyAndroidXFragment extends Fragment {
    /**
     * 进入来源
     */
    public String from;
    /**
     * 所在tab的id
     */
    public int tabId = -1;
    /**
     * 当前是否为选中的tab
     */
    protected boolean mHasSelect;
    /**
     * 是否第一次进入（首次离开页面前为true）
     */
    protected boolean isFirstIn = true;

    private boolean mLazyInitDone;

    public abstract void lazyInit();

    public void onSelected() {
        mHasSelect = true;
        tryLazyInit();
    }

    public void onUnSelected() {
        mHasSelect = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyInit();
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirstIn = false;
    }

    private void tryLazyInit() {
        // Both orders reach here: selecting a resumed tab, or resuming a selected tab.
        // mLazyInitDone blocks a second run, even after the tab is unselected and selected again.
        if (!mLazyInitDone && mHasSelect && isResumed()) {
            mLazyInitDone = true;
            lazyInit();
        }
    }
}
