/*
 * Walks a folder tree recursively. It either sums the lengths of all files or collects the files
 * whose names contain a text, ignoring case.
 */
package unnamed

import java.io.File

/**
 * 目录遍历: 目录大小、按文件名查找
 */
object FileSearch {

    fun getDirSize(dir: File?): Long {
        if (dir == null || !dir.exists()) return 0L
        // A plain file counts as its own length; a folder whose listing fails (listFiles null)
        // counts as 0.
        if (dir.isFile) return dir.length()
        return dir.listFiles()?.sumOf { getDirSize(it) } ?: 0L
    }

    /** dir 下(含子目录)文件名包含 filter 的文件, 不区分大小写 */
    fun findFiles(dir: File?, filter: String): List<File> {
        val result = mutableListOf<File>()
        // Anything but an existing folder gives an empty list; only file names are matched, and
        // folder names never are.
        if (dir != null && dir.isDirectory) collect(dir, filter, result)
        return result
    }

    private fun collect(dir: File, filter: String, result: MutableList<File>) {
        dir.listFiles()?.forEach {
            if (it.isDirectory) collect(it, filter, result)
            else if (it.name.contains(filter, ignoreCase = true)) result.add(it)
        }
    }
}
