/*
 * Base class for web-page handlers that keeps a Context and weak references to a WebView and a
 * WebContainer. The weak references let the view and container be collected while the handler
 * lives, and the getters then return null. destroy sets isDestory, clears and nulls both
 * references and drops the context, so both getters return null afterwards.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class BaseWebHandler {

    private static final String TAG = StringDecoder.decode("");

    public Context mContext;
    public WeakReference<WebView> webViewReference;
    public WeakReference<WebContainer> containerReference;

    public boolean isDestory = false;


    public BaseWebHandler(Context context, WebView web, WebContainer container) {
        this.mContext = context;
        this.webViewReference = new WeakReference<>(web);
        this.containerReference = new WeakReference<>(container);
    }

    public void destroy() {
        isDestory = true;

        if (webViewReference != null) {
            webViewReference.clear();
            webViewReference = null;
        }

        if (containerReference != null) {
            containerReference.clear();
            containerReference = null;
        }
        mContext = null;
    }

    public WebContainer getContainer() {
        return containerReference == null ? null : containerReference.get();
    }

    public WebView getWebView() {
        return webViewReference == null ? null : webViewReference.get();
    }


}
