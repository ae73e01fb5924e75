/*
 * Result-page header with a completion logo, a title and a tip. setResult takes the title from the
 * feat1_result_titles array by type, shows the tip only when it is non-empty, and then shows the
 * logo.
 */
package com.lorvaria.cleaner.module.home.resultpage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaria.base.view.CleanCompleteLogoView;
import com.lorvaria.cleaner.R;

/**
 * 结果页顶部：完成标志、按结果类型的标题和提示文案
 */
public class ResultTipsView extends FrameLayout {

    private final TextView mTitleView;
    private final TextView mTipView;
    private final CleanCompleteLogoView mLogoView;

    public ResultTipsView(Context context) {
        this(context, null);
    }

    public ResultTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_result_tips, this);
        mTitleView = findViewById(R.id.tv_result_title);
        mTipView = findViewById(R.id.tv_result_tip);
        mLogoView = findViewById(R.id.iv_result_logo);
    }

    /**
     * @param type 结果类型：0 垃圾清理，1 手机加速，其余为已完成
     * @param tip  提示文案
     */
    public void setResult(int type, String tip) {
        String[] titles = getResources().getStringArray(R.array.feat1_result_titles);
        // An out-of-range type falls back to the last title. With a three-title array, types 2, 5
        // and -1 all show index 2.
        mTitleView.setText(titles[type >= 0 && type < titles.length ? type : titles.length - 1]);
        mTipView.setText(tip);
        mTipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        mLogoView.show();
    }
}
