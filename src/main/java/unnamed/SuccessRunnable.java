/*
 * Runs on the main thread and, when a callback is present, converts the JSON reply with fastjson
 * before calling onSuccess.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;

import org.json.JSONObject;

public class SuccessRunnable implements Runnable {

    public final SuccessListener outer;
    public final JSONObject response;

    public SuccessRunnable(SuccessListener outer, JSONObject response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void run() {
        if (outer.callback != null) {
            Object result;
            try {
                // The target type is the first type argument of the first interface that the
                // callback's class directly declares. If that lookup or the parse fails, the reply
                // is parsed as ApiResult instead.
                final ParameterizedType type = (ParameterizedType) outer.callback.getClass().getGenericInterfaces()[0];

                result = JSON.parseObject(response.toString(), type.getActualTypeArguments()[0]);
            } catch (Exception e) {
                result = JSON.parseObject(response.toString(), ApiResult.class);
            }
            outer.callback.onSuccess(result);
        }
    }
}
