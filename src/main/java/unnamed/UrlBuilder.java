/*
 * Appends a SceneAdPath's scene and page ids to a URL as the sceneId and pageId query parameters,
 * and leaves out each id that is empty.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/** Adds where a page was opened from to its URL. */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String appendScenePath(String url, SceneAdPath path) {
        // An empty URL or a missing path returns the input unchanged.
        if (TextUtils.isEmpty(url) || path == null) {
            return url;
        }
        // appendQueryParameter encodes the value and keeps the existing query, e.g. x?a=1 with
        // scene s becomes x?a=1&sceneId=s.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(path.getSceneId())) {
            builder.appendQueryParameter("sceneId", path.getSceneId());
        }
        if (!TextUtils.isEmpty(path.getPageId())) {
            builder.appendQueryParameter("pageId", path.getPageId());
        }
        return builder.build().toString();
    }
}
