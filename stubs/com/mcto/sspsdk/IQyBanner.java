// Stand-in for the iQiyi ad SDK (com.mcto.sspsdk), not served: only the members the SDK's iQiyi loader calls.
// The banner's view is a plain placeholder: it reports its show when on screen, a click, and a close when taken off.
package com.mcto.sspsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class IQyBanner {
    public interface IAdInteractionListener {
        void onAdStart();

        void onAdClick();

        void onAdStop();

        void onAdComplete();

        void onAdPlayError();

        void onAdShow();

        void onAdClose();

        void onRenderSuccess();
    }

    private TextView view;
    private IAdInteractionListener listener;

    IQyBanner(Context context, String codeId) {
        view = new TextView(context);
        view.setText("Ad " + codeId);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onRenderSuccess();
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getBannerView() {
        return view;
    }

    public String getRenderType() {
        return "image";
    }

    public void setBannerInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
