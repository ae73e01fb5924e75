/*
 * Links the app bars of a CoordinatorLayout to a callback that reports expanded and collapsed
 * states. bindCoordinatorLayout acts only when the view is a CoordinatorLayout. It turns off
 * nested scrolling on the refresh layout, then registers an offset listener on each direct
 * AppBarLayout child. Any failure is swallowed, so an exception from the refresh layout leaves no
 * listeners registered.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarOffsetHelper {


    public static void bindCoordinatorLayout(View view, RefreshLayoutApi refreshLayout, AppBarStateCallback callback) {
        try {
            if (view instanceof CoordinatorLayout) {
                refreshLayout.getRefreshLayout().setEnableNestedScroll(false);
                addOffsetListeners((ViewGroup) view, callback);
            }
        } catch (Throwable e) {
        }
    }


    /**
     * Scans only direct children, from last to first, so app bars nested deeper are not found.
     * Example: a verticalOffset of 0 means expanded. With a scroll range of 200, an offset of -200
     * gives 200 + -200 = 0, which means collapsed.
     */
    private static void addOffsetListeners(ViewGroup viewGroup, final AppBarStateCallback callback) {
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof AppBarLayout) {
                ((AppBarLayout) childView).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // Reports whether the app bar is fully expanded and whether it is fully collapsed
                        callback.onAppBarStateChanged(verticalOffset >= 0, appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }

    }
}
