/*
 * Each constant carries the MediaStore content Uri to query; VIDEO points at videos on primary
 * external storage.
 */
package com.lorvaria.base.utils

import android.net.Uri
import android.provider.MediaStore

/**
 * 媒体查询的类型
 */
enum class MediaArgsType(val contentUri: Uri) {
    VIDEO(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
}
