/*
 * Fluent builder for a time picker. The constructor creates one PickerParams and records the
 * context and select listener. Each setter writes one or more of its fields and returns this for
 * chaining, with no validation, so a repeated call overwrites the earlier value. build passes this
 * same params instance to the TimePickerView constructor and makes no copy itself.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.clean.calendar.view.TimePickerView;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerBuilder {
    private PickerParams params;


    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        // Context and listener are stored as given, with no null check.
        params = new PickerParams(2);
        params.context = context;
        params.timeSelectListener = listener;
    }

    /**
     * 设置标题
     *
     * @param textTitle 标题
     */
    public TimePickerBuilder setTitleText(String textTitle) {
        // Stored as given; null is not rejected here.
        params.titleText = textTitle;
        return this;
    }

    /**
     * 标题背景颜色 Optional
     *
     * @param color ColorInt
     */
    public TimePickerBuilder setTitleBgColor(@ColorInt int color) {
        params.titleBgColor = color;
        return this;
    }

    /**
     * 设置滚轮文字大小 Optional
     *
     * @param textSize 文字大小
     */
    public TimePickerBuilder setTextSize(int textSize) {
        // No range check is made on the size, and every numeric setter below likewise stores its
        // value unchecked.
        params.textSize = textSize;
        return this;
    }

    /**
     * 设置自动调整文字大小
     *
     */
    public TimePickerBuilder setTextSizeAuto(boolean textSizeAuto) {
        // Kept apart from textSize; how the two combine is left to the picker view.
        params.textSizeAuto = textSizeAuto;
        return this;
    }

    /**
     * 设置滚轮的文字与与其它项的间隔
     */
    public TimePickerBuilder setItemSpacing(int itemSpacing) {
        // A separate field from lineSpacing, which setLineSpacing sets as a float.
        params.itemSpacing = itemSpacing;
        return this;
    }

    /**
     * 设置确定按钮文字 Optional
     *
     * @param textConfirm 确定按钮文字
     */
    public TimePickerBuilder setSubmitText(String textConfirm) {
        params.submitText = textConfirm;
        return this;
    }

    /**
     * 设置取消按钮文字 Optional
     *
     * @param textCancel 取消按钮文字
     */
    public TimePickerBuilder setCancelText(String textCancel) {
        params.cancelText = textCancel;
        return this;
    }

    /**
     * 确定按钮文字颜色	Optional
     *
     * @param color ColorInt
     */
    public TimePickerBuilder setSubmitColor(int color) {
        // Takes a plain int with no @ColorInt annotation, unlike setTitleBgColor and setBgColor.
        params.submitColor = color;
        return this;
    }


    /**
     * 取消按钮文字颜色 Optional
     *
     * @param color ColorInt
     */
    public TimePickerBuilder setCancelColor(int color) {
        params.cancelColor = color;
        return this;
    }

    /**
     * 设置背景色 Optional
     * 设置PickerView 背景色
     */
    public TimePickerBuilder setBgColor(@ColorInt int color) {
        params.bgColor = color;
        return this;
    }

    public TimePickerBuilder setBackgroundId(int resId) {
        // A resource id, held apart from the colour set by setBgColor.
        params.backgroundId = resId;
        return this;
    }

    /**
     * 设置布局Id
     */
    public TimePickerBuilder setLayoutRes(int customLayout) {
        // Layout resource id; the callback given to setLayoutListener is stored alongside it.
        params.layoutRes = customLayout;
        return this;
    }

    public TimePickerBuilder setLayoutListener(OnLayoutListener listener) {
        params.layoutListener = listener;
        return this;
    }

    /**
     * 设置时间显示的类型
     *
     * @param type 显示类型
     *             Optional
     */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is stored by reference, so changing it after this call changes what build
        // hands over.
        params.type = type;
        return this;
    }

    /**
     * 设置时间范围
     *
     * @param startYear  开始年
     * @param startMonth 开始月
     * @param startDay   开始日
     * @param endYear    结束年
     * @param endMonth   结束月
     * @param endDay     结束日
     *                   Optional
     */
    public TimePickerBuilder setRange(int startYear, int startMonth, int startDay,
                                      int endYear, int endMonth, int endDay) {
        // Six plain ints are stored without validation; setRangeDate writes a Calendar pair into
        // separate fields, so setting both keeps both.
        params.startYear = startYear;
        params.startMonth = startMonth;
        params.startDay = startDay;
        params.endYear = endYear;
        params.endMonth = endMonth;
        params.endDay = endDay;
        return this;
    }


    public TimePickerBuilder setDate(Calendar calendar) {
        // Stored by reference, like the Calendar objects passed to setRangeDate.
        params.date = calendar;
        return this;
    }


    public TimePickerBuilder setLabels(String label_year, String label_month, String label_day,
                                       String label_hours, String label_mins, String label_seconds) {
        // Six labels in year, month, day, hour, minute and second order; null is stored as given.
        params.labelYear = label_year;
        params.labelMonth = label_month;
        params.labelDay = label_day;
        params.labelHour = label_hours;
        params.labelMinute = label_mins;
        params.labelSecond = label_seconds;
        return this;
    }


    /**
     * 日期显示在选择器的位置，left center right
     *
     * @param gravity   Gravity
     */
    public TimePickerBuilder setGravity(int gravity, OnChooseListener chooseListener) {
        // Also writes onChooseListener, so a null listener here clears one set by an earlier call.
        params.gravity = gravity;
        params.onChooseListener = chooseListener;
        return this;
    }

    /**
     * 是否循环滚动
     *
     * @param cyclic 是否循环滚动
     */
    public TimePickerBuilder setCyclic(boolean cyclic) {
        params.cyclic = cyclic;
        return this;
    }

    /**
     * 滚轮显示的item个数
     *
     * @param itemsVisibleCount 显示item的个数
     */
    public TimePickerBuilder setItemsVisible(int itemsVisibleCount) {
        params.itemsVisible = itemsVisibleCount;
        return this;
    }

    /**
     * 设置分隔线类型
     */
    public TimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        // The type comes from the wheel view's own DividerType enum.
        params.dividerType = dividerType;
        return this;
    }

    /**
     * 是否为农历
     * @param lunar 是否为农历
     */
    public TimePickerBuilder setLunar(boolean lunar) {
        params.lunar = lunar;
        return this;
    }

    /**
     * 设置分隔线颜色
     */
    public TimePickerBuilder setDividerColor(int dividerColor) {
        params.dividerColor = dividerColor;
        return this;
    }


    /**
     * 是否可点击取消
     */
    public TimePickerBuilder setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    /**
     * 设置菜单选项背景的透明度
     */
    public TimePickerBuilder setBgAlpha(int bgAlpha) {
        params.bgAlpha = bgAlpha;
        return this;
    }

    public TimePickerBuilder setOnClickListener(View.OnClickListener onClickListener) {
        params.onClickListener = onClickListener;
        return this;
    }

    /**
     * 设置装饰视图Id
     */
    public TimePickerBuilder setDecorView(int decorViewId) {
        // Held separately from the ViewGroup given to setDecorGroup, so both can be set at once.
        params.decorViewId = decorViewId;
        return this;
    }

    /**
     * 设置新的ViewGroup装饰器
     */
    public TimePickerBuilder setDecorGroup(ViewGroup decorView) {
        params.decorGroup = decorView;
        return this;
    }

    /**
     * 设置文字颜色在壁纸上方显示
     *
     * @param isDialog 是否显示在壁纸上面
     */
    public TimePickerBuilder setDrawAbove(boolean isDialog) {
        // The isDialog argument is stored in drawAbove.
        params.drawAbove = isDialog;
        return this;
    }

    /**
     * 设置选中文字颜色
     *
     * @param textColorCenter 选中文字颜色
     */
    public TimePickerBuilder setTextColorCenter(@ColorInt int textColorCenter) {
        params.textColorCenter = textColorCenter;
        return this;
    }


    /**
     * 设置外部文字颜色
     *
     * @param textColorOut 外部文字颜色
     */
    public TimePickerBuilder setTextColorOutside(@ColorInt int textColorOut) {
        // Shares textColorOutside with the deprecated setTextColorOut, so whichever runs last
        // wins.
        params.textColorOutside = textColorOut;
        return this;
    }

    /**
     * @param textColorOut 外部文字颜色
     * @deprecated 使用 {{@link #setTextColorOutside(int)}} 替代
     */
    @Deprecated
    public TimePickerBuilder setTextColorOut(int textColorOut) {
        this.params.textColorOutside = textColorOut;
        return this;
    }


    /**
     * 设置item之间的间隔
     */
    public TimePickerBuilder setLineSpacing(float lineSpacing) {
        params.lineSpacing = lineSpacing;
        return this;
    }


    /**
     * 设置是否显示高亮文字
     */
    public TimePickerBuilder setHighlight(boolean isHighlight) {
        this.params.highlight = isHighlight;
        return this;
    }

    /**
     * 设置时间区间
     *
     */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        params.rangeStart = startDate;
        params.rangeEnd = endDate;
        return this;
    }

    public TimePickerView build() {
        // Each call creates a new view over the same params object.
        return new TimePickerView(params);
    }

}
