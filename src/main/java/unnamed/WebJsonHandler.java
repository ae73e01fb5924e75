/*
 * Parses a JSON path description and starts a web page activity built from its params. This
 * happens only when the type equals a decoded constant and a params object is present. Each param
 * is copied into an Intent extra, with a stated default for a missing boolean. The url is also
 * extended with the scene and page ids, and the whole params object is attached as well. The
 * layout style and a web type value choose the target activity. Returns true only after
 * startActivity; an empty or unmatched type, missing params or any exception gives false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewStyle1Activity;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IJPushService;

import org.json.JSONObject;

public class WebJsonHandler extends BaseUrlHandler {
  @Override public boolean launchFromJson(Context activity, String pathJson) {
    try {
      JSONObject o = new JSONObject(pathJson);
      
      String type = o.optString(StringDecoder.decode(""));
      JSONObject params = o.optJSONObject(StringDecoder.decode(""));
      
      // A missing or empty type ends the method here, before params are examined.
      if (TextUtils.isEmpty(type)) {
        return false;
      }
      
      if (type.equals(StringDecoder.decode("")) && params != null) {
        
        // optInt gives 0 for a missing key, so a missing style goes to the else branch below.
        int layoutStyle = params.optInt(StringDecoder.decode(""));
        
        
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode(""), layoutStyle);
        intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
        String url = params.optString(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), url);
  
        
        // optBoolean uses the stated default when a key is missing or not a boolean. needParam,
        // showTitle and two later flags default to true; most of the others default to false.
        boolean needParam = params.optBoolean(StringDecoder.decode(""), true);
        intent.putExtra(StringDecoder.decode(""), needParam);
        
        
        boolean showLeftBack = params.optBoolean(StringDecoder.decode(""), false);
        intent.putExtra(StringDecoder.decode(""), showLeftBack);
  
        
        boolean showTransfer = params.optBoolean(StringDecoder.decode(""), false);
        intent.putExtra(StringDecoder.decode(""), showTransfer);
  
        intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
        intent.putExtra(StringDecoder.decode(""), params.optBoolean(StringDecoder.decode(""), false));
        intent.putExtra(StringDecoder.decode(""), params.optBoolean(StringDecoder.decode(""), false));
  
        
        boolean showCoinHistory = params.optBoolean(StringDecoder.decode(""), false);
        intent.putExtra(StringDecoder.decode(""), showCoinHistory);
  
        
        boolean showTitle = params.optBoolean(StringDecoder.decode(""), true);
        intent.putExtra(StringDecoder.decode(""), showTitle);
  
        
        intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
  
        
        boolean rightButtonClick = params.optBoolean(StringDecoder.decode(""), false);
        intent.putExtra(StringDecoder.decode(""), rightButtonClick);
        
        intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
  
        
        intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
        intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
        intent.putExtra(StringDecoder.decode(""),
            params.optString(StringDecoder.decode("")));
  
        
        intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
        
        intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
        intent.putExtra(StringDecoder.decode(""),
            params.optBoolean(StringDecoder.decode(""), true));
        intent.putExtra(StringDecoder.decode(""),
            params.optBoolean(StringDecoder.decode(""), true));
        String sceneId = params.optString(StringDecoder.decode(""));
        String pageId = params.optString(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), sceneId);
        intent.putExtra(StringDecoder.decode(""), pageId);
        
        
        // This extra carries the url with a scene path built from sceneId and pageId, while the
        // unchanged url stays in its own extra.
        String pathUrl = UrlBuilder.appendScenePath(url, new SceneAdPath(sceneId, pageId));
        intent.putExtra(StringDecoder.decode(""), pathUrl);
  
        
        // NEW_TASK is needed because the given Context need not be an Activity, and starting an
        // activity from a non-Activity context requires the flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        // optBoolean without a default gives false when the key is missing.
        boolean showStatusBar = params.optBoolean(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), showStatusBar);
  
        
        // The full params object and the url are also attached through IntentHelper, on top of the
        // individual extras above.
        IntentHelper.putJsonExtra(intent, params);
  
        
        IntentHelper.putExtras(intent, StringDecoder.decode(""), url);
        
        // Layout style 1 opens the style-1 web page with both title bar options off
        if (layoutStyle == 1) {
          intent.setClass(activity, CommonWebViewStyle1Activity.class);
          intent.putExtra(StringDecoder.decode(""), false);
          intent.putExtra(StringDecoder.decode(""), false);
        } else {
          // For any style other than 1, a matching web type passes the content id to the detail
          // activity supplied by the IJPushService from ServiceLocator. Every other web type opens
          // CommonWebViewActivity.
          String webTtpe = params.optString(StringDecoder.decode(""));
          if (StringDecoder.decode("").equals(webTtpe)) {
            String contentID = params.optString(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), contentID);
            intent.setClass(activity, ServiceLocator.getService(IJPushService.class).getDetailActivity());
          } else {
            intent.setClass(activity, CommonWebViewActivity.class);
          }
        }
        activity.startActivity(intent);
        return true;
      } else {
        return false;
      }
    } catch (Exception e) {
      // Any exception, such as malformed JSON, a missing service or a failed start, is printed and
      // the method returns false.
      e.printStackTrace();
    }
    return false;
  }
}
