/*
 * Volley request that makes itself both its success and error listener, then forwards each outcome
 * twice. Each outcome goes first to the listeners the base class held, then to the typed listeners
 * set by callers. On success an optional parser turns the JSON into T; on error the Volley error
 * may first be swapped for a localized message. The body from the base class is extended with the
 * builder's header entries.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.content.base.R;
import com.obraren.content.module.IContentBaseModule;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentRequest<T> extends BaseRequest2 implements com.android.volley.Response.Listener<JSONObject>, com.android.volley.Response.ErrorListener {

    private final RequestBuilder2 params;
    private ResponseParser2<T, JSONObject> parser;
    private Response.Listener<T> successListener;
    private Response.ErrorListener errorListener;

    // Captures the base listeners as they were before this request registers itself
    private final com.android.volley.Response.Listener<JSONObject> jsonSuccessListener = responseListener;
    private final com.android.volley.Response.ErrorListener jsonErrorListener = responseErrorListener;

    public ContentRequest(RequestBuilder2 parameters) {
        super(parameters.requestParams);
        // Field initializers ran right after super, so the captured base listeners stay intact; if
        // they captured this instead, onResponse would call itself without end.
        responseListener = this;
        responseErrorListener = this;

        this.params = parameters;
    }


    @Override
    public String buildBody(boolean isEncrypt) throws JSONException {
        String body = super.buildBody(isEncrypt);
        Map<String, String> headers = params.headers;
        // Only keys missing from the base body are added, so a header never overrides a body
        // field, and an empty body or null headers returns the base body unchanged. Example: body
        // {"a":1} with headers a=2, b=3 gives {"a":1,"b":"3"}.
        if (!TextUtils.isEmpty(body) && headers != null) {
            JSONObject aesMap = new JSONObject(body);
            for (String key : headers.keySet()) {
                if (!aesMap.has(key)) {
                    aesMap.put(key, headers.get(key));
                }
            }
            body = aesMap.toString();
        }
        return body;
    }

    public ContentRequest<T> setParser(ResponseParser2<T, JSONObject> parser) {
        this.parser = parser;
        return this;
    }

    public ContentRequest<?> setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    @Override
    public void onResponse(JSONObject response) {
        if(jsonSuccessListener != null){
            jsonSuccessListener.onResponse(response);
        }

        // Without a parser the typed success listener is never called, even when it is set.
        if(parser != null){
            T obj = parser.onResponse(response);
            //成功
            if(this.successListener != null){
                this.successListener.onResponse(obj);
            }
        }
    }

    public ContentRequest<T> setSuccessListener(Response.Listener<T> successListener) {
        this.successListener = successListener;
        return this;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyError userError = toUserFacingError(error);
        if(jsonErrorListener != null){
            jsonErrorListener.onErrorResponse(userError);
        }

        if(this.errorListener != null){
            this.errorListener.onErrorResponse(userError);
        }
    }

    /**
     * Null becomes a generic message, NoConnectionError a no-network message and other
     * NetworkError types a network-error message; any other error is returned as is.
     * NoConnectionError is tested first because Volley makes it a NetworkError subclass. A
     * replacement carries only the message, so the original network response is not passed on.
     */
    @NonNull
    public static VolleyError toUserFacingError(VolleyError e) {
        Context context = com.obraren.content.module.Module.get(IContentBaseModule.class).getApplicationContent();
        if (e == null) {
            e = new VolleyError(context.getString(R.string.content_sdk_error_message));
        } else if (e instanceof NoConnectionError) {
            e = new VolleyError(context.getString(R.string.content_sdk_error_message_no_network));
        } else if (e instanceof NetworkError) {
            e = new VolleyError(context.getString(R.string.content_sdk_error_message_network_error));
        }

        return e;
    }
}
