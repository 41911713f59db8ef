/*
 * Wraps an EnergyLabelViewV2 in a compound layout that forwards its energy click to
 * onEnergyClickListener. bindEnergyList shows the layout only if some entry has both a non-empty
 * display icon and a non-empty merged PDF. It binds the first such entry, with a text length
 * derived from fontSize, and only then makes "more" open an EnergyDialog over the bundles. Text
 * visibility and menu visibility can also be set separately through their own methods.
 */
package com.xiaomi.adapter.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.util.isEmptyOrNull
import com.mi.global.shopcomponents.util.isNotEmpty
import com.mi.global.shopcomponents.widget.dialog.EnergyDialog
import com.xiaomi.elementcell.bean.EnergyBundle
import com.xiaomi.elementcell.bean.EnergyInfo
import app.util3.Logger
import app.resources.IdRes
import app.resources.LayoutRes

class EnergyLabelAndDurabilityLayoutV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val energyLabelView: EnergyLabelViewV2
    var onEnergyClickListener: (() -> Unit)? = null

    init {
        val root = LayoutInflater.from(context).inflate(LayoutRes.energyLabelAndDurabilityLayoutV2, this)
        energyLabelView = root.findViewById(IdRes.energyLabelViewV2)
        energyLabelView.onEnergyClickListener = {
            onEnergyClickListener?.invoke()
        }
    }

    /**
     * These private accessors map the display-icon and merged-PDF fields used by the validity
     * filter in bindEnergyList.
     */
    private fun EnergyInfo.getEnergyImageUrl(): String {
        return this.energy_icon_display
    }

    private fun EnergyInfo.getEnergyPdfUrl(): String {
        return this.energy_pdf_merged
    }

    /**
     * Unlike the layout's first version, this method takes a list of non-null EnergyInfo elements.
     */
    fun bindEnergyList(energyList: List<EnergyInfo>?, energyBundleList: List<EnergyBundle>?, fontSize: Float) {
        if (energyList.isEmptyOrNull()) {
            Logger.logInfo(TAG, "energyList is null or size < 1")
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }

        Logger.logInfo(TAG, "energyList size : ${energyList.size}")

        // 设置菜单显示
        val shouldShowMenu = energyList.size > 1
        // The menu flag is set before the validity check, so it changes even when the layout is
        // hidden afterwards.
        energyLabelView.energyMenuVisible = shouldShowMenu

        // 找到第一个图片和PDF都有效的能效信息
        val validEnergyItem = energyList.find { item ->
            val energyImageUrl = item.getEnergyImageUrl()
            val energyPdfUrl = item.getEnergyPdfUrl()
            isNotEmpty(energyImageUrl) && isNotEmpty(energyPdfUrl)
        }

        // Example: two entries, both missing the PDF, set the menu flag to true and then hide the
        // layout; the label keeps its previous data and "more" listener.
        if (validEnergyItem == null) {
            // 没有找到有效的能效信息时隐藏
            Logger.logInfo(TAG, "No valid energy info found")
            visibility = View.GONE
            return
        }

        // 使用找到的有效项进行绑定
        val textMaxLength = DensityUtil.pxToDp(fontSize).toInt()
        energyLabelView.setEnergyDataAndSize(validEnergyItem, textMaxLength)
        // The listener is set only after a successful bind. The dialog shows the bundles, not the
        // filtered list.
        energyLabelView.onMoreClickListener = {
            val dialog = EnergyDialog(context, energyBundleList, 20)
            dialog.show()
        }
    }

    /**
     * Independent of bindEnergyList; the setting can be applied before or after binding.
     */
    fun setEnergyTextVisible(shouldShowText: Boolean) {
        energyLabelView.showEnergyText(shouldShowText)
    }

    /**
     * Overrides the size-based menu flag until the next bindEnergyList call sets it again.
     */
    fun setEnergyMenuVisibility(visible: Boolean) {
        energyLabelView.energyMenuVisible = visible
    }

    companion object {
        private const val TAG = "EnergyLabelAndDurabilityLayoutV2"
    }
}
