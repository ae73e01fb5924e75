// Stand-in for the Umeng union SDK's native ad (com.umeng.union.UMNativeAD), not served: a placeholder ad whose view
// is a plain text view; it reports its exposure when shown and its click when clicked.
package com.umeng.union;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class UMNativeAD {
    public interface AdEventListener {
        void onExposed();

        void onClicked(View view);
    }

    private final String title;
    private AdEventListener listener;

    UMNativeAD(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** The ad's view; its exposure is reported when it is attached. */
    public View getAdView(Context context) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClicked(v);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
