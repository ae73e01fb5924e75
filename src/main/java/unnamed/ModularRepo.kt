/*
 * Fetches modular page data through the shared Volley layer.
 */
package unnamed

import org.json.JSONObject

/**
 * 从服务端取模块化页面数据 (经 app 的请求层, 服务器地址为 app 的设置)
 */
class ModularRepo : ModularRepository() {

    /**
     * Puts modularId into a JSON body under a decoded key and POSTs it to a decoded path. A
     * failure, or a missing server host, reaches onError with the error's message, which can be
     * null.
     */
    override fun requestData(modularId: Int, onSuccess: (JSONObject) -> Unit, onError: (String?) -> Unit) {
        val body = JSONObject().put(StringDecoder.decode(""), modularId)
        NetworkManager2.getInstance().post(StringDecoder.decode(""), body, { response -> onSuccess(response) },
            { error -> onError(error.message) })
    }
}
