/*
 * Offers small helpers to the bridge: an argument presence check used by HybridJsBridge and the
 * reading of bundled asset text used to load the default config.
 */
package app.hybrid.bridge

import android.content.Context
import logging.Logger
import java.io.InputStream
import java.util.Scanner

object HybridUtil {

    /**
     * Returns true only if every argument is non-null and non-empty. With no arguments it returns
     * true.
     */
    fun allNotEmpty(vararg strings: String?): Boolean {
        for (s in strings) {
            if (s == null || s.isEmpty()) return false
        }
        return true
    }

    /**
     * Returns the asset's lines, each followed by a newline, so a file without a trailing newline
     * gains one. Any error is logged and yields an empty string. The finally block closes the
     * stream even when reading fails.
     */
    fun readAssetText(context: Context, fileName: String): String {
        var inputStream: InputStream? = null
        try {
            inputStream = context.assets.open(fileName)
            val sb = StringBuilder()
            Scanner(inputStream).apply {

                while (hasNextLine()) {
                    sb.append(nextLine()).append('\n')
                }
                close()
            }
            return sb.toString()

        } catch (e: Exception) {
            Logger.info("HybridUtil", "getAssetContent error")
            return ""
        } finally {
            inputStream?.let {
                try {
                    it.close()
                } catch (e: Exception) {
                    Logger.info("HybridUtil", "close file error")
                }
            }
        }
    }
}
