/*
 * Lists the media of one MediaStore collection as path, size and content uri. Every row of the
 * query becomes one entry, and its uri is built from the collection uri and the row id. A missing
 * permission yields whatever was read before the failure, usually an empty list.
 */
package unnamed

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import com.blankj.utilcode.util.Utils
import com.lorvaria.base.utils.MediaArgsType

/**
 * 通过 MediaStore 查询设备上的媒体文件
 */
object MediaRepository {

    class MediaFile(val path: String?, val size: Long, val uri: Uri)

    fun queryMedia(args: MediaArgsType): List<MediaFile> {
        val result = mutableListOf<MediaFile>()
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE
        )
        try {
            // A null cursor leaves the list empty; use closes the cursor even if a row throws.
            Utils.getApp().contentResolver.query(args.contentUri, projection, null, null, null)?.use { cursor ->
                while (cursor.moveToNext()) {
                    // The indices follow the projection order: 0 is the id, 1 the file path (which
                    // can be null), 2 the size.
                    val id = cursor.getLong(0)
                    result.add(MediaFile(cursor.getString(1), cursor.getLong(2), ContentUris.withAppendedId(args.contentUri, id)))
                }
            }
        } catch (e: SecurityException) {
            // 没有存储权限时无结果
        }
        return result
    }
}
