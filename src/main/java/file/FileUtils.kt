package file

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/**
 * Files as the media APIs take them.
 */
object FileUtils {
    /**
     * A path that already carries a scheme (content://, file://, http://) is parsed as it is; a
     * plain file path becomes a file Uri.
     */
    @JvmStatic
    fun getUri(context: Context, path: String): Uri {
        val uri = Uri.parse(path)
        return if (uri.scheme.isNullOrEmpty()) Uri.fromFile(File(path)) else uri
    }

    /**
     * The media store's content Uri of an image file: its row when the store has one, else a row
     * added for the file. Null when neither exists (no such file, or the store refuses it).
     */
    @JvmStatic
    fun getImageContentUri(context: Context, path: String?): Uri? =
        contentUri(context, path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

    /** The same as [getImageContentUri], for a video file. */
    @JvmStatic
    fun getVideoContentUri(context: Context, path: String?): Uri? =
        contentUri(context, path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)

    private fun contentUri(context: Context, path: String?, table: Uri): Uri? {
        if (path.isNullOrEmpty()) return null
        val parsed = Uri.parse(path)
        if (parsed.scheme == "content") return parsed
        val filePath = if (parsed.scheme == "file") parsed.path ?: return null else path
        val resolver = context.contentResolver
        try {
            resolver.query(table, arrayOf(MediaStore.MediaColumns._ID),
                MediaStore.MediaColumns.DATA + "=?", arrayOf(filePath), null)?.use { c ->
                if (c.moveToFirst()) return Uri.withAppendedPath(table, c.getLong(0).toString())
            }
        } catch (e: Exception) {
            // No media store to ask: fall through to adding the file.
        }
        if (!File(filePath).exists()) return null
        return try {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DATA, filePath)
            resolver.insert(table, values)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The file behind a Uri: a file Uri's path, the media store's DATA column of a content Uri,
     * or else a copy of the content in the cache folder. Null when the content can't be read.
     */
    @JvmStatic
    fun getFileFromUri(context: Context, uri: Uri?): File? {
        if (uri == null) return null
        if (uri.scheme == null || uri.scheme == "file") return uri.path?.let { File(it) }
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { c ->
                if (c.moveToFirst()) {
                    val data = c.getString(0)
                    if (!data.isNullOrEmpty() && File(data).exists()) return File(data)
                }
            }
        } catch (e: Exception) {
            // Not a media store Uri: copy its content below.
        }
        return try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            val out = File(context.cacheDir, "uri_" + System.currentTimeMillis() + "_" + (uri.lastPathSegment ?: "file").replace('/', '_'))
            input.use { i -> FileOutputStream(out).use { o -> i.copyTo(o) } }
            out
        } catch (e: Exception) {
            null
        }
    }

    /** The path of the file behind a Uri, as [getFileFromUri] finds it; null when there is none. */
    @JvmStatic
    fun getFilePathFromUri(context: Context, uri: Uri?): String? = getFileFromUri(context, uri)?.absolutePath

    /**
     * Copies a file. A folder as the target takes the copy under the source's name; an existing
     * target is replaced only when overwrite is true. Returns whether the copy was made.
     */
    @JvmStatic
    fun copyFile(source: File, target: File, overwrite: Boolean): Boolean {
        val dest = if (target.isDirectory) File(target, source.name) else target
        if (!source.isFile || (dest.exists() && !overwrite)) return false
        return try {
            source.copyTo(dest, overwrite = true)
            true
        } catch (e: Exception) {
            false
        }
    }
}
