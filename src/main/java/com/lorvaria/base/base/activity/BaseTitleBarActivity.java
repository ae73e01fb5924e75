/*
 * Builds every subclass screen inside a shared frame: it sets a common layout, inflates the
 * subclass layout into the content container, and shows or hides the title bar depending on
 * titleBarOptions. Subclasses steer colors, insets and status bar style through the overridable
 * hooks, each read once in onCreate. initView runs last, after every view field is assigned.
 */
package com.lorvaria.base.base.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lorvaria.base.R;
import com.lorvaria.base.view.SuperCommonActionbar;

import unnamed.TitleBarOptions;
import unnamed.WindowStyler;

/**
 * 带标题栏的 Activity 基类：标题栏 + 子类布局
 */
public abstract class BaseTitleBarActivity extends BaseActivity {

    /** 整个页面的根布局 */
    protected View rootView;
    /** 子类布局的容器 */
    protected ViewGroup baseContentMain;
    protected SuperCommonActionbar titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_title_bar_activity);
        rootView = findViewById(R.id.base_root);
        baseContentMain = findViewById(R.id.base_content_main);
        titleBar = findViewById(R.id.base_title_bar);
        // backgroundColor returns a color resource id that ContextCompat resolves here, so
        // returning a raw color value instead would fail the resource lookup.
        rootView.setBackgroundColor(ContextCompat.getColor(this, backgroundColor()));
        rootView.setFitsSystemWindows(isFitsSystemWindows());
        // attachToRoot is true, so the subclass layout becomes a child of baseContentMain and the
        // return value is not needed.
        LayoutInflater.from(this).inflate(layoutResID(), baseContentMain, true);

        TitleBarOptions options = titleBarOptions();
        // A null options object hides the bar. Otherwise the title and the back button visibility
        // are applied, and back clicks go through onBackPressed.
        if (options == null) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setTitleText(options.getTitle());
            titleBar.setBackButtonHide(options.isHideBack());
            titleBar.setOnBackClickListener(v -> onBackPressed());
        }

        // On API 23 and up, statusBarMColor is used. It returns statusBarColor by default, so
        // subclasses override it only to pick a different color there.
        int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? statusBarMColor() : statusBarColor();
        getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
        WindowStyler.setStatusBarMode(this, isNeedLightStatusBar());

        // Runs last, so subclass code can rely on rootView, baseContentMain, titleBar and the
        // inflated layout all being in place.
        initView();
    }

    /**
     * 子类布局
     */
    public abstract int layoutResID();

    public abstract void initView();

    /**
     * 标题栏设置，null 表示不显示标题栏
     */
    @Nullable
    public abstract TitleBarOptions titleBarOptions();

    /**
     * 状态栏颜色资源
     */
    public int statusBarColor() {
        return R.color.base_status_bar_color;
    }

    /**
     * Android M 及以上（可用浅色状态栏）的状态栏颜色资源
     */
    public int statusBarMColor() {
        return statusBarColor();
    }

    /**
     * 页面背景颜色资源
     */
    public int backgroundColor() {
        return R.color.base_page_bg;
    }

    public boolean isFitsSystemWindows() {
        return true;
    }

    /**
     * 是否使用浅色状态栏（深色图标）
     */
    public boolean isNeedLightStatusBar() {
        return true;
    }
}
