/*
 * Lets a lazy-loading fragment supply only a layout resource id. onCreateView inflates it and
 * returns it, while data loading stays with the parent's once-only hook.
 */
package com.lorvaria.base.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 由布局资源创建视图的懒加载 Fragment
 */
public abstract class LayoutBaseFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutResID(), container, false);
    }

    public abstract int layoutResID();
}
