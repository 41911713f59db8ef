/*
 * Lists permission groups as rows, each with a title, a description and a switch that mirrors the
 * entry's isOpen flag. The switch ignores touches, so only a tap on the row acts. That tap logs an
 * event, then opens this app's system settings page when the switch is on, or requests the entry's
 * permissions through PermissionUtil when it is off. A grant sets isOpen and rebinds all rows. A
 * denial opens the settings page when any of the permissions no longer calls for a rationale.
 */
package devicelist

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.newmodel.settings.PermissionData
import com.mi.global.shopcomponents.widget.SlidingButton
import com.mi.global.user.ui.PermissionActivity
import com.xiaomi.elementcell.font.CamphorTextView
import com.mi.mistatistic.sdk.EventTracker
import app.permission.PermissionCallback
import app.permission.PermissionUtil
import app.res2.IdRes
import app.res2.LayoutRes

class PermissionAdapter(private val mActivity: PermissionActivity, private val permissions: List<PermissionData>?) : RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder>() {

    fun bindPermission(holder: PermissionViewHolder, position: Int) {
        // Called only for positions below getItemCount, which is 0 for a null list. A null entry
        // still binds, with empty text and the switch off.
        val data = permissions?.get(position)

        holder.titleView.text = data?.title ?: ""
        holder.descView.text = data?.desc ?: ""

        val switchButton = holder.switchButton
        switchButton.isChecked = data?.isOpen ?: false
        // The switch takes no touches or focus, so the row's click listener is the only way in.
        // Its state changes only through isOpen and a rebind.
        switchButton.isClickable = false
        switchButton.isFocusable = false

        holder.itemView.setOnClickListener {
            val checked = holder.switchButton.isChecked
            // The event is keyed by the first permission name and carries the switch state as
            // "true" or "false".
            EventTracker.trackEvent(data?.permission?.get(0) ?: "", "permission_manage", "key", checked.toString())
            // A switch that is already on sends the user to the system settings page, where
            // turning it off is left to the system.
            if (checked) {
                openAppSettings()
            } else {
                data?.let {
                    val permissionArray = data.permission
                    permissionArray?.let {
                        PermissionUtil.requestPermissionGroups(mActivity, object : PermissionCallback {
                            override fun onGranted() {
                                // Changes the shared PermissionData entry so that the rebind draws
                                // the switch on.
                                data.isOpen = true
                                notifyDataSetChanged()
                            }

                            override fun onDenied() {
                                // On Android, a denied permission with no rationale to show has
                                // usually been blocked from further prompts. The first such
                                // permission opens the settings page once and the loop stops. If
                                // every permission still shows a rationale, nothing happens.
                                for (item in permissionArray) {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, item)) {
                                    } else {
                                        openAppSettings()
                                        break
                                    }
                                }
                            }

                            override fun onComplete() {

                            }

                        }, permissionArray)
                    }
                }
            }
        }
    }

    /**
     * Targets this package's details page in a new task. If resolveActivity returns null, no
     * activity handles the intent and nothing is started.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        with(intent) {
            data = Uri.fromParts("package", mActivity.packageName, null)
            resolveActivity(mActivity.packageManager)?.let {
                mActivity.startActivity(this)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
        val view = LayoutInflater.from(mActivity).inflate(LayoutRes.itemPermission, parent, false)
        return PermissionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return permissions?.size ?: 0
    }

    override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
        bindPermission(holder, position)
    }

    class PermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once when the holder is built and reused on each bind.
         */
        val titleView: CamphorTextView = itemView.findViewById(IdRes.permissionTitle) as CamphorTextView

        val descView: CamphorTextView = itemView.findViewById(IdRes.permissionDesc) as CamphorTextView

        val switchButton: SlidingButton = itemView.findViewById(IdRes.permissionSwitch) as SlidingButton

        private val divider: View = itemView.findViewById(IdRes.permissionDivider) as View
    }
}
