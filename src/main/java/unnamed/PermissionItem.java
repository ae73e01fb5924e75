/*
 * Wraps an AutoPermission for display by mapping its numeric kind from b() to a title string, a
 * description string and an icon resource. Each value is worked out on first request and cached in
 * a field. Kinds other than the five handled values (3, 100, 1, 32, 2) yield null strings and an
 * icon of 0. The summary comes straight from the permission's c().
 */
package unnamed;

import androidx.annotation.DrawableRes;

import com.lorvaria.cleaner.R;
import com.test.rommatch.entity.AutoPermission;

public class PermissionItem {
    private String descCache;
    private String titleCache;
    @DrawableRes
    private int iconRes;
    public final AutoPermission permission;

    public PermissionItem(AutoPermission permission) {
        this.permission = permission;
    }

    /**
     * The title is cached in descCache. For an unmatched kind the cache stays null, so the switch
     * runs again on every call and returns null each time.
     */
    public String getTitle() {
        if (descCache == null) {
            switch (permission.b()) {
                case 3:
                    descCache = StringDecoder.decode("");
                    break;
                case 100:
                    descCache = StringDecoder.decode("");
                    break;
                case 1:
                    descCache = StringDecoder.decode("");
                    break;
                case 32:
                    descCache = StringDecoder.decode("");
                    break;
                case 2:
                    descCache = StringDecoder.decode("");
                    break;

                default:
            }
        }
        return descCache;
    }

    /**
     * The description is cached in titleCache, with the same behaviour: an unmatched kind stays
     * null and is looked up again on each call.
     */
    public String getDescription() {
        if (titleCache == null) {
            switch (permission.b()) {
                case 3:
                    titleCache = StringDecoder.decode("");
                    break;
                case 100:
                    titleCache = StringDecoder.decode("");
                    break;
                case 1:
                    titleCache = StringDecoder.decode("");
                    break;
                case 32:
                    titleCache = StringDecoder.decode("");
                    break;
                case 2:
                    titleCache = StringDecoder.decode("");
                    break;
                default:
                    break;
            }
        }
        return titleCache;
    }

    public int getIconRes() {
        // 0 also means "not yet resolved", so an unmatched kind keeps returning 0 and repeats the
        // lookup each time. A return of 0 means no icon matched.
        if (iconRes == 0) {
            switch (permission.b()) {
                case 3:
                    iconRes = R.mipmap.icon_permission_auto_start;
                    break;
                case 100:
                    iconRes = R.mipmap.icon_permission_background_activity;
                    break;
                case 1:
                    iconRes = R.mipmap.icon_permission_float_window;
                    break;
                case 32:
                    iconRes = R.mipmap.icon_permission_lock_screen_show;
                    break;
                case 2:
                    iconRes = R.mipmap.icon_permission_read_notify;
                    break;
                default:
                    break;
            }
        }
        return iconRes;
    }

    /**
     * Not cached; every call reads the value from the permission again.
     */
    public String getSummary() {
        return permission.c();
    }
}
