/*
 * Wraps an EnergyLabelView in a compound layout that inflates its own content and forwards the
 * label's energy click to onEnergyClickListener. bindEnergyList hides the layout for a null or
 * empty list. Otherwise it shows the layout, turns the label's menu on when there is more than one
 * entry, binds the first entry with a non-empty energy_image, and makes "more" open an
 * EnergyDialog over the bundle list. setEnergyVisibility sizes the layout from the label's scaled
 * height plus spacing, so it needs ConstraintLayout params.
 */
package com.xiaomi.adapter.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.util.isEmptyOrNull
import com.mi.global.shopcomponents.util.isNotEmpty
import com.mi.global.shopcomponents.widget.dialog.EnergyDialog
import com.xiaomi.elementcell.bean.EnergyBundle
import com.xiaomi.elementcell.bean.EnergyInfo
import app.util3.Logger
import app.resources.IdRes
import app.resources.LayoutRes

class EnergyLabelAndDurabilityLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val energyLabelView: EnergyLabelView
    var onEnergyClickListener: (() -> Unit)? = null

    init {
        val root = LayoutInflater.from(context).inflate(LayoutRes.energyLabelAndDurabilityLayout, this)
        energyLabelView = root.findViewById(IdRes.energyLabelView)
        // The lambda reads onEnergyClickListener when a click happens, so a listener assigned
        // after construction still receives it; a null listener makes the click do nothing.
        energyLabelView.onEnergyClickListener = {
            onEnergyClickListener?.invoke()
        }
    }

    /**
     * Sums the height returned by setScaledSize and a 3 dp gap converted to pixels; for example, a
     * returned 40 with a 6 px gap gives 46.
     */
    private fun computeHeight(sizeDp: Int): Int {
        val spacePx = DensityUtil.intDpToPx(3)
        val energyHeight = energyLabelView.setScaledSize(sizeDp)
        return energyHeight + spacePx
    }

    /**
     * Binds one entry directly, without touching visibility, the menu or the "more" listener.
     */
    fun bindEnergyInfo(energyInfo: EnergyInfo?, textMaxLength: Int) {
        energyLabelView.bind(energyInfo, textMaxLength)
    }

    fun bindEnergyList(energyList: List<EnergyInfo?>?, energyBundleList: List<EnergyBundle>?, fontSize: Float) {
        // A null or empty list hides the whole layout and returns before the label is rebound, so
        // the label keeps its previous data.
        if (energyList.isEmptyOrNull()) {
            Logger.logVerbose("energyList is null or size < 1")
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }
        Logger.logVerbose("energyList size : ${energyList.size}")
        // size counts null entries too, so a list of one real entry and one null still shows the
        // menu.
        energyLabelView.energyMenuVisible = energyList.size > 1
        // item is null when no entry has a non-empty energy_image, and that null is still passed
        // to bind.
        val item = energyList.find {
            isNotEmpty(it?.energy_image)
        }
        // The font size in pixels is converted to dp and truncated by toInt to form the text
        // length limit.
        energyLabelView.bind(item, DensityUtil.pxToDp(fontSize).toInt())
        energyLabelView.onMoreClickListener = {
            // The dialog lists the bundles, not the filtered energyList.
            val dialog = EnergyDialog(context, energyBundleList, 20)
            dialog.show()
        }
    }

    fun bindEnergyListWithTextVisibility(energyList: List<EnergyInfo?>?, energyBundleList: List<EnergyBundle>?, fontSize: Float, shouldShowText: Boolean) {
        // Sets the text flag first, then runs the normal list binding.
        energyLabelView.energyTextVisible = shouldShowText
        bindEnergyList(energyList, energyBundleList, fontSize)
    }

    fun setEnergyVisibility(shouldShowEnergyLabel: Boolean, sizePx: Float) {
        // Throws if the layout params are null or are not ConstraintLayout.LayoutParams.
        val layoutParams = layoutParams as ConstraintLayout.LayoutParams
        if (shouldShowEnergyLabel) {
            layoutParams.height = computeHeight(DensityUtil.pxToDp(sizePx).toInt())
            visibility = View.VISIBLE
        } else {
            // When hidden, the height goes back to WRAP_CONTENT, so a later show recomputes it
            // from the new size.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            visibility = View.GONE
        }
        // Assigning the params back triggers a layout request, so the new height takes effect.
        this.layoutParams = layoutParams
    }

    fun setEnergyMenuVisibility(visible: Boolean) {
        energyLabelView.energyMenuVisible = visible
    }

    companion object {
    }
}
