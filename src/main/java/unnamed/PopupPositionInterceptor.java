/*
 * Declares five hooks that a popup of type P implements to take part in positioning against an
 * anchor view; getAnchorPoint and applyPosition are deprecated. The interface holds no state and
 * has no default methods.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupWindow;

/**
 * Lets a popup customize how its position is computed.
 */
public interface PopupPositionInterceptor<P extends BasePopupWindow> {

    boolean interceptPosition(P basePopupHelper, PopupWindow popupWindow, View anchor, int offsetX, int offsetY, int gravity);

    int computeOffset(int offset, boolean gravity,  int measureWHSpec);

    @Deprecated
    Point getAnchorPoint(P basePopupHelper, View anchor, int centerX, int centerY);

    boolean shouldUpdatePosition(P basePopupHelper, View anchor, int gravity, int popupGravity);

    @Deprecated
    void applyPosition(P basePopupHelper, View anchor, Point whPoint, int gravity, int popupGravity);
}
