/*
 * Lists videos whose DURATION in milliseconds is between 1 and 60000 inclusive, so zero-length
 * entries and rows without a duration are left out.
 */
package com.lorvaria.cleaner.module.home.shortvideo

import android.provider.MediaStore
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.newfunction.MediaCleanActivity

/**
 * 短视频清理: 一分钟以内的视频
 */
class ShortVideoCleanActivity : MediaCleanActivity() {

    override val titleRes = R.string.short_video_title

    override fun findFiles(): List<MediaFile> =
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.VideoColumns.DURATION + " BETWEEN 1 AND ?", arrayOf("60000"))
}
