/*
 * Shows a list of permission entries loaded from a remote config and lets the user grant them or
 * jump to this app's system settings page. onCreate starts requestFetchData, whose handler turns
 * each "permission_manage" config item into a PermissionData, drops entries that do not apply on
 * this device, and then calls showContent to swap the loading view for the list. The activity and
 * its adapter share the permissions list. refreshPermissionStates rewrites each entry's isOpen
 * from the live grant state when the list is first shown and on every onStart, so the switches
 * update after returning from settings.
 */
package com.mi.global.shopcomponents.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.StringRes
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.newmodel.config.Item
import com.mi.global.shopcomponents.newmodel.config.NewConfigResult
import com.mi.global.shopcomponents.newmodel.settings.PermissionData
import com.mi.global.shopcomponents.util.ConnectionHelper
import databinding.ActivityPermissionManageBinding
import databinding.ItemPermissionBinding
import com.mi.util.RequestManager
import app.permission.PermissionCallback
import app.permission.PermissionUtil
import app.shop.request.ApiRequest
import app.shop.request.ApiRequest2
import app.shop.request.ShopResponseHandler
import java.util.ArrayList

class PermissionManageActivity : BaseActivity() {

    companion object

    private var binding: ActivityPermissionManageBinding? = null
    /**
     * Filled only by a successful fetch and handed by reference to the adapter, so isOpen changes
     * made here appear once notifyDataSetChanged runs.
     */
    private val permissions = ArrayList<PermissionData>()

    /**
     * Also reached through retryFetchData from the error view's reload button, so every attempt
     * starts by hiding the list and showing the loader.
     */
    private fun requestFetchData() {
        binding?.recyclerView?.visibility = View.GONE
        binding?.loadingView?.visibility = View.VISIBLE
        binding?.loadingView?.startLoading(false)

        // buildUpon().toString() adds nothing, so the config URL is used unchanged.
        val url = Uri.parse(ConnectionHelper.getConfigUrl())
            .buildUpon()
            .toString()
        val listener = object : ShopResponseHandler<NewConfigResult>() {
            override fun success(result: NewConfigResult?) {
                val configItemMap = result?.data
                val configItem = configItemMap?.get("permission_manage")
                // A missing result, data map, key or item list all become an empty list, so
                // showContent still runs and shows an empty list.
                val items: List<Item?> = configItem?.item ?: emptyList()
                for (item in items) {
                    val permissionData = PermissionData()

                    val title = item?.content?.get("title") ?: ""
                    permissionData.title = title

                    val description = item?.content?.get("desc") ?: ""
                    permissionData.desc = description

                    // One entry may name several permissions separated by commas, for example
                    // "android.permission.CAMERA,android.permission.RECORD_AUDIO", which later
                    // becomes a two-element array that is checked and requested as one row.
                    val permissionString = item?.content?.get("permission") ?: ""
                    val permission = permissionString.trim()

                    // Entries that do not apply on this device are left out
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // contains matches a substring, so an entry that lists GET_ACCOUNTS
                        // together with other permissions is dropped whole on API 26 and above.
                        if (permission.contains(Manifest.permission.GET_ACCOUNTS)) {
                            continue
                        }
                    }

                    // The package check runs once per item; when it is true, any entry that
                    // mentions READ_PHONE_STATE is skipped.
                    if (isCloudServiceSystemApp(this@PermissionManageActivity)) {
                        if (permission.contains("android.permission.READ_PHONE_STATE")) {
                            continue
                        }
                    }

                    val permissionList = permission.split(",").toTypedArray()
                    permissionData.permission = permissionList

                    permissions.add(permissionData)
                }
                // Runs after the loop even when every item was skipped.
                showContent()
            }

            override fun error(errorCode: Int, errorMsg: String?) {
                showLoadError()
            }

            override fun error(errorCode: String?) {
                showLoadError()
            }
        }
        // Both request types get the same URL, result class and listener; ShopApp.isGo() only
        // chooses which one is built.
        val request: Request<*> = if (ShopApp.isGo()) {
            ApiRequest2(
                url,
                NewConfigResult::class.java,
                listener
            )
        } else {
            ApiRequest(
                url,
                NewConfigResult::class.java,
                listener
            )
        }
        // The tag lets onDestroy cancel this request so the handler does not touch views after the
        // activity is gone.
        request.setTag("PermissionManageActivity")
        RequestManager.getInstance().addRequest(request)
    }

    private fun initContent() {
        // States are refreshed before the adapter is attached, so the new adapter binds with
        // current values on its first pass.
        refreshPermissionStates()
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        val permissionAdapter = PermissionAdapter(this, permissions)
        binding?.recyclerView?.adapter = permissionAdapter
    }

    private fun showContent() {
        binding?.loadingView?.stopLoading(true)
        binding?.loadingView?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.VISIBLE
        initContent()
    }

    private fun showLoadError() {
        binding?.loadingView?.stopLoading(true)
        binding?.loadingView?.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
    }

    /**
     * Returns true only when the package is installed and has FLAG_SYSTEM set. A missing package
     * makes getPackageInfo throw, which is caught, so the result stays false.
     */
    private fun isCloudServiceSystemApp(context: Context): Boolean {
        val pm = context.packageManager
        var isSystemCloud = false
        try {
            val cloudPackage = "com.miui.cloudservice"
            val packageInfo = pm.getPackageInfo(cloudPackage, 0)
            val applicationInfo = packageInfo.applicationInfo ?: return false
            isSystemCloud = (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return isSystemCloud
    }

    private fun retryFetchData() {
        requestFetchData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionManageBinding.inflate(layoutInflater)
        setCustomContentView(binding!!.root)
        setTitle(StringRes.permission_manage_title)
        mBackView.visibility = View.VISIBLE
        mCartView.visibility = View.INVISIBLE
        binding?.loadingView?.setBgColor(0)
        binding?.loadingView?.setOnErrorReloadButtonClick {
            retryFetchData()
        }
        requestFetchData()
    }

    override fun onDestroy() {
        super.onDestroy()
        RequestManager.getInstance().cancelRequests("PermissionManageActivity")
    }

    override fun onStart() {
        super.onStart()
        // On the first start the list is usually still empty because the fetch is asynchronous.
        // Later starts, such as coming back from the settings screen, re-read the grant state.
        refreshPermissionStates()
    }

    private fun refreshPermissionStates() {
        for (permissionData in permissions) {
            val permissionArray = permissionData.permission
            // The entry's whole permission array is passed in one call, so a multi-permission row
            // has a single on/off state.
            permissionData.isOpen = PermissionUtil.hasPermissions(this, *permissionArray)
        }
        binding?.recyclerView?.adapter?.notifyDataSetChanged()
    }

    private class PermissionViewHolder(itemView: View, val itemBinding: ItemPermissionBinding) : RecyclerView.ViewHolder(
        itemView
    )

    private class PermissionAdapter(private val mActivity: PermissionManageActivity, private val permissions: List<PermissionData>?) : RecyclerView.Adapter<PermissionViewHolder>() {

        override fun getItemCount(): Int {
            return permissions?.size ?: 0
        }

        override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
            val permissionData = permissions?.get(position)
            val itemBinding = holder.itemBinding
            itemBinding.titleText.text = permissionData?.title ?: ""
            itemBinding.descText.text = permissionData?.desc ?: ""
            val switchButton = itemBinding.switchButton
            val isOpen = permissionData?.isOpen ?: false
            switchButton.isChecked = isOpen
            // The switch ignores touches itself. Only the row click below acts, and the checked
            // state changes only through a refresh or a grant.
            switchButton.isClickable = false
            switchButton.isFocusable = false
            itemBinding.itemLayout.setOnClickListener { v ->
                onItemSwitchClick(itemBinding, permissionData, v)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
            val itemBinding = ItemPermissionBinding.inflate(LayoutInflater.from(mActivity), parent, false)
            return PermissionViewHolder(itemBinding.root, itemBinding)
        }

        private fun onItemSwitchClick(itemBinding: ItemPermissionBinding, permissionData: PermissionData?, view: View) {
            // A granted permission cannot be revoked from inside the app, so a checked row sends
            // the user to the system settings page instead.
            if (itemBinding.switchButton.isChecked) {
                openAppSettings()
                return
            }

            // A null entry or a null permission array makes the click do nothing.
            if (permissionData == null) return
            val permissions = permissionData.permission
            permissions ?: return

            PermissionUtil.requestPermissions(mActivity, object : PermissionCallback {
                override fun onGranted() {
                    permissionData.isOpen = true
                    notifyDataSetChanged()
                }

                override fun onDenied() {
                    // If the system will not show a rationale for any one of the permissions, as
                    // happens after a permanent denial, a new request would not show a dialog, so
                    // settings is opened once and the loop stops.
                    for (permission in permissions) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                            openAppSettings()
                            break
                        }
                    }
                }

                override fun onComplete() {
                }
            }, *permissions)
        }

        private fun openAppSettings() {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            )
            // NEW_TASK lets the settings screen start as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val uri = Uri.fromParts("package", mActivity.packageName, null)
            intent.data = uri
            // Starting only when an activity resolves the intent avoids an
            // ActivityNotFoundException on devices without this settings screen.
            if (intent.resolveActivity(mActivity.packageManager) != null) {
                mActivity.startActivity(intent)
            }
        }
    }
}
