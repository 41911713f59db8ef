/*
 * Shows a region picker as a DialogFragment. Its list comes from ZalbeLorConfig.ConfigQuery's
 * localRegions, and it reports the chosen region to the hosting activity when it closes. Builder
 * setters store the margin, gravity, cancelability, initial position and region, so they must be
 * called before the fragment is shown. onCreateView reads the initial position for the adapter,
 * and onActivityCreated applies window size, gravity and cancelability. Item taps only record the
 * selection and move the highlight; the result is delivered in onDismiss, and only when the
 * selected region's code is non-empty.
 */
package zalbelor.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.ZalbeLorConfig
import app.util2.ZalbeLorViewUtils
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.zalbelor.model.CommonConfigBean
import decoration.SpaceItemDecoration
import com.mi.global.shopcomponents.zalbelor.adapter.RegionAdapter

class RegionSelectDialog : DialogFragment() {
    /**
     * -1 means no item chosen yet; setInitialPosition preseeds it.
     */
    private var selectedPosition = -1
    /**
     * Replaced by setRegion or by an item tap; onDismiss reports it only when its code is
     * non-empty.
     */
    private var selectedRegion =
        CommonConfigBean.LocalRegionBean()
    private var listener: RegionSelectListener? = null
    private var mAdapter: RegionAdapter? = null
    /**
     * Defaults to false, so unless setCancelableFlag(true) is called, the close icon is the only
     * way this code dismisses the dialog.
     */
    private var isCancelable = false
    private var initialPosition = -1
    /**
     * Returns 0 when there is no context.
     */
    private fun getScreenWidth(context: Context?): Int {
        if (context != null) {
            val metrics = context.resources.displayMetrics
            return metrics.widthPixels
        }
        return 0
    }

    private var isBottom = false
    private var horizontalMargin = 0

    /**
     * Runs once the dialog exists, so its window is available to resize.
     */
    private fun applySizeConfig() {
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            if (isBottom) {
                params.gravity = Gravity.BOTTOM
            }
            val screenWidth = getScreenWidth(context)
            val px = ZalbeLorViewUtils.dpToPx(activity as Context, horizontalMargin.toFloat()).toInt()
            // The margin is removed from both sides. For example, if dpToPx gives 48 px for the
            // margin, a 1080 px screen yields 1080 - 96 = 984 px.
            params.width = screenWidth - px * 2
            window.attributes = params
        }
        setCancelable(isCancelable)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        applySizeConfig()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(LayoutIds.dialog_region_select, container, false)
        val recycleView = view.findViewById<RecyclerView>(ShopComponentIds.rv_region)

        // Adapter positions index this same list, so the click handler can read
        // regionList[position] directly.
        val regionList = ZalbeLorConfig.ConfigQuery.instance.localRegions
        recycleView.setLayoutManager(LinearLayoutManager(activity))
        mAdapter = RegionAdapter(regionList, activity as Context)
        // Pre-highlights the position given through setInitialPosition before the first bind.
        if (initialPosition != -1) {
            mAdapter!!.setSelectedPosition(initialPosition)
        }
        mAdapter!!.setOnItemClickListener(object : RegionAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                selectedRegion = (regionList[position])
                selectedPosition = position
                mAdapter!!.setSelectedPosition(selectedPosition)
                // A full refresh is used so the previously highlighted row is redrawn as well as
                // the new one.
                mAdapter!!.notifyDataSetChanged()
            }
        })
        recycleView.setAdapter(mAdapter)
        val decoration = SpaceItemDecoration(
            ZalbeLorViewUtils.dpToPx(activity as Context, 14f).toInt()
        )
        recycleView.addItemDecoration(decoration)
        view.findViewById<ImageView>(ShopComponentIds.iv_region_close).setOnClickListener { view1: View? -> this@RegionSelectDialog.dismiss() }
        // The hosting activity must implement RegionSelectListener; otherwise this cast throws
        // ClassCastException.
        listener = activity as RegionSelectListener
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // With an empty code nothing is reported, even if a position was set.
        if (!TextUtils.isEmpty(selectedRegion.code)) {
            listener?.onSelectRegionDialogDiss(selectedRegion, selectedPosition)
        }
    }

    fun setHorizontalMargin(margin: Int): RegionSelectDialog {
        horizontalMargin = margin
        return this
    }

    interface RegionSelectListener {
        fun onSelectRegionDialogDiss(regionInfo: CommonConfigBean.LocalRegionBean, position: Int)
    }

    fun setCancelableFlag(cancelable: Boolean): RegionSelectDialog {
        isCancelable = cancelable
        return this
    }

    /**
     * Sets both fields, so dismissing without tapping reports this position together with the
     * region from setRegion.
     */
    fun setInitialPosition(position: Int): RegionSelectDialog {
        this.initialPosition = position
        selectedPosition = position
        return this
    }

    fun setRegion(region: CommonConfigBean.LocalRegionBean): RegionSelectDialog {
        selectedRegion = region
        return this
    }

    fun setBottomGravity(bottom: Boolean): RegionSelectDialog {
        this.isBottom = bottom
        return this
    }

    companion object {
        fun newInstance(): RegionSelectDialog {
            return RegionSelectDialog()
        }
    }
}
