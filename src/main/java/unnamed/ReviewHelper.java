package unnamed;

import android.content.Context;

/**
 * Whether the app runs in audit (review) mode, as the splash recorded it.
 */
public final class ReviewHelper {

    private ReviewHelper() {
    }

    public static boolean isReviewMode(Context context) {
        return AdTimeStore.isInReview(context);
    }
}
