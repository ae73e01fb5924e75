/*
 * A top-margin decoration that is never full screen and has a default margin of 64. The create
 * factory maps type 1 to a 64 show and 0 hide margin, type 2 to the reverse, and type 3 to both 0.
 * applyTopMargin writes the final pixel margin onto the content view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 功能描述:顶部
 *
 */

public class TopMarginStrategy extends BaseDecoration {
    public TopMarginStrategy(int topMargin, int animationShowTopMargin, int animationHideTopMargin) {
        super(topMargin, animationShowTopMargin, animationHideTopMargin);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getDefaultMargin() {
        return 64;
    }

    public static TopMarginStrategy create(int screenHeight, int type) {
        // Any type other than 1, 2 or 3 leaves this null, and create returns null.
        TopMarginStrategy strategy = null;
        switch (type) {
            case 1:
                // screenHeight is passed as the base class's first, topMargin argument.
                strategy = new TopMarginStrategy(screenHeight, 64, 0);
                break;
            case 2:
                strategy = new TopMarginStrategy(screenHeight, 0, 64);
                break;
            case 3:
                strategy = new TopMarginStrategy(screenHeight, 0, 0);
                break;
        }
        return strategy;
    }

    @Override
    public void applyTopMargin(View contentView, int topMarginPx) {
        // Views whose layout params have no margins are left unchanged and raise no error.
        if (!(contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ((ViewGroup.MarginLayoutParams) contentView.getLayoutParams()).topMargin = topMarginPx;
    }
}
