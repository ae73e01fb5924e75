/*
 * Holds the title, text, layout and click listener for a tip, then inflates it into the activity's
 * decor view on showTip and removes it on dismiss. setup binds the tip to one ad position, so
 * show(positionId) only displays it for a matching id. The view field marks whether the tip is on
 * screen: showTip adds at most one copy until dismiss clears it.
 */
package com.lorvaria.cleaner.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

/** A tip laid over the activity while its ad shows (what the user gets for watching). */
public class AdTipView {
    private final Activity activity;
    /**
     * The layout is inflated only in showTip, so setLayoutRes takes effect only if called before
     * that.
     */
    private int layoutRes = R.layout.business_common_ad_tip_style2;
    private String title;
    private String content;
    private View.OnClickListener clickListener;
    private String positionId;
    private View view;

    public AdTipView(Activity activity) {
        this.activity = activity;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /** The tip's title and text; a tap on it runs the listener, or with none closes it. */
    public void setTips(String title, String content, View.OnClickListener listener) {
        this.title = title;
        this.content = content;
        this.clickListener = listener;
    }

    public void setTipText(String title, String content, View.OnClickListener listener) {
        setTips(title, content, listener);
    }

    /** The tip for the ad of this position. */
    public void setup(String positionId, String title, String content) {
        this.positionId = positionId;
        setTips(title, content, null);
    }

    public void show(String positionId) {
        // TextUtils.equals treats two nulls as equal, so if setup was never called, show(null)
        // still shows the tip.
        if (TextUtils.equals(positionId, this.positionId)) {
            showTip();
        }
    }

    public void showTip() {
        // Skips a finishing activity and returns if a tip is already shown, so repeated calls
        // don't stack views.
        if (activity.isFinishing() || view != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor is passed only for layout params, then the view is added below; the layout
        // must contain tv_ad_tip_title and tv_ad_tip_content.
        view = LayoutInflater.from(activity).inflate(layoutRes, decor, false);
        ((TextView) view.findViewById(R.id.tv_ad_tip_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_ad_tip_content)).setText(content);
        // The listener is read at click time, so setTips after showing changes the action but not
        // the text already displayed.
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            } else {
                dismiss();
            }
        });
        decor.addView(view);
    }

    public void dismiss() {
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Clearing the field lets showTip add the tip again.
            view = null;
        }
    }
}
