/*
 * A title bar view that reads its styling from XML attributes in the constructor, inflates its own
 * child layout into itself once XML inflation of the bar finishes, and then pushes the stored
 * values onto those children. The constructor only stores values because the children don't exist
 * yet; onFinishInflate looks up every child by id and then calls applyAttributes. Most setters and
 * getters work on those child fields, so calls should come after onFinishInflate, since several
 * setters dereference the fields without a null check. Callers change the title, left and right
 * images, right text, background and heights through the setters, or reach the child views
 * directly through the getters.
 */
package com.lorvaria.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.lorvaria.base.R;

import unnamed.ChannelCodeReader;
import unnamed.TextStyler;

/**
 * 标题栏
 */

public class SuperCommonActionbar extends RelativeLayout {
    //关联的View
    private View rootView;
    //回退按钮
    private LinearLayout backImage;
    /**
     * The tintable icon inside the clickable backImage container.
     */
    private ImageView backImageView;
    //标题
    private TextView titleText;
    /**
     * The bottom divider, shown or hidden by the hide_under_line attribute and by hideUnderLine.
     */
    private View underLine;
    /**
     * Spacer at the top whose height is set to the status bar height or to a caller-given pixel
     * value.
     */
    private View topSpace;
    /**
     * Inner bar whose height is overridden by tb_height or setTitleBarHeight.
     */
    private RelativeLayout titleBarLayout;

    private LinearLayout leftImageLayout;
    private ImageView leftImageView;
    private LinearLayout rightImageLayout;
    private ImageView rightImageView;
    private LinearLayout rightTextLayout;
    private TextView rightTextView;
    private ImageView rightTextArrowImage;

    //属性
    private String title;
    /**
     * Defaults to black when the title colour attribute is absent.
     */
    private int titleColor;
    /**
     * Holds a resource id, not a colour value, so it is applied with setBackgroundResource;
     * defaults to R.color.action_bar_bg.
     */
    private int titleBarBackground;
    /**
     * 0 means no tint, so a fully transparent tint can't be requested through the attribute.
     */
    private int backImageColor;
    /**
     * When true, applyAttributes sizes the top spacer to the status bar height.
     */
    private boolean defaultTopMargin;
    /**
     * -1 when tb_height is absent, meaning the inflated layout keeps its own height.
     */
    private float titleBarHeightValue;
    private boolean underLineHidden;
    private boolean backHidden;

    public SuperCommonActionbar(Context context){
        this(context,null);
    }

    public SuperCommonActionbar(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    /**
     * Only the attrs set is consulted in the lookup below; defStyleAttr reaches the superclass but
     * not obtainStyledAttributes.
     */
    public SuperCommonActionbar(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.SuperCommonActionbar);
        title = typedArray.getString(R.styleable.SuperCommonActionbar_title);
        titleColor = typedArray.getColor(R.styleable.SuperCommonActionbar_title_bar_title_color, Color.BLACK);
        titleBarBackground = typedArray.getResourceId(R.styleable.SuperCommonActionbar_title_bar_background_color, R.color.action_bar_bg);
        backImageColor = typedArray.getColor(R.styleable.SuperCommonActionbar_common_action_bar_back_img_color, 0);
        defaultTopMargin = typedArray.getBoolean(R.styleable.SuperCommonActionbar_tb_is_default_top_margin,false);
        titleBarHeightValue = typedArray.getDimension(R.styleable.SuperCommonActionbar_tb_height, -1);
        underLineHidden = typedArray.getBoolean(R.styleable.SuperCommonActionbar_hide_under_line, false);
        backHidden = typedArray.getBoolean(R.styleable.SuperCommonActionbar_hide_back,false);
        // Recycle must come after every read, since the TypedArray can't be used once returned.
        typedArray.recycle();
    }

    /**
     * Needs onFinishInflate to have run, because underLine is null until then.
     */
    public void hideUnderLine() {
        underLine.setVisibility(GONE);
    }


    /**
     * Called at the end of onFinishInflate; the child fields must already be assigned.
     */
    public void applyAttributes(){
        titleText.setText(title);
        titleText.setTextColor(titleColor);
        if(backImageColor!=0)backImageView.setColorFilter(backImageColor);
        setBackgroundResource(titleBarBackground);
        // The -1 default marks an absent attribute; the cast truncates, so a dimension of 48.7 px
        // becomes a height of 48.
        if(titleBarHeightValue != -1){
            titleBarLayout.getLayoutParams().height = (int) titleBarHeightValue;
        }
        if(defaultTopMargin){
            applyStatusBarHeight();
        }
        if(underLineHidden){
            underLine.setVisibility(View.GONE);
        } else {
            underLine.setVisibility(View.VISIBLE);
        }
        // The back button is visible unless hide_back was set.
        setBackButtonHide(backHidden);
    }

    /**
     * Mutates the existing params object instead of assigning new ones.
     */
    public void applyStatusBarHeight(){
        ViewGroup.LayoutParams layoutParams = topSpace.getLayoutParams();
        layoutParams.height = ChannelCodeReader.getStatusBarHeight(getContext());
    }

    /**
     * Guarded so it is harmless before inflation, when titleText is still null.
     */
    public void applyTitleStyle(){
        if(titleText != null){
            TextStyler.applyBold(titleText);
        }
    }

    /**
     * These getters return null until onFinishInflate has run.
     */
    public LinearLayout getBackImage() {
        return backImage;
    }

    public LinearLayout getLeftImageLayout() {
        return leftImageLayout;
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public LinearLayout getRightImageLayout() {
        return rightImageLayout;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public ImageView getRightTextArrowImage() {
        return rightTextArrowImage;
    }

    public LinearLayout getRightTextLayout() {
        return rightTextLayout;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    public View getTopSpace() {
        return topSpace;
    }

    public View getUnderLine() {
        return underLine;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // rootView is this bar itself.
        rootView = inflater.inflate(R.layout.super_commom_action_bar_layout,this);
        backImage = rootView.findViewById(R.id.back_img);
        backImageView = rootView.findViewById(R.id.back_iv);
        titleText = rootView.findViewById(R.id.title_tx);
        titleBarLayout = rootView.findViewById(R.id.title_bar_layout);
        underLine = rootView.findViewById(R.id.title_bar_under_line);
        topSpace = rootView.findViewById(R.id.top_space);

        leftImageLayout = rootView.findViewById(R.id.left_image_layout);
        leftImageView = rootView.findViewById(R.id.title_bar_left_view);
        rightImageLayout = rootView.findViewById(R.id.right_image_layout);
        rightImageView = rootView.findViewById(R.id.title_bar_right_view);
        rightTextLayout = rootView.findViewById(R.id.right_text_layout);
        rightTextView = rootView.findViewById(R.id.right_text);
        rightTextArrowImage = rootView.findViewById(R.id.right_text_arrow);

        // Attributes are applied here, not in the constructor, because the child views only now
        // exist.
        applyAttributes();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Uses GONE, so the hidden back button frees its space in the layout.
     */
    public void setBackButtonHide(boolean hide){
        if(hide){
            backImage.setVisibility(GONE);
        }else {
            backImage.setVisibility(VISIBLE);
        }
    }

    /**
     * The left image takes the back button's slot, so showing it hides the back button.
     */
    public void setLeftImage(@DrawableRes int resId){
        if(leftImageView != null){
            backImage.setVisibility(GONE);
            leftImageLayout.setVisibility(VISIBLE);
            leftImageView.setImageResource(resId);
        }
    }

    /**
     * The listener goes on the backImage container, not on the inner icon.
     */
    public void setOnBackClickListener(OnClickListener onBackClickListener){
        backImage.setOnClickListener(onBackClickListener);
    }

    public void setRightImage(@DrawableRes int resId){
        if(rightImageView != null){
            rightImageLayout.setVisibility(VISIBLE);
            rightImageView.setImageResource(resId);
        }
    }
    /**
     * Makes the right text area visible on every call, even for null or empty text.
     */
    public void setRightText(String text){
        rightTextLayout.setVisibility(VISIBLE);
        rightTextView.setText(text);
    }

    /**
     * 设置标题栏背景颜色
     * @param color 背景颜色，例如：Color.RED/0xffff0000
     */
    public void setTitleBarBackgroundColor(int color) {
        // Returns quietly before inflation; rootView is this bar, so this replaces the background
        // set from titleBarBackground.
        if(rootView == null) return;
        try {
            rootView.setBackgroundColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置标题栏背景渐变色drawable
     */
    public void setTitleBarBackgroundDrawable(Drawable drawable) {
        // Like setTitleBarBackgroundColor but with a Drawable, such as a gradient.
        if(rootView == null) return;
        try {
            rootView.setBackground(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Height is in pixels and takes effect on the next layout pass, since only the existing params
     * object is changed.
     */
    public void setTitleBarHeight(int height) {
        if (titleBarLayout != null) {
            ViewGroup.LayoutParams params = titleBarLayout.getLayoutParams();
            params.height = height;
        }
    }

    public void setTitleText(String text){
        if(titleText!=null){
            titleText.setText(text);
        }
    }

    /**
     * Sets the top spacer's height in pixels to the given value.
     */
    public void setTopMargin(int bottomMargin){
        ViewGroup.LayoutParams layoutParams = topSpace.getLayoutParams();
        layoutParams.height = bottomMargin;
    }
}
