/*
 * Receives action requests from page script, turns them into calls on a WebOfferManager and sends
 * results back to the page through call. handleAction picks one of five actions from the action
 * field; two of them first ask for a permission and continue in a result handler. handleItemList
 * converts a JSON array into OfferItem objects for the manager. call builds a script from its
 * arguments and evaluates it in the weakly held DWebView. destroy shuts down the manager before
 * the base class clears its references.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.obraren.sceneadsdk.adcore.web.appOffer.permission.PermissionRequestActivity;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * Html与原生交互类
 */
public class WebJsBridge extends BaseWebHandler implements VarargsCallback {

    /**
     * Built with the context and this bridge; destroy shuts it down and sets it to null.
     */
    private WebOfferManager bridgeController;

    public WebJsBridge(Context context, WebView webView, WebContainer webContainer) {
        super(context, webView, webContainer);
        bridgeController = new WebOfferManager(context, this);
    }

    /**
     * Runs when the permission request for a paired offer finishes: on grant it opens the link
     * offer with both ids; otherwise it tells the page through call, with a different message when
     * alwaysDenied is set.
     */
    private void handlePairPermissionResult(String linkOfferId, String extid, Boolean granted,
            Boolean alwaysDenied) {
        if (granted) {
            bridgeController.openLinkOffer(linkOfferId, extid);
        } else {
            call(StringDecoder.decode(alwaysDenied ? "" : ""));
        }
    }

    /**
     * Same as the paired case, but on grant it opens a single offer by id.
     */
    private void handleSinglePermissionResult(String offerId, Boolean granted,
            Boolean alwaysDenied) {
        if (granted) {
            bridgeController.openOffer(offerId);
        } else {
            call(StringDecoder.decode(alwaysDenied ? "" : ""));
        }
    }

    /**
     * 调用js 方法
     */
    @Override
    public void call(Object... args) {
        // Logs the first argument, or a fixed string when there is none, and runs nothing if the
        // web view has already been collected.
        LogUtils.logd(StringDecoder.decode(""), args.length == 0 ? StringDecoder.decode("") : (String) args[0]);
        // The held view is cast to DWebView, so the bridge expects to be attached to that WebView
        // subclass.
        DWebView webView = (DWebView) webViewReference.get();
        if (webView != null) {
            String text = JsEvaluator.buildScript(StringDecoder.decode(""), args);
            JsEvaluator.evaluate(webView, text);
        }
    }

    //js处理方法
    public void handleAction(JSONObject data) {
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        if (data == null) {
            return;
        }
        // optString returns an empty string for a missing key; its hash is 0, which matches no
        // case below, so nothing runs.
        String action = data.optString(StringDecoder.decode(""));
        if (action == null) {
            return;
        }
        // 先按哈希值匹配，再比较字符串
        int index = -1;
        // The hash narrows the action to one candidate and equals confirms it, since different
        // strings can share a hash; index then selects the branch in the second switch, and -1
        // means no match.
        switch (action.hashCode()) {
            case -2076523276:
                if (action.equals(StringDecoder.decode(""))) {
                    index = 3;
                }
                break;
            case -1540266220:
                if (action.equals(StringDecoder.decode(""))) {
                    index = 1;
                }
                break;
            case -1296611568:
                if (action.equals(StringDecoder.decode(""))) {
                    index = 2;
                }
                break;
            case 238152341:
                if (action.equals(StringDecoder.decode(""))) {
                    index = 4;
                }
                break;
            case 368753483:
                if (action.equals(StringDecoder.decode(""))) {
                    index = 0;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                bridgeController.onInit();
                break;
            case 1: {
                String linkOfferId = data.optString(StringDecoder.decode(""));
                String extid = data.optString(StringDecoder.decode(""));
                // Both ids must be non-empty; otherwise no permission is requested and nothing is
                // sent to the page.
                if (!TextUtils.isEmpty(extid) && !TextUtils.isEmpty(linkOfferId)) {
                    // The lambda captures both ids, so the result handler can open the same offer
                    // after the permission request returns.
                    PermissionRequestActivity.request(mContext,
                            new String[]{StringDecoder.decode("")}
                            ,
                            (granted, alwaysDenied) -> {
                                handlePairPermissionResult(linkOfferId, extid, granted,
                                        alwaysDenied);
                            });
                }
                break;
            }
            case 2: {
                // Showing an offer needs no permission, unlike the open branch below, which
                // requests one first.
                String offerId = data.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(offerId)) {
                    bridgeController.showOffer(offerId);
                }
                break;
            }
            case 3: {
                String offerId = data.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(offerId)) {
                    PermissionRequestActivity.request(mContext,
                            new String[]{StringDecoder.decode("")}
                            ,
                            (granted, alwaysDenied) -> {
                                handleSinglePermissionResult(offerId, granted,
                                        alwaysDenied);
                            });
                }
                break;
            }
            case 4: {
                // An empty id skips the refresh without any message.
                String extid = data.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(extid)) {
                    bridgeController.refreshOffer(extid);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Missing data or a missing array returns without touching the manager; an empty array still
     * passes an empty list to it.
     */
    public void handleItemList(final JSONObject data) {
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        if (data == null) {
            return;
        }
        JSONArray array = data.optJSONArray(StringDecoder.decode(""));
        if (array == null) {
            return;
        }
        List<OfferItem> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array; missing fields become empty strings through optString.
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                OfferItem record = new OfferItem();
                record.setId(json.optString(StringDecoder.decode("")));
                record.setName(json.optString(StringDecoder.decode("")));
                record.setUrl(json.optString(StringDecoder.decode("")));
                list.add(record);
            }
        }
        bridgeController.setOfferItems(list);
    }

    @Override
    public void destroy() {
        // The manager is destroyed before super.destroy clears the view and container references
        // and the context.
        if (bridgeController != null) {
            bridgeController.destroy();
            bridgeController = null;
        }
        super.destroy();
    }
}
