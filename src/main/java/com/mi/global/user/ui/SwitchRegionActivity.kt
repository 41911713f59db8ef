/*
 * Region picker reached through "/user/switchRegion". The list comes from RegionViewModel, and the
 * adapter's selectedIndex and hoverIndex are the shared state: both start at the view model's
 * selected position. Tapping a row moves the old selectedIndex into hoverIndex and the tapped row
 * into selectedIndex. Tapping save asks for confirmation, then applyRegionChange calls
 * RegionManager. After a 1.5 s loading pause it either relaunches the app and kills the process,
 * or finishes with RESULT_CANCELED.
 */
package com.mi.global.user.ui

import account.RegionViewModel
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Process
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import shop.binding2.TitleListLayoutBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.mi.global.shop.rn.MiRNAbilityProvider
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.activity.CommonBaseActivity
import com.mi.global.shopcomponents.locale.LocaleListAdapterNew
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.widget.dialog.CustomCancelDialog
import com.xiaomi.widget.recyclerview.manager.NestedLinearLayoutManager
import app.ui.AccessibilityHelper
import app.ui.CapitalizeUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.locale.MiLocaleEntity
import app.locale.RegionManager
import usercenter.R as UserR

/**
 * description:  switch region activity.
 */
@Route(path = "/user/switchRegion")
class SwitchRegionActivity : CommonBaseActivity<TitleListLayoutBinding>(),
    View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener {

    private val tag: String = SwitchRegionActivity::class.java.simpleName

    private val viewModel: RegionViewModel by viewModel { parametersOf(tag) }

    /**
     * Loaded once on first use in initView; later index lookups in showConfirmDialog and
     * applyRegionChange read this same list.
     */
    private val regionList: List<MiLocaleEntity> by lazy {
        viewModel.loadRegions()
    }

    private var adapter: LocaleListAdapterNew? = null

    private var handler: Handler? = null

    override fun getLayoutId(): Int = UserR.layout.activity_switch_region

    override fun initView() {
        bindingView.lifecycleOwner = this
        val localeAdapter = LocaleListAdapterNew(regionList)
        localeAdapter.setOnItemClickListener(this)
        adapter = localeAdapter

        setTitle(R.string.item_switch_region)
        bindingView.titleText.setOnClickListener(this)
        bindingView.titleText.setAccessibilityDelegate(AccessibilityHelper.buttonDelegate())

        // Until a row is tapped, both indices hold the same value, so applyRegionChange compares
        // an entry with itself.
        viewModel.selectedPosition.observeLiveData {
            if (it != null) {
                adapter!!.selectedIndex = (it)
                adapter!!.hoverIndex = (it)
            }
        }

        val recyclerView = bindingView.titleList
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = NestedLinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(SwitchRegionItemDecoration())
        recyclerView.adapter = adapter
        // Created without an explicit looper, so it posts to the looper of the thread that runs
        // initView; applyRegionChange uses it for the delayed finish.
        handler = Handler()
    }

    override fun loadData(isRefresh: Boolean) {
        onLoadDataTime(SystemClock.elapsedRealtime())
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Only a view with the save_region id opens the confirmation; super.onClick still receives
        // every click.
        if (v?.id == R.id.save_region) {
            showConfirmDialog()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        Log.w(tag, "onItemClick : position : $position")
        val adapter = this.adapter ?: return
        val newRegion = adapter.data
        // Rows with an empty region value cannot be selected and leave both indices unchanged.
        if (CapitalizeUtil.isEmpty(newRegion[position].region)) {
            return
        }
        // Example: with row 2 selected, tapping row 5 sets hoverIndex=2 and selectedIndex=5; then
        // only row 5's selected flag is true before the data is replaced.
        adapter.hoverIndex = adapter.selectedIndex
        adapter.selectedIndex = position
        for (i in newRegion.indices) {
            newRegion[i].selected = position == i
        }
        adapter.replaceData(newRegion)
    }

    private fun showConfirmDialog() {
        val builder = CustomCancelDialog.Builder(this)
        // The dialog names the entry at selectedIndex, and that description is later turned back
        // into an index by getSelectCountryId.
        val selectedRegion = regionList[adapter!!.selectedIndex].des
        val title =
            String.format(getString(R.string.country_select_dialog_title), selectedRegion)
        builder
            .setTitle(title)
            .setCancelable(true)
            .setPositiveButton(getString(R.string.ok)
            ) { dialog, which -> applyRegionChange(selectedRegion, dialog, which) }
            .setNegativeButton(getString(R.string.later), null)
        builder.create().show()
        builder.afterShow()
    }

    private fun applyRegionChange(selectedRegion: String, dialog: DialogInterface?, which: Int) {
        MiRNAbilityProvider.switchRegionClearPackage()
        val oldRegion = regionList[adapter!!.selectedIndex].region
        val newRegion = regionList[adapter!!.hoverIndex].region
        val oldLanguage = regionList[adapter!!.selectedIndex].lan
        val newLanguage = regionList[adapter!!.hoverIndex].lan

        // Regions are read at selectedIndex and hoverIndex. For example, entries with the same
        // region but different languages give false, and an entry compared with itself gives true.
        val needRestart = oldRegion != newRegion || oldLanguage == newLanguage

        // The result is decided before the loading pause; the delay only holds the loading view
        // for 1500 ms before acting on it.
        val changeSuccess =
            RegionManager.switchRegion(getSelectCountryId(selectedRegion), true, needRestart)
        showLoading()
        handler?.postDelayed({
            hideLoading()
            if (changeSuccess) {
                reLaunchApp(this@SwitchRegionActivity)
            } else {
                setResult(RESULT_CANCELED)
            }
            finish()
        }, 1500L)
    }

    /**
     * The launch route starts as a new task that clears the old one before the process is killed,
     * so the app restarts fresh under the new region.
     */
    fun reLaunchApp(context: Context) {
        ARouter.getInstance().build("/home/launch")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(
                context
            )
        Process.killProcess(Process.myPid())
        System.exit(0)
    }

    /**
     * Returns the position of the first region in RegionManager whose description equals name, for
     * example 2 when the third entry matches, or -1 when none does.
     */
    fun getSelectCountryId(name: String): Int {
        for ((inex, i) in (RegionManager.getRegions() as List<MiLocaleEntity>).withIndex()) {
            if (name == i.des) {
                return inex
            }
        }
        return -1
    }

    override fun onRecorderActivityPageRenderTime() {
        recorderPageRenderTime(tag, "user_setting_switchregion", "/user/setting/switchregion")
    }

    private class SwitchRegionItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.apply {
                // When getChildAdapterPosition returns 0 for this view, its top inset is zeroed; every row gets 12dp of
                // bottom spacing.
                if (parent.getChildAdapterPosition(view) == 0) {
                    top = 0
                    bottom = DensityUtil.dpToPx(12F)
                } else {
                    bottom = DensityUtil.dpToPx(12F)
                }
            }
        }
    }

    companion object {
        /**
         * Callers receive this screen's result under request code 15, including RESULT_CANCELED
         * when the switch fails.
         */
        fun launch(activity: Activity) {
            ARouter.getInstance().build("/user/switchRegion").navigation(activity,
                15)
        }
    }
}
