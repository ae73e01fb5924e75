package unnamed

/**
 * Holds the display fields of one native ad plus its id and sensorName, all mutable.
 */
data class NativeAdInfo(
    var title: String?, // 广告标题
    var desc: String?, // 描述
    var iconSrc: Any?, // 图标地址或实例
    var btnText: String?, // 按钮内容
    var suggestion: String?, // 广告建议
    var action: String?,
    var adId: String,
    var sensorName : String
)
