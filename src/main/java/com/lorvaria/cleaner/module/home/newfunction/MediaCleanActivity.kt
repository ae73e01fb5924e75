/*
 * Base for screens that list one kind of media file and delete them together. Subclasses implement
 * findFiles, for which query is provided, and ToolListActivity runs it on a background thread
 * through load. Each file becomes a row that carries its MediaFile as tag, and summary counts the
 * rows and totals their sizes. onCreate loads only when every read permission is granted and
 * otherwise asks first. onAction deletes every listed file, and the list reloads after direct
 * deletes or when a system delete prompt returns.
 */
package com.lorvaria.cleaner.module.home.newfunction

import android.Manifest
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.format.Formatter
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.lorvaria.cleaner.R

/**
 * 从媒体库找出一类文件, 列出并一键删除
 */
abstract class MediaCleanActivity : ToolListActivity() {

    class MediaFile(val uri: Uri, val name: String, val size: Long)

    override val actionRes = R.string.media_clean_action

    /** 后台线程: 要清理的文件 */
    abstract fun findFiles(): List<MediaFile>

    /**
     * API 33 and later split storage reads into per-media permissions, so images and video are
     * requested there; older versions ask for the single external-storage permission.
     */
    private val readPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (readPermissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) reload()
        else ActivityCompat.requestPermissions(this, readPermissions, REQUEST_READ)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_READ) return
        // An empty result array means the request was interrupted; like a denial, it shows the
        // no-permission summary and loads nothing.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) reload()
        else showSummary(getString(R.string.media_clean_no_permission))
    }

    /** 查询媒体库: _ID, DISPLAY_NAME, SIZE */
    protected fun query(collection: Uri, selection: String?, args: Array<String>?): List<MediaFile> {
        val files = ArrayList<MediaFile>()
        val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE)
        // use closes the cursor, and a null cursor yields an empty list. Indexes 0 to 2 follow the
        // projection order, so reordering the projection breaks them.
        contentResolver.query(collection, projection, selection, args, null)?.use { c ->
            while (c.moveToNext()) {
                files.add(MediaFile(ContentUris.withAppendedId(collection, c.getLong(0)), c.getString(1) ?: "", c.getLong(2)))
            }
        }
        return files
    }

    /**
     * Sizes are formatted for the device locale; the MediaFile rides along as tag so summary and
     * onAction can read its size and URI.
     */
    override fun load(): List<Row> = findFiles().map { Row(it.name, Formatter.formatFileSize(this, it.size), it) }

    /**
     * For example, three rows of 1,000,000 bytes each pass count 3 and a formatted 3,000,000-byte
     * total to the string.
     */
    override fun summary(rows: List<Row>): CharSequence =
        getString(R.string.media_clean_summary, rows.size, Formatter.formatFileSize(this, rows.sumOf { (it.tag as MediaFile).size }))

    override fun onAction() {
        val uris = rows.map { (it.tag as MediaFile).uri }
        if (uris.isEmpty()) return
        // On API 30 and later, one createDeleteRequest covers all URIs and the system asks the
        // user to confirm. The answer comes back to onActivityResult under REQUEST_DELETE, which
        // reloads for any result code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 分区存储: 由系统确认删除
            val request = MediaStore.createDeleteRequest(contentResolver, uris)
            startIntentSenderForResult(request.intentSender, REQUEST_DELETE, null, 0, 0, 0)
            return
        }
        // Before API 30, files are deleted one by one. On API 29, a RecoverableSecurityException
        // launches the system's consent prompt and stops the loop, so later files wait for the
        // next tap. Any other SecurityException skips that file and the loop continues.
        for (uri in uris) {
            try {
                contentResolver.delete(uri, null, null)
            } catch (e: SecurityException) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e is RecoverableSecurityException) {
                    startIntentSenderForResult(e.userAction.actionIntent.intentSender, REQUEST_DELETE, null, 0, 0, 0)
                    return
                }
            }
        }
        // Reloads so the list and summary show only what is left.
        reload()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_DELETE) reload()
    }

    companion object {
        /**
         * These request codes tell the permission callback apart from the delete-result callback.
         */
        private const val REQUEST_READ = 3101
        private const val REQUEST_DELETE = 3102
    }
}
