/*
 * Builds a JavaScript call string from a function name and its arguments, and hands that string to
 * a DWebView to run.
 */
package unnamed;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/** Builds a call of a page's JS function and runs it in the page. */
public final class JsEvaluator {

    private JsEvaluator() {
    }

    public static String buildScript(String function, Object... args) {
        StringBuilder script = new StringBuilder(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            Object arg = args[i];
            // Null, numbers and booleans are written bare, and anything else is turned into a
            // string and quoted as a JSON string literal. For example, buildScript("f", 1, "a'b",
            // null) gives f(1,"a'b",null). The function name is not escaped.
            script.append(arg == null || arg instanceof Number || arg instanceof Boolean ? String.valueOf(arg)
                    : JSONObject.quote(String.valueOf(arg)));
        }
        return script.append(')').toString();
    }

    public static void evaluate(DWebView webView, String script) {
        webView.evaluate(script);
    }
}
