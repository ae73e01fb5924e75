/*
 * Lists media store files whose stored path contains "/WeiXin/" or "/com.tencent.mm/", using
 * MediaCleanActivity's query and screen under its own title.
 */
package com.lorvaria.cleaner.module.home.weixin

import android.provider.MediaStore
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.newfunction.MediaCleanActivity

/**
 * 微信清理: 微信保存到手机的图片, 视频与文件
 */
class WechatCleanActivity : MediaCleanActivity() {

    override val titleRes = R.string.wechat_clean_title

    /**
     * The DATA path column is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    override fun findFiles(): List<MediaFile> =
        query(MediaStore.Files.getContentUri("external"),
            MediaStore.MediaColumns.DATA + " LIKE ? OR " + MediaStore.MediaColumns.DATA + " LIKE ?",
            arrayOf("%/WeiXin/%", "%/com.tencent.mm/%"))
}
