package file

import android.content.Context
import android.net.Uri
import java.io.File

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
}
