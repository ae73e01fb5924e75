/*
 * Turns a raw JSON request into the bean list the modular view model asks for.
 */
package unnamed

import com.obraren.toolmodularui.ModularViewModel
import com.obraren.toolmodularui.bean.ModularBean
import org.json.JSONObject

/**
 * 模块化页面的数据来源: 按模块 id 取模块列表, 作为 ModularViewModel 的 Source 交给页面
 */
abstract class ModularRepository : ModularViewModel.Source {

    abstract fun requestData(modularId: Int, onSuccess: (JSONObject) -> Unit, onError: (String?) -> Unit)

    /**
     * On success the list is parsed from a decoded field of the answer. Any failure reaches the
     * callback as null, and the error message is dropped.
     */
    override fun request(modularId: Int, callback: (List<ModularBean>?) -> Unit) {
        requestData(modularId, { json ->
            callback(JsonUtils.parseList(json.optString(StringDecoder.decode("")), ModularBean::class.java))
        }, { callback(null) })
    }
}
