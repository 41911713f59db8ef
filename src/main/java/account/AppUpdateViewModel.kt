/*
 * Sends two network requests through the inherited request helper and publishes their results as
 * LiveData. One request posts the privacy agreement status; the other checks for an app update.
 * The update check runs inside launchInScope and switches to the IO dispatcher. It hashes the
 * installed APK, then builds a query from version code, channel, hash and stored hotfix version
 * before sending it. Results are delivered with postValue, so observers receive them on the main
 * thread, whatever thread the callback ran on.
 */
package account

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import app.click.RequestViewModel
import app.resources.StringRes
import common.ProfileManager
import com.mi.util.PrefUtils
import com.mi.util.ToastUtils
import app.ui.helpers.UserPrefs
import app.utilholder.SerialFormat
import com.mi.global.shopcomponents.newmodel.PrivateResult
import com.mi.global.shopcomponents.newmodel.appversion.UpdateInfoNew
import com.mi.global.shopcomponents.newmodel.appversion.UpdateInfoResponse
import com.mi.global.shopcomponents.util.ChannelUtil
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.Md5Helper
import com.mi.util.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class AppUpdateViewModel(private val tag: String) : RequestViewModel(tag) {

    /**
     * Holds only the data field of an update response, not the whole response; it may be null.
     */
    val updateInfo = MutableLiveData<UpdateInfoNew?>()
    val privacyResult = MutableLiveData<PrivateResult?>()
    /**
     * 隐私政策上传
     *
     */
    fun fetchPrivacyStatus(){
        // Sends the privacy URL with is_agreed=false as a POST and posts the parsed PrivateResult.
        ConnectionHelper.getPrivacyAgreeUrl().toUri().buildUpon()
            .appendQueryParameter("is_agreed", "false").toString()
            .let {
                request(it, {
                    privacyResult.postValue(it)
                }, PrivateResult::class.java, UserPrefs.apiType,
                    isPost = true,
                )

            }
    }
    fun checkUpdate(context: Context){
        launchInScope {
            // APK 的 MD5 计算涉及文件读取，放到 IO 线程执行
            withContext(Dispatchers.IO) {
                // The hash sent to the server is taken from the APK file at the path
                // ProfileManager returns for this package.
                val path: String = ProfileManager.getApkPath(context, context.packageName)
                val md5: String = Md5Helper.computeFileMd5(File(path))
                Log.e("APKFileMd5", md5)
                ConnectionHelper.getCheckUpdateUrl().toUri().buildUpon().apply {
                    appendQueryParameter("version", "${Device.APP_VERSION_CODE}")
                    appendQueryParameter("channel", ChannelUtil.getChannel(context))
                    appendQueryParameter("md5", md5)
                    // hotfixVersion falls back to -1 when pref_hotfix_version has never been
                    // stored, so the server always receives a number.
                    appendQueryParameter(
                        "hotfixVersion",
                        "${PrefUtils.getIntPref(context, "pref_hotfix_version", -1)}"
                    )
                }.toString()
                    .let{
                        // On failure a short toast shows the check-failed text and updateInfo is
                        // not posted, so observers see no new value.
                        request(it, {
                            updateInfo.postValue(it.data)
                        }, UpdateInfoResponse::class.java, SerialFormat.JSON,
                            error = {
                                ToastUtils.show(context, StringRes.updateCheckFailed, Toast.LENGTH_SHORT)
                            })
                    }

            }
        }
    }
}
