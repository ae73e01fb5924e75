/*
 * Finds duplicate images by grouping them on size first and then hashing only the groups of equal
 * size with MD5. It returns every copy after the first in each hash group.
 */
package com.lorvaria.cleaner.module.home.duplicate.activity

import android.provider.MediaStore
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.newfunction.MediaCleanActivity
import java.security.MessageDigest

/**
 * 重复照片: 大小相同且内容 (MD5) 相同的图片, 每组保留一张
 */
class DuplicatePhotoActivity : MediaCleanActivity() {

    override val titleRes = R.string.duplicate_photo_title

    private fun md5(file: MediaFile): String? = try {
        contentResolver.openInputStream(file.uri)?.use { input ->
            val digest = MessageDigest.getInstance("MD5")
            // The file is hashed in 64 KiB chunks, so it is never loaded whole.
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
            // Each digest byte becomes two lowercase hex digits.
            digest.digest().joinToString("") { "%02x".format(it) }
        }
    } catch (e: Exception) {
        // A file that cannot be opened or read gets null and is left out of every group.
        null
    }

    override fun findFiles(): List<MediaFile> =
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.SIZE + ">0", null)
            .groupBy { it.size }.values.filter { it.size > 1 }
            .flatMap { sameSize -> sameSize.groupBy { md5(it) }.filterKeys { it != null }.values.flatMap { it.drop(1) } }
}
