/*
 * Wraps OkHttp for JSON calls. getJson runs a blocking GET on the shared client from
 * NetworkManager and parses the body with Gson. postJson runs a blocking request on a new client
 * and returns the raw body. postAsyncWithHeaders and postAsync enqueue a POST on the shared client
 * and report results through HttpCallback. The blocking methods append params to the URL with
 * buildUrl and do network I/O on the calling thread, so on Android they must run off the main
 * thread.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtil {
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType octetStreamMediaType = MediaType.parse("application/octet-stream");

    public static <T> T getJson(String url, Map<String, Object> params, Class<T> classOfT) throws IOException {
        // TextUtils.isEmpty also covers null, so a null or zero-length url fails here with a
        // RuntimeException before any request is made.
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("Url can not be null.");
        }

        if (params != null) {
            url = buildUrl(params, url);
        }
        Log.d("gamesdk_HttpUtil", "get: " + url);

        OkHttpClient client = NetworkManager.getInstance().getClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .header("Content-Type", "application/json")
                .build();
        // execute blocks until the response arrives, and network IOExceptions propagate to the
        // caller.
        Response response = client.newCall(request).execute();

        // Any status outside 200 to 299 becomes a RuntimeException, for example "Request failed.
        // Http code = 404".
        if (!response.isSuccessful()) {
            throw new RuntimeException("Request failed. Http code = "
                    + response.code());
        }

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return null;
        } else {
            // string() reads the whole body into memory and can be called only once, so json is
            // kept and reused for both the log line and parsing.
            String json = responseBody.string();
            Log.d("gamesdk_HttpUtil", "code:" + response.code() + "  url:" + url + "  responseBody: " + json);
            // A missing or blank body yields null instead of an object, so callers of getJson must
            // handle null.
            if (!TextUtils.isEmpty(json)) {
                Gson g = new Gson();
                return g.fromJson(json, classOfT);
            } else {
                return null;
            }
        }
    }

    /**
     * Unlike getJson, this method does not check the url for emptiness and does not reject non-2xx
     * responses; their body text is returned as is.
     */
    public static String postJson(String url, Map<String, Object> params, String json) throws IOException {
        if (params != null) {
            url = buildUrl(params, url);
        }

        Log.d("gamesdk_HttpUtil", "post: url=" + url + " json=" + json);

        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        // With null or blank json no body is set, so the request falls back to the builder's
        // default GET method.
        if (!TextUtils.isEmpty(json)) {
            RequestBody body = RequestBody.create(jsonMediaType, json);
            builder.post(body);
        }
        Request request = builder.url(url).build();
        Response response = client.newCall(request).execute();
        String body = response.body().string();
        return body;
    }

    /**
     * Returns baseUrl unchanged when params or baseUrl is empty. Otherwise keys and values are
     * appended as given, without URL encoding, and a null value appends as "null". For example,
     * base "/p" with {a=1, b=x} gives "/p?a=1&b=x" in the map's iteration order.
     */
    private static String buildUrl(Map<String, Object> params, String baseUrl) {
        if (params == null || params.isEmpty() || TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl);
        urlBuilder.append("?");

        Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            Object entryValue = entry.getValue();

            urlBuilder.append(entry.getKey());
            urlBuilder.append("=");

            urlBuilder.append(entryValue);

            // The ampersand goes only between pairs, never after the last one.
            if (it.hasNext()) {
                urlBuilder.append("&");
            }
        }

        return urlBuilder.toString();
    }

    public static void postAsyncWithHeaders(String url, Headers headers, RequestBody body, HttpCallback callback) {
        if (TextUtils.isEmpty(url)) {
            // An empty url returns without a request and without invoking the callback.
            return;
        }
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (headers != null) {
            builder.headers(headers);
        }
        Request request = builder.build();
        // The Callback methods run on OkHttp's dispatcher thread, not on the caller's thread, so
        // HttpCallback implementations must not touch UI directly.
        NetworkManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure2(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is reported as an IOException carrying the HTTP status
                // message. A successful response with no body calls neither callback method.
                if (!response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFailure2(new IOException(response.message()));
                    }
                    Log.e("gamesdk_HttpUtil", "failure " + response.message());
                } else {
                    if (callback != null) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            callback.onSuccess(body.string());
                        }
                    }
                }
            }
        });
    }

    /**
     * Same as postAsyncWithHeaders with no extra headers, so only the builder's defaults apply.
     */
    public static void postAsync(String url, RequestBody body, HttpCallback callback) {
        postAsyncWithHeaders(url, null, body, callback);
    }

    /**
     * Receives results of postAsyncWithHeaders: onFailure2 for network errors and non-2xx
     * statuses, and onSuccess with the full body text.
     */
    public interface HttpCallback {
        public void onFailure2(Throwable e);

        public void onSuccess(String json);
    }
}
