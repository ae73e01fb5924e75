/*
 * Sends two JSON posts through the SDK's network request: one asks for this install's channel,
 * passing a "from" value, and the other reports activation with the channel and whether it is
 * natural. post builds the body and turns a failure into an error code string, which is the HTTP
 * status or -1 when there is no response. requestChannel converts the org.json result into a
 * fastjson object before handing it on.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.SceneNetRequest;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK server's channel calls: the channel of this install, and the report of its activation. */
public final class ChannelApi {
    private static final ChannelApi INSTANCE = new ChannelApi();
    private static final String CHANNEL_PATH = ""; // the path is hidden
    private static final String ACTIVATION_PATH = ""; // the path is hidden

    private ChannelApi() {
    }

    public static ChannelApi getInstance() {
        return INSTANCE;
    }

    public void requestChannel(String from, IResponse<com.alibaba.fastjson.JSONObject> response) {
        post(CHANNEL_PATH, "from", from, null, new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Re-parsing the string form gives the caller a fastjson object separate from the
                // org.json one.
                response.onSuccess(com.alibaba.fastjson.JSON.parseObject(result.toString()));
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                response.onFailure(errorCode, errorMessage);
            }
        });
    }

    void reportActivation(String channel, boolean natural, IResponse<Object> response) {
        post(ACTIVATION_PATH, "activityChannel", channel, natural, response);
    }

    private void post(String path, String key, String value, Boolean natural, IResponse<? super JSONObject> response) {
        JSONObject data = new JSONObject();
        // A JSONException is ignored, so the request still goes out with whatever the body holds.
        try {
            data.put(key, value);
            // putOpt skips null, so requestChannel bodies carry no isNatureChannel key.
            data.putOpt("isNatureChannel", natural);
        } catch (JSONException ignored) {
        }
        // String.valueOf turns a missing message into the text "null" rather than a null argument.
        SceneNetRequest.post(SceneAdSdk.getApplication(), path, data, response::onSuccess, error -> response.onFailure(String.valueOf(error.networkResponse != null ? error.networkResponse.statusCode : -1), String.valueOf(error.getMessage())));
    }
}
