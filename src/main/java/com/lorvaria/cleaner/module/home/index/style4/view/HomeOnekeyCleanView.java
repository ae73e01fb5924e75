/*
 * Runs the home screen's one-key clean card as a timed animation sequence driven by a few flags.
 * showIdleState starts ring and spinner rotations, a background loop that posts random strings to
 * messageHandler as status text, and a 3-second count-up of a randomly chosen size. The end of the
 * count-up calls startCleanAnimation, which sets cleaning (ending the loop) and, after 200 ms,
 * sets done. The button opens the junk-clean screen only while done is true. refreshRecentState
 * switches between this sequence and a static done state, depending on whether the last scan left
 * any results.
 */
package com.lorvaria.cleaner.module.home.index.style4.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvaria.base.view.DelayClickListener;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.NewJunkCleanActivity;
import com.lorvaria.cleaner.utils.CommonSettingConfig;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BytesUtils;
import unnamed.CleanActionHelper;
import unnamed.ButtonStyler;
import unnamed.JunkCleanManager;
import unnamed.StatisticsReporter;
import unnamed.StringDecoder;

/**
 *
 * 清理动画时长为三秒
 *
 */
public class HomeOnekeyCleanView extends FrameLayout{
    /**
     * Message codes for messageHandler: scanMode carries status text, and doneMode restarts the
     * idle sequence.
     */
    private final int scanMode = 1;
    private final int doneMode=2;
    /**
     * Gives the same 0.9 factor that the clean animation's spinner animators end at;
     * getOneKeyCleanPosition uses it for the reported size.
     */
    private final float scaleFactor = (float) 0.9;

    private TextView sizeValueText;
    private TextView sizeUnitText;
    private View idleView;

    private ImageView spinnerView;
    private ImageView completeIcon;

    private ImageView outerRingView;
    private ImageView innerRingView;
    private TextView statusText;
    private TextView actionButton;

    /**
     * Set when getOneKeyCleanPosition is called before the inner ring has a width.
     */
    private boolean positionPending;
    /**
     * cleaning stops the status-message loop and marks the clean phase; done enables the button;
     * hasRecent caches the last result of hasRecentItems so that refreshRecentState reacts only to
     * changes.
     */
    private boolean cleaning;
    private boolean done;
    private boolean hasRecent;

    public HomeOnekeyCleanView(@NonNull Context context) {
        super(context);
    }

    public HomeOnekeyCleanView(@NonNull Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeOnekeyCleanView(@NonNull Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The button is styled and its state set at once; clicks before the clean animation ends do
     * nothing.
     */
    public void setBtnClean(TextView textView) {
        this.actionButton = textView;
        ButtonStyler.apply(this.actionButton);
        updateButtonState();

        this.actionButton.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                if (isDone()) {
                    openJunkClean();
                }

            }
        });
    }


    private boolean isDone() {
        return done;
    }

    private TextView getSizeValueText() {
        return sizeValueText;
    }

    private TextView getSizeUnitText() {
        return sizeUnitText;
    }



    private boolean isCleaning() {
        return cleaning;
    }

    private TextView getStatusText() {
        return statusText;
    }

    private void setDone(boolean done) {
        this.done = done;
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the view, and the background loop's messages are handled on that thread.
     */
    public Handler messageHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case scanMode:
                    // Messages still queued when cleaning starts are ignored, so they cannot
                    // overwrite the text set by startCleanAnimation.
                    if (!isCleaning()) {
                        getStatusText().setText(StringDecoder.decode("") + String.valueOf(msg.obj));
                    }

                    break;

                case doneMode:
                    showIdleState();
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * 是否有最近的扫描结果
     */
    private boolean hasRecentItems() {
        // True when JunkCleanManager's last scan info is not empty.
        return !JunkCleanManager.getInstance(getContext().getApplicationContext()).getLastScanInfo().isEmpty();
    }

    /**
     * Used when a previous scan has results: jumps straight to done, with no animation.
     */
    private void showDoneState() {
        setDone(true);
        completeIcon.setVisibility(VISIBLE);
        idleView.setVisibility(INVISIBLE);
        spinnerView.setVisibility(INVISIBLE);
        setBackgroundResource(R.drawable.home_style2_onekey_clean_bg_recently);
        updateButtonState();
    }

    /**
     * Both flags are reset before the animations start, because the message loop exits at once if
     * cleaning is still true.
     */
    private void showIdleState() {
        setDone(false);
        cleaning = false;

        idleView.setVisibility(VISIBLE);
        completeIcon.setVisibility(INVISIBLE);

        startSpinnerAnimation();
        startRingAnimation();
        startSizeCountAnimation();
        startMessageLoop();
        setBackgroundResource(R.drawable.home_style2_onekey_clean_bg_recently);
    }

    /**
     * 内部圈旋转
     */
    private void startSpinnerAnimation() {
        {
            // Rotates counterclockwise about the view's center; 1500 ms with one repeat plays
            // twice, 3000 ms in total, the same length as the size count-up.
            RotateAnimation rotateAnimation = new RotateAnimation(0, -360.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1500);
            rotateAnimation.setRepeatCount(1);
            rotateAnimation.setFillAfter(true);
            spinnerView.setAnimation(rotateAnimation);
        }
    }

    /**
     * 动画产生
     */
    private void startCleanAnimation() {
        // Set first so that the message loop stops and updateButtonState below picks the cleaning
        // style, unless hasRecent takes priority.
        cleaning = true;

        {
            getStatusText().setText(StringDecoder.decode(""));

            spinnerView.clearAnimation();
            ObjectAnimator innerRingAnimator = ObjectAnimator.ofFloat(innerRingView, StringDecoder.decode(""), 1f, 0);
            ObjectAnimator outerRingAnimator = ObjectAnimator.ofFloat(outerRingView, StringDecoder.decode(""), 1f, 0);
            // Both spinner animators run from 1 to 0.9, the same factor as scaleFactor;
            // refreshRecentState sets the spinner's scale back to 1 before reusing it.
            ObjectAnimator spinnerAnimator = ObjectAnimator.ofFloat(spinnerView, StringDecoder.decode(""), 1f, 0.9f);
            ObjectAnimator spinnerAnimator2 = ObjectAnimator.ofFloat(spinnerView, StringDecoder.decode(""), 1f, 0.9f);

            setBackgroundResource(R.drawable.home_style2_onekey_clean_bg);
            updateButtonState();


            AnimatorSet animCleanSet = new AnimatorSet();
            animCleanSet.play(innerRingAnimator)
                        .with(outerRingAnimator)
                        .with(spinnerAnimator)
                        .with(spinnerAnimator2);

            animCleanSet.setInterpolator(new AccelerateInterpolator());
            animCleanSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only from this point does a click on the button open the junk-clean screen.
                    setDone(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animCleanSet.setDuration(200);
            animCleanSet.start();
        }
    }

    private void startSizeCountAnimation() {
        Random rand = new Random();
        int delta = rand.nextInt(1024);
        // delta is 0 to 1023, so the total is 1126 to 2149 MiB; for delta = 0 it is 1126 ×
        // 1,048,576 = 1,180,696,576 bytes.
        final long value = (1024 + 102 + delta) * 1024L * 1024L;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame shows value × fraction, so the displayed size climbs from 0 to the
                // final value over 3000 ms.
                float currentValue = (float) animation.getAnimatedValue();
                String[] valueFormat = BytesUtils.formatSizeParts((long) (value * currentValue),1);
                getSizeValueText().setText(valueFormat[0]);
                getSizeUnitText().setText(valueFormat[1]);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Starts the clean phase only after the count-up has finished.
                startCleanAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.setDuration(3000);
        valueAnimator.start();
        // The final size text is stored right away, before the count-up reaches it on screen.
        String[] valueFormat = BytesUtils.formatSizeParts(value, 1);
        CommonSettingConfig.getInstance().setJunkSizeText(valueFormat[0] + valueFormat[1]);
    }

    private void startRingAnimation() {
        // ImageView's int overload of setAlpha takes 0 to 255, so 255 means full opacity.
        outerRingView.setAlpha(255);
        outerRingView.setVisibility(VISIBLE);
        innerRingView.setAlpha(255);
        innerRingView.setVisibility(VISIBLE);

        // The outer ring turns clockwise, opposite to the spinner, for the same 2 × 1500 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setFillAfter(true);
        outerRingView.setAnimation(rotateAnimation);
    }


    /**
     * Each call starts a new single-thread executor whose loop posts a status string every 100 ms
     * until cleaning becomes true.
     */
    private void startMessageLoop() {
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.execute(new Runnable() {
            @Override
            public void run() {
                while (!isCleaning()) {
                    // Math.random() * 3 lies in [0, 3), so scale is 2, 3 or 4.
                    int scale = (int) (2 + Math.random() * 3);
                    UUID uuid = UUID.randomUUID();
                    String value = uuid.toString().replaceAll(StringDecoder.decode(""), "");
                    // Keeps (scale - 1)/scale of the string using integer division: for a
                    // 36-character string, scale 2 keeps 18, scale 3 keeps 24 and scale 4 keeps 27
                    // characters.
                    value = value.substring(0, value.length() / scale * (scale - 1));

                    if (messageHandler != null) {
                        Message message = messageHandler.obtainMessage();
                        message.what = scanMode;
                        message.obj = value;
                        messageHandler.sendMessage(message);
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void updateButtonState() {

        // Guards calls from the state methods that can run before setBtnClean has supplied a
        // button.
        if (actionButton == null) {
            return;
        }

        // hasRecent wins over cleaning, and the scanning style is the fallback.
        if (hasRecent) {
            actionButton.setBackgroundResource(R.drawable.home_style2_onekey_clean_btn_blue);
            actionButton.setText(StringDecoder.decode(""));
            actionButton.setTextColor(Color.WHITE);
        } else if (cleaning) {
            actionButton.setBackgroundResource(R.drawable.home_style2_onekey_clean_btn_red);
            actionButton.setText(StringDecoder.decode(""));
            actionButton.setTextColor(Color.WHITE);
        } else {
            actionButton.setBackgroundResource(R.drawable.home_style2_onekey_clean_btn_scaning);
            actionButton.setText(StringDecoder.decode(""));
            actionButton.setTextColor(0xFFB7C8D5);
        }
    }


    /**
     * Returns null while the inner ring has no width yet, that is, before layout.
     */
    public int[] getOneKeyCleanPosition() {
        int height = innerRingView.getWidth();
        if (height == 0) {
            positionPending = true;
            return null;
        }

        int[] location = new int[2];
        innerRingView.getLocationInWindow(location);
        // The inner ring's width is used for both dimensions, scaled by scaleFactor.
        int newHeight = (int) (innerRingView.getWidth() * scaleFactor);

        int[] position = new int[4];
        // Example: window location (100, 200) and width 200 give newHeight 180; while cleaning the
        // center is (190, 290), otherwise (200, 300), and the size is 180 × 180 in both cases.
        if (isCleaning()) {
            // x
            position[0] = location[0] + newHeight / 2;
            // y
            position[1] = location[1] + newHeight / 2;
        } else {
            // x
            position[0] = location[0] + innerRingView.getWidth() / 2;
            // y
            position[1] = location[1] + innerRingView.getWidth() / 2;
        }
        // width
        position[2] = newHeight;
        // height
        position[3] = newHeight;

        return position;
    }


    public void openJunkClean(){
        // API 21 and later open NewJunkCleanActivity with two boolean extras; older versions go
        // through CleanActionHelper with an empty title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent mIntent = new Intent(getContext(), NewJunkCleanActivity.class);
            mIntent.putExtra(StringDecoder.decode(""), false);
            mIntent.putExtra(StringDecoder.decode(""), true);
            getContext().startActivity(mIntent);
        } else {
            String title = "";
            CleanActionHelper.start(getContext().getApplicationContext(), title);
        }

        // The three statistics calls run after either branch.
        StatisticsReporter.reportClick(StringDecoder.decode(""));
        StatisticsReporter.reportTap(StringDecoder.decode(""));
        StatisticsReporter.reportAction(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Acts only when the result differs from the cached hasRecent; since the field starts false, a
     * first call with no recent results changes nothing and starts no animation.
     */
    public void refreshRecentState() {
        boolean hasRecent = hasRecentItems();
        if (hasRecent == this.hasRecent) {
            return;
        }

        this.hasRecent = hasRecent;
        if (hasRecent) {
            showDoneState();
        } else {
            // Undoes the done state and resets the spinner's scale before restarting the idle
            // sequence.
            completeIcon.setVisibility(INVISIBLE);
            spinnerView.setScaleX(1.0f);
            spinnerView.setScaleY(1.0f);
            showIdleState();
        }
    }

}
