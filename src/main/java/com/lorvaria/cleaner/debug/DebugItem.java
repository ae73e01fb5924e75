/*
 * A floating debug entry button that inflates its layout, shows an environment label, and can be
 * dragged up and down by changing its top margin. dispatchTouchEvent tracks each gesture in three
 * fields that the click and long-click listeners also read. A tap requests debug permissions and a
 * long press opens the debug panel, but both are skipped once the finger has moved more than 50
 * pixels from where it went down.
 */
package com.lorvaria.cleaner.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.DebugPanelHelper;
import unnamed.DebugPermissionRequester;
import unnamed.DebugSwitch;

/**
 * 调试入口悬浮按钮，可上下拖动；拖动时不响应点击和长按
 */
public class DebugItem extends FrameLayout {

    /**
     * Reset on each ACTION_DOWN and set during a move; the listeners read it to suppress a tap or
     * long press that ended a drag.
     */
    public boolean isDragging = false;
    /**
     * Top margin and raw screen Y captured at ACTION_DOWN; each move offsets from these, not from
     * the previous move.
     */
    public float startTopMargin;
    public float touchStartY;

    public DebugItem(@NonNull Context context) {
        this(context, null);
    }

    public DebugItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebugItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.debug_item, this);
        TextView testModeSwitch = findViewById(R.id.test_mode_switch);
        // Only switches visibility on; when the switch is off, the visibility set by the layout or
        // the caller is left as it is.
        if (DebugSwitch.isEnabled()) {
            setVisibility(View.VISIBLE);
        }
        testModeSwitch.animate().alpha(0.50f);
        testModeSwitch.setVisibility(View.VISIBLE);
        testModeSwitch.setText(DebugPermissionRequester.getEnvironmentLabel());
        testModeSwitch.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed after a drag.
                if (isDragging) {
                    return false;
                }
                DebugPanelHelper.showPanel(ActivityUtils.getActivityByContext(getContext()));
                return true;
            }
        });
        testModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!isDragging) {
                    new DebugPermissionRequester(ActivityUtils.getActivityByContext(getContext())).requestPermissions();
                }
                // Click tracking is reported on every click, including clicks suppressed by a
                // drag.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getRawY();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                touchStartY = y;
                // The parent must be a ConstraintLayout, or this cast throws ClassCastException.
                ConstraintLayout.LayoutParams defParams = (ConstraintLayout.LayoutParams) getLayoutParams();
                startTopMargin = defParams.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
                // Example: a margin of 200 with the touch starting at Y 800 and the finger now at
                // 870 gives a margin of 270 and a 70-pixel move, which passes the 50-pixel
                // threshold, so the tap on release is skipped. Smaller moves still shift the view
                // but keep the tap.
                params.topMargin = (int) (startTopMargin + y - touchStartY);
                requestLayout();
                if (Math.abs(y - touchStartY) > 50) {
                    isDragging = true;
                }
                break;
            default:
                break;
        }
        // Always forwards the event to the children, so the text view still gets the events its
        // listeners need.
        return super.dispatchTouchEvent(ev);
    }
}
