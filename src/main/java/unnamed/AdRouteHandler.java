/*
 * Parses the action string as JSON text, not as a URL. When its type field, read under a key from
 * StringDecoder.decrypt, equals an expected value, it opens an ad through AdRouter. The ad is
 * opened with the application from SceneAdSdk rather than the passed context. An optional nested
 * object supplies the ad id and the scene and page ids set on a SceneAdPath. It returns true only
 * when routing happens; malformed JSON or any exception while routing prints the stack trace and
 * returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import org.json.JSONObject;

public class AdRouteHandler extends BaseUrlHandler {
    /**
     * 处理广告跳转
     *
     * @param context   activity
     * @param actionUrl 跳转链接
     * @return 是否已处理
     */
    @Override
    public boolean handleAdJump(Context context, String actionUrl) {
        try {
            JSONObject jumpJson = new JSONObject(actionUrl);
            String actionType = jumpJson.optString(StringDecoder.decrypt(""));
            if (!TextUtils.isEmpty(actionType)
                    && actionType.equals(StringDecoder.decrypt(""))) {
                // 跳转到指定广告
                JSONObject idJson = jumpJson.optJSONObject(StringDecoder.decrypt(""));
                String adId = null;
                SceneAdPath path = new SceneAdPath();
                // Without the nested object, adId stays null and the path keeps whatever a new
                // SceneAdPath holds.
                if (null != idJson){
                    adId = idJson.optString(StringDecoder.decrypt(""));
                    String module = idJson.optString(StringDecoder.decrypt(""));
                    String positionId = idJson.optString(StringDecoder.decrypt(""));
                    path.setSceneId(module);
                    path.setPageId(positionId);
                }

                AdRouter.openAd(SceneAdSdk.getApplication(), adId, path);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
