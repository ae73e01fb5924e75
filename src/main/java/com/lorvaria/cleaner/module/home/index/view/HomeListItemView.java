/*
 * Inflates one home feature row and binds a HomeListItemBean to it. It shows the title, loads an
 * icon with Glide from the image URL, and sets a click that routes the action string through
 * ARouter. The prefix, number, suffix, percent and status views are held as protected fields.
 */
package com.lorvaria.cleaner.module.home.index.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;

/**
 * 首页底部功能列表的一行: 图标、标题, 右侧为 前缀+数字(+%)+后缀 或 状态文字; 点击跳转 action
 */
public class HomeListItemView extends FrameLayout {

    protected ImageView iconView;
    protected TextView titleText;
    protected TextView prefixText;
    protected TextView numberText;
    protected TextView suffixText;
    protected TextView percentView;
    protected TextView statusText;

    public HomeListItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_home_list_item, this, true);
        iconView = findViewById(R.id.iv_icon);
        titleText = findViewById(R.id.tv_title);
        prefixText = findViewById(R.id.tv_prefix);
        numberText = findViewById(R.id.tv_number);
        suffixText = findViewById(R.id.tv_suffix);
        percentView = findViewById(R.id.tv_percent);
        statusText = findViewById(R.id.tv_status);
    }

    public void bindData(HomeListItemBean data) {
        titleText.setText(data.getTitle());
        // With no image, the icon keeps whatever it already shows, such as the layout's default or
        // an earlier bind.
        if (!TextUtils.isEmpty(data.getImg())) {
            Glide.with(getContext()).load(data.getImg()).into(iconView);
        }
        setOnClickListener(v -> {
            // The action is read from the bean each time the row is clicked. An empty or null
            // action makes the tap do nothing.
            if (!TextUtils.isEmpty(data.getAction())) {
                // The action string is parsed as a URI and passed to ARouter for navigation.
                ARouter.getInstance().build(Uri.parse(data.getAction())).navigation();
            }
        });
    }

    /**
     * Does nothing in this class.
     */
    public void refresh() {
    }
}
