/*
 * Shows a list of permissions: the entries come from the server config under permission_manage,
 * and each entry's isOpen flag reflects whether the app holds its permissions. loadData starts the
 * fetch behind a loading view. On success the callback fills permissionList, then showContent
 * swaps the empty view for the list and attaches the adapter. Any error shows a network error
 * whose reload button repeats the fetch. onStart re-checks the permissions each time the screen
 * becomes visible, and onDestroy cancels the request by its tag.
 */
package com.mi.global.user.ui

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.activity.CommonBaseActivity
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.newmodel.config.NewConfigResult
import com.mi.global.shopcomponents.newmodel.settings.PermissionData
import com.mi.global.shopcomponents.request.GoRequest
import com.mi.global.shopcomponents.request.GsonRequest
import com.mi.global.shopcomponents.request.RequestCallback
import com.mi.global.shopcomponents.util.ApiUrls
import com.mi.global.user.R
import devicelist.PermissionAdapter
import shop.binding2.EmptyListLayoutBinding
import com.mi.util.RequestManager
import com.mi.util.permission.PermissionUtils

@Route(path = "/user/permission")
class PermissionActivity : CommonBaseActivity<EmptyListLayoutBinding>() {

    /**
     * Filled by the fetch callback and read by PermissionAdapter; refreshPermissionStatus rewrites
     * each entry's isOpen in place.
     */
    private val permissionList = mutableListOf<PermissionData>()

    companion object Navigator {
        fun navigate(context: Context) {
            ARouter.getInstance().build("/user/permission").navigation(context)
        }
    }

    override fun onRecorderActivityPageRenderTime() {
        recorderPageRenderTime("PermissionActivity", "user_setting_permission", "/user/setting/permission")
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the rows are re-checked on return from another screen; before
        // the fetch finishes the list is empty and the adapter is still null.
        refreshPermissionStatus()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_permission_manager
    }

    override fun initView() {
        bindingView.setLifecycleOwner(this)
        setTitle(R.string.permission_list)
        mBackView.visibility = View.VISIBLE
        mCartView.visibility = View.INVISIBLE
    }

    override fun loadData(isFromCache: Boolean) {
        val activity = this
        // The reload button on the error view runs the same fetch again.
        bindingView.emptyView.setOnErrorReloadButtonClick { activity.requestFetchData() }
        requestFetchData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (RequestManager.getRequestQueue() != null) {
            // Cancels by the same tag that requestFetchData sets on its request.
            RequestManager.getRequestQueue().cancelAll("PermissionActivity")
        }
    }

    private fun initContent() {
        refreshPermissionStatus()
        bindingView.listView.setLayoutManager(LinearLayoutManager(this))
        bindingView.listView.setAdapter(PermissionAdapter(this, permissionList))
    }

    private fun refreshPermissionStatus() {
        for (permissionData in permissionList) {
            // All of the entry's permissions are passed to PermissionUtils.hasPermissions in one
            // call.
            permissionData.isOpen = PermissionUtils.hasPermissions(this, *permissionData.permission)
        }
        // The adapter is null until initContent attaches it, hence the safe call.
        bindingView.listView.adapter?.notifyDataSetChanged()
    }

    private fun requestFetchData() {
        bindingView.listView.visibility = View.GONE
        bindingView.emptyView.visibility = View.VISIBLE
        bindingView.emptyView.startLoading(false)
        val builder = Uri.parse(ApiUrls.getConfigUrl()).buildUpon()
        val callback = object : RequestCallback<NewConfigResult>() {
            override fun success(result: NewConfigResult?) {
                onLoadDataTime(SystemClock.elapsedRealtime())
                val data = result?.data?.get("permission_manage")
                // A missing result, data map, permission_manage section or item list gives an
                // empty loop, and the list is then shown with no rows.
                val items = if (result != null && result.data != null && data != null) data.item else null
                for (item in items ?: listOf()) {
                    val permissionData = PermissionData()
                    permissionData.title = item?.content?.get("title") ?: ""
                    permissionData.desc = item?.content?.get("desc") ?: ""
                    // A comma-separated string; e.g. "a,b" becomes ["a", "b"]. Only the whole
                    // string is trimmed, so spaces after commas stay in the names.
                    val permissions = (item?.content?.get("permission") ?: "").trim()
                    // Entries naming GET_ACCOUNTS are skipped on Android O and above, and entries
                    // naming READ_PHONE_STATE are skipped when isCloudServiceInstalled is true.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && permissions.contains(
                            "android.permission.GET_ACCOUNTS")) continue
                    if (isCloudServiceInstalled(this@PermissionActivity) && permissions.contains(
                            "android.permission.READ_PHONE_STATE")) continue
                    permissionData.permission = permissions.split(",").toTypedArray()
                    permissionList.add(permissionData)
                }
                showContent()
            }

            override fun error(errorMsg: String?) {
                showNetworkError()
            }

            override fun error(errorCode: Int, errorMsg: String?) {
                showNetworkError()
            }
        }

        // Both request types take the same URL, result class and callback; ShopApp.isGo picks
        // which one is used.
        val request = if (ShopApp.isGo()) {
            GoRequest(builder.toString(), NewConfigResult::class.java, callback)
        } else {
            GsonRequest(builder.toString(), NewConfigResult::class.java, callback)
        }

        // This tag is what onDestroy passes to cancelAll.
        request.setTag("PermissionActivity")
        RequestManager.getRequestQueue(applicationContext).add(request)

    }

    /**
     * True only when the named package is installed and its application flags include FLAG_SYSTEM.
     * If getPackageInfo throws, for example because the package is missing, the catch returns
     * false.
     */
    private fun isCloudServiceInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo("com.miui.cloudservice", 0).applicationInfo.flags and
                    ApplicationInfo.FLAG_SYSTEM != 0
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
    }

    /**
     * Each successful fetch ends here, so initContent re-checks the permissions and attaches a new
     * adapter over permissionList.
     */
    private fun showContent() {
        bindingView.emptyView.stopLoading(true)
        bindingView.emptyView.setVisibility(View.GONE)
        bindingView.listView.setVisibility(View.VISIBLE)
        initContent()
    }

    private fun showNetworkError() {
        bindingView.emptyView.stopLoading(true)
        // The list stays hidden; the empty view shows the network error state with its reload
        // button.
        bindingView.emptyView.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
    }

}
