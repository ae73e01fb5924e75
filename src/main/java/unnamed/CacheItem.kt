/*
 * One scanned file, located by a path or a content Uri, either of which may be null, together with
 * its byte size and display texts.
 */
package unnamed

import android.net.Uri

/**
 * 缓存扫描结果里的一个文件
 */
class CacheItem : ListEntry {
    var size: Long = 0L
    var sizeText: String = ""
    var path: String? = null
    var uri: Uri? = null
    var label: String = ""
}
