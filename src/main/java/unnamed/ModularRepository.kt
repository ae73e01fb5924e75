package unnamed

import org.json.JSONObject

/**
 * 模块化页面的数据来源: 按模块 id 取模块列表
 */
abstract class ModularRepository {

    abstract fun requestData(modularId: Int, onSuccess: (JSONObject) -> Unit, onError: (String?) -> Unit)
}
