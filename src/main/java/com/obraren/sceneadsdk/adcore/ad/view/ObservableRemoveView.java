package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.view.View;

/** An empty view that tells its listener when it is taken off the screen (its parent removed or cleared). */
public class ObservableRemoveView extends View {
    public interface RemoveListener {
        void onRemoved();
    }

    private RemoveListener removeListener;

    public ObservableRemoveView(Context context) {
        super(context);
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (removeListener != null) {
            removeListener.onRemoved();
        }
    }
}
