/*
 * Sends two requests through the BaseRequest2 request builder. The first is a fire-and-forget
 * daily request. The second converts its answer into a fastjson object for an IResponse callback.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

/** The analytics calls of the SDK's server (paths hidden): the daily check-in and the analytics properties of this user. */
public final class GMConfigManager extends BaseRequest2 {

    private GMConfigManager(Context context) {
        super(context);
    }

    /**
     * Each call builds a new instance; none is shared.
     */
    public static GMConfigManager getInstance(Context context) {
        return new GMConfigManager(context);
    }

    public void requestDaily() {
        // No listeners are set, so the answer and any error are not handled here.
        requestBuilder().setUrl(getUrl(StringDecoder.decode(""))).build().send();
    }

    public void requestProperties(IResponse<com.alibaba.fastjson.JSONObject> response) {
        // The answer is turned into a string and parsed again with fastjson. On error the callback
        // gets the server's error code as text for a QuavafenServerError, otherwise "", together
        // with the error's message.
        requestBuilder().setUrl(getUrl(StringDecoder.decode("")))
                .setSuccessListener(data -> response.onSuccess(JSON.parseObject(String.valueOf(data))))
                .setErrorListener(error -> response.onFailure(error instanceof com.obraren.sceneadsdk.base.net.QuavafenServerError
                        ? String.valueOf(((com.obraren.sceneadsdk.base.net.QuavafenServerError) error).getErrorCode()) : "", error.getMessage()))
                .build().send();
    }
}
