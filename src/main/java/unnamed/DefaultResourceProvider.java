/*
 * Implements ResourceManager.ResourceProvider with no resources: every lookup returns null or an
 * empty string, and getType reports -1, so callers always get nothing back from it.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class DefaultResourceProvider implements ResourceManager.ResourceProvider {
    @Override
    public Drawable getDrawable(Context context, String s, int i) {
        return null;
    }

    @Override
    public String getTextValue(Context context, String s) {
        return "";
    }

    @Override
    public String getTextValueByType(Context context, String s, int i) {
        return "";
    }

    @Override
    public ColorStateList getColorStateList(Context context, String s, int i) {
        return null;
    }

    @Override
    public ColorStateList getColorStateListByType(Context context, String s, int i) {
        return null;
    }

    @Override
    public int getType() {
        return -1;
    }
}
