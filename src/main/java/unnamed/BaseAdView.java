/*
 * Abstract base for ad views: subclasses supply createView and may override the empty lifecycle
 * and visibility hooks, and an enabled flag starts true.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseAdView {

    private boolean enabled = true;

    /**
     * The inflater, parent and context are accepted here but not stored.
     */
    public BaseAdView(LayoutInflater inflater, ViewGroup parent, Context context) {

    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract View createView();

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onVisibilityChanged(boolean isVisible) {

    }
}
