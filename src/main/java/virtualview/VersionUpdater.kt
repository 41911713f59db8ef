package virtualview

import android.os.Handler
import android.os.Looper
import app.thread.BackgroundExecutor
import com.mi.global.shopcomponents.util.CommonUtils2
import com.mi.util.PrefUtils
import shop.ShopGlobalClient
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Keeps the virtual-view templates at the version that the server names: a new version's archive
 * is downloaded and unpacked into the template folder, the version is kept, and the caller is told
 * on the main thread. The same version, or no address, changes nothing.
 */
object VersionUpdater {
    private const val PREF_VERSION = "pref_key_virtual_view_version"

    fun templateDir(): File = File(ShopGlobalClient.getContext().filesDir, "virtualview")

    fun update(url: String?, version: String?, onUpdated: () -> Unit) {
        if (url.isNullOrEmpty() || version.isNullOrEmpty()) return
        val context = ShopGlobalClient.getContext()
        if (version == PrefUtils.getStringPref(context, PREF_VERSION, "")) return
        BackgroundExecutor.runOnBackground {
            val archive = File(context.cacheDir, "virtualview-$version.zip")
            try {
                download(url, archive)
                val dir = templateDir()
                dir.mkdirs()
                if (CommonUtils2.FileUtils.unzip(archive.absolutePath, dir.absolutePath)) {
                    PrefUtils.setStringPref(context, PREF_VERSION, version)
                    Handler(Looper.getMainLooper()).post { onUpdated() }
                }
            } catch (e: Exception) {
                // A failed download keeps the templates and the version that were there.
            } finally {
                archive.delete()
            }
        }
    }

    private fun download(url: String, target: File) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw java.io.IOException("HTTP " + connection.responseCode)
            }
            connection.inputStream.use { input ->
                target.outputStream().use { output -> input.copyTo(output) }
            }
        } finally {
            connection.disconnect()
        }
    }
}
