/*
 * Runs lazyFetchData at most once per fragment instance, on whichever comes first: onResume while
 * not hidden, or onSelected once the view exists.
 */
package com.lorvaria.base.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：第一次被选中或第一次显示时才加载数据
 */
public class BaseFragment extends Fragment {

    private boolean mHasFetchData;

    /**
     * 所在的 tab 被选中
     */
    public void onSelected() {
        // A selection made before the view exists is ignored; a later onResume can still start the
        // load.
        if (isAdded() && getView() != null) {
            tryFetchData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            tryFetchData();
        }
    }

    private void tryFetchData() {
        if (!mHasFetchData) {
            // The flag is set before the call, so a trigger reached from inside lazyFetchData does
            // not fetch again.
            mHasFetchData = true;
            lazyFetchData();
        }
    }

    /**
     * 懒加载数据，只调用一次
     */
    protected void lazyFetchData() {
    }
}
