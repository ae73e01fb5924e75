package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/** The skin's resources: a provider answers for the resources of one skin type. */
public final class ResourceManager {

    public interface ResourceProvider {
        Drawable getDrawable(Context context, String name, int resId);

        String getTextValue(Context context, String name);

        String getTextValueByType(Context context, String name, int type);

        ColorStateList getColorStateList(Context context, String name, int resId);

        ColorStateList getColorStateListByType(Context context, String name, int type);

        int getType();
    }
}
