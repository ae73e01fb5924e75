/*
 * Controls the home screen title bar. Scroll offsets passed to updateScrollEffect fade in the
 * background and enlarge the app-name icon up to 1.15 times. A permission button, shown when the
 * check finds a permission missing, shakes every 3600 ms and has a tip that hides after 3000 ms. A
 * welfare button opens the action supplied by setWelfareData. Views and the permission check are
 * set up in onFinishInflate, timed work goes through the handler, and detaching from the window
 * cancels it.
 */
package com.lorvaria.cleaner.module.home.index.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvaria.base.view.DelayClickListener;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.index.bean.HomeHeaderIconBean;

import java.util.List;

import unnamed.AnimationLoader;
import unnamed.BoostStatsStore;
import unnamed.ChannelCodeReader;
import unnamed.CleanActionHelper;
import unnamed.DateUtils;
import unnamed.JumpDispatcher;
import unnamed.PermissionDataSource;
import unnamed.ReportHelper;
import unnamed.StringDecoder;
import unnamed.ToolLabels;

/**
 * 功能：标题就和button
 */

public class HomeTitleBarView extends RelativeLayout {
    private ImageView appNameIcon;
    private View bgView;

    private ImageView welfareButton;

    private View permissionTipView;

    private View permissionButton;

    private LinearLayout permissionLayout;

    private int extraHeight;

    /**
     * Set after the first size change so the status bar height is added to the layout height only
     * once.
     */
    private boolean heightAdjusted;

    private int scrollStart;
    /**
     * Stays 0 until onSizeChanged sets it to 1.5 times the height, so early offsets above 0 count
     * as fully scrolled.
     */
    private int scrollEnd;

    private boolean tipHidden;

    /**
     * Decides whether the tip may appear; it comes from the store's tip-shown time, which is never
     * written here.
     */
    private boolean shownToday;

    private HomeHeaderIconBean welfareBean;

    /**
     * Created on the first shake and restarted on every later one.
     */
    private ObjectAnimator shakeAnimator;

    private final int hideTipWhat = 1;

    private final int shakeWhat = 2;

    private final int shakeDuration = 600;

    private final int tipDelay = 1000 * 3;

    private float maxScale = 1.15f;

    public HomeTitleBarView(Context context) {
        super(context);
        initHeights(context);
    }

    public HomeTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeights(context);
    }

    public HomeTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeights(context);
    }

    /**
     * The views are null before onFinishInflate, so a call then fails. Each unhide queues another
     * hide message; any extra ones only set INVISIBLE again.
     */
    public void setTipHidden(boolean tipHidden) {
        this.tipHidden = tipHidden;
        if (tipHidden) {
            permissionTipView.setVisibility(INVISIBLE);
            handler.removeMessages(hideTipWhat);
        } else if (permissionButton.getVisibility() == VISIBLE && !shownToday) {
            permissionTipView.setVisibility(VISIBLE);
            handler.sendEmptyMessageDelayed(hideTipWhat, tipDelay);
        }
    }

    /**
     * Runs only at inflation and from refreshIfVisible. When permissions are granted, it hides
     * both views and cancels the shake. When one is missing, it shows the button and shows the tip
     * for 3000 ms unless it was shown today.
     */
    private void updatePermissionState() {
        shownToday = DateUtils.isSameDay(BoostStatsStore.getInstance().getPermissionTipShownTime(), System.currentTimeMillis());
        if (PermissionDataSource.hasAllPermissions()) {
            permissionButton.setVisibility(GONE);
            permissionButton.clearAnimation();
            handler.removeMessages(shakeWhat);
            permissionTipView.setVisibility(GONE);
        } else {
            permissionButton.setVisibility(VISIBLE);
            if (shownToday) {
                hideTip();
            } else if (!shownToday) {
                permissionTipView.setVisibility(VISIBLE);
                handler.sendEmptyMessageDelayed(hideTipWhat, tipDelay);
            }
        }
    }

    private void hideTip() {
        permissionTipView.setVisibility(INVISIBLE);
        handler.removeMessages(hideTipWhat);
    }

    /**
     * Null params return early; the cast assumes this RelativeLayout is the group's parent. Used
     * when there is no welfare image.
     */
    private void resetPermissionMargin() {
        if (permissionLayout.getLayoutParams() == null) {
            return;
        }
        ((RelativeLayout.LayoutParams) permissionLayout.getLayoutParams()).rightMargin = 0;
        permissionLayout.requestLayout();
    }

    /**
     * Runs from every constructor, so the fade always starts below the status bar height.
     */
    private void initHeights(Context context) {
        extraHeight = ChannelCodeReader.getStatusBarHeight(context);
        scrollStart = extraHeight;
    }

    private void startShakeAnimation() {
        if (shakeAnimator == null) {
            shakeAnimator = ObjectAnimator.ofFloat(permissionButton, StringDecoder.decode(""), new float[]{.0f, 20f, .0f, -20, .0f, 20f, .0f, -20, .0f});
            shakeAnimator.setDuration(shakeDuration);
        }
        shakeAnimator.start();
    }

    /**
     * Skips the check once the button is GONE, so this path never brings a hidden button back.
     */
    public void refreshIfVisible() {
        if (permissionButton.getVisibility() != VISIBLE) {
            return;
        }
        updatePermissionState();
    }

    /**
     * Above scrollEnd the bar is fully opaque, scaled to maxScale and clickable; at or below
     * scrollStart it is transparent and unscaled; between them both change linearly. With
     * scrollStart 50 and scrollEnd 250, y = 100 gives alpha 0.25 and scale 1.0375.
     */
    public void updateScrollEffect(int y) {
        if (y > scrollEnd) {
            setClickable(true);
            bgView.setAlpha(1);
            appNameIcon.setScaleX(maxScale);
            appNameIcon.setScaleY(maxScale);
        } else if (y <= scrollStart) {
            setClickable(false);
            bgView.setAlpha(0);
            appNameIcon.setScaleX(1);
            appNameIcon.setScaleY(1);
        } else {
            setClickable(false);
            float alpha = (y - scrollStart) * 1F / (scrollEnd - scrollStart);
            bgView.setAlpha(alpha);

            float scale = (maxScale - 1) * (y - scrollStart) / (scrollEnd - scrollStart) + 1;
            appNameIcon.setScaleX(scale);
            appNameIcon.setScaleY(scale);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        appNameIcon = findViewById(R.id.iv_appname);
        appNameIcon.setPivotX(0);

        bgView = findViewById(R.id.view_bg);

        welfareButton = findViewById(R.id.btn_welfare);

        permissionLayout = findViewById(R.id.layout_permission);
        permissionButton = findViewById(R.id.btn_permission);
        permissionTipView = findViewById(R.id.btn_permission_tip);

        // The button and the tip both log, open the permission page with the title-bar label and
        // hide the tip.
        permissionButton.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View view) {
                ReportHelper.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                CleanActionHelper.openPermissionPage(view.getContext(), ToolLabels.HOME_TITLE_BAR);
                hideTip();
            }
        });

        permissionTipView.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View view) {
                ReportHelper.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                CleanActionHelper.openPermissionPage(view.getContext(), ToolLabels.HOME_TITLE_BAR);
                hideTip();
            }
        });

        welfareButton.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View view) {
                // Requires a stored bean with a non-empty action; otherwise the tap does nothing.
                if (welfareBean != null && !TextUtils.isEmpty(welfareBean.getAction())) {
                    ReportHelper.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    ReportHelper.trackSecondaryEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    JumpDispatcher.dispatch(welfareBean.getAction(), view.getContext());
                }
            }
        });

        updatePermissionState();
        // The first shake runs now and the loop begins 3600 ms later; it stops once all
        // permissions are granted or on detach.
        if (permissionButton.getVisibility() == VISIBLE) {
            startShakeAnimation();
            handler.sendEmptyMessageDelayed(shakeWhat, shakeDuration + tipDelay);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        scrollEnd = (int) (h * 1.5);
        if (!heightAdjusted) {
            // Changing the height causes a further size change that recomputes scrollEnd from the
            // taller height; the flag prevents adding the status bar height again.
            getLayoutParams().height += extraHeight;
            heightAdjusted = true;

            // The VISIBLE switch is posted to run after this callback returns.
            post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Reads only the first bean and loads its trimmed image; with no data or a blank image it
     * zeroes the permission margin.
     */
    public void setWelfareData(List<HomeHeaderIconBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            welfareBean = dataList.get(0);
            if (TextUtils.isEmpty(welfareBean.getImg())) {
                resetPermissionMargin();
            } else {
                AnimationLoader.loadImage(getContext(), welfareButton, welfareBean.getImg().trim());
            }
        } else {
            resetPermissionMargin();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing every message ends the shake loop and any pending tip hide.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Uses the creating thread's looper. The shake case reschedules itself, which keeps the shake
     * repeating.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case hideTipWhat:
                    permissionTipView.setVisibility(INVISIBLE);
                    break;
                case shakeWhat:
                    startShakeAnimation();
                    handler.sendEmptyMessageDelayed(shakeWhat, shakeDuration + tipDelay);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
