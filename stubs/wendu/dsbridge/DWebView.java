// Stand-in for DSBridge's wendu.dsbridge.DWebView (not served by a registry): an Android WebView that exposes
// Java objects to the page under a namespace. A page calls window._dsbridge.call("ns.method", JSON.stringify(
// {data: args, _dscbstub: "callbackName"})); the method runs with the args as a JSONObject and, when it takes a
// second parameter, a unnamed.JsCallback whose answers go back to the page's callback function.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.JsCallback;

public class DWebView extends WebView {

    public static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> objects = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        objects.remove(namespace == null ? "" : namespace);
    }

    /** Runs a script in the page on the main thread. */
    public void evaluate(String script) {
        Runnable run = () -> evaluateJavascript(script, null);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            main.post(run);
        }
    }

    /** The object the page reaches as window._dsbridge. */
    public class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                // No internal "_dsb" namespace is registered in this stub, so a page call such as
                // "_dsb.hasNativeMethod" gets code -1, whereas DSBridge's DWebView answers those
                // calls itself.
                Object target = objects.get(namespace);
                if (target == null) {
                    return ret.toString();
                }
                JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
                // In this stub, "data" that is not a JSON object reaches the method as an empty
                // JSONObject, whereas DSBridge passes the "data" value on as it stands, whatever
                // its JSON type.
                Object data = args.opt("data");
                JSONObject arg = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
                String stub = args.optString("_dscbstub", null);
                for (Method method : target.getClass().getMethods()) {
                    if (!method.getName().equals(methodName) || method.getAnnotation(JavascriptInterface.class) == null) {
                        continue;
                    }
                    Class<?>[] types = method.getParameterTypes();
                    Object result;
                    if (types.length == 2 && types[1] == JsCallback.class) {
                        result = method.invoke(target, arg, new PageCallback(stub));
                    } else if (types.length == 1) {
                        result = method.invoke(target, arg);
                    } else {
                        continue;
                    }
                    ret.put("code", 0);
                    ret.put("data", result == null ? JSONObject.NULL : result);
                    return ret.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret.toString();
        }
    }

    private class PageCallback implements JsCallback {

        private final String stub;

        PageCallback(String stub) {
            this.stub = stub;
        }

        private void send(String value, boolean complete) {
            if (stub == null) {
                return;
            }
            String script = "window." + stub + " && window." + stub + "(" + JSONObject.quote(value) + ");";
            if (complete) {
                script += "delete window." + stub + ";";
            }
            evaluate(script);
        }

        @Override
        public void onResult(String result) {
            send(result, true);
        }

        @Override
        public void onProgress(String result) {
            send(result, false);
        }
    }
}
