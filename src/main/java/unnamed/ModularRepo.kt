package unnamed

import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.blankj.utilcode.util.Utils
import org.json.JSONObject

/**
 * 从服务端取模块化页面数据
 */
class ModularRepo : ModularRepository() {

    override fun requestData(modularId: Int, onSuccess: (JSONObject) -> Unit, onError: (String?) -> Unit) {
        val body = JSONObject().put(StringDecoder.decode(""), modularId)
        val request = JsonObjectRequest(
            Request.Method.POST, StringDecoder.decode(""), body,
            { response -> onSuccess(response) },
            { error -> onError(error.message) }
        )
        try {
            queue.add(request)
        } catch (e: Exception) {
            onError(e.message)
        }
    }

    companion object {
        private val queue by lazy { Volley.newRequestQueue(Utils.getApp()) }
    }
}
