/*
 * Lists coupons with at most one selected at a time by checkbox. setCoupons loads a list, flags
 * the coupon whose id is in use and reports its index. bindViewHolder fills each row's texts,
 * validity period and range section, then rewires the checkbox. onCheckedChanged moves the single
 * selection and reports the new index, or -1, to OnCouponSelectedListener. selectedPosition and
 * each coupon's local selected state are shared state, kept in step by both paths. setSelectable
 * turns a cover on or off and enables or disables the checkboxes, and tapping a row's range text
 * forwards its description to the CartViewModel.
 */
package app.cart3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.coupon.CartViewModel
import viewutil.ViewHelper

import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.cartv3.bean.Coupon
import com.xiaomi.elementcell.font.CamphorTextView
import com.xiaomi.exposure.view.ExposureConstraintLayout

import app.ui.DateFormatter

/**
 * context is used both for inflating rows and for reading string resources. actionListener may be
 * null, and then range taps do nothing.
 */
class CouponAdapter(private val context: Context, private val actionListener: CartViewModel?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Looks up its child views once, when the holder is created, and exposes them through getters
     * for bindViewHolder. getRoot returns the cover view, not itemView.
     */
    class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val root
                : View = itemView.findViewById(ShopComponentIds.couponCover)
        private val checkBox
                : CheckBox = itemView.findViewById(ShopComponentIds.couponCheckBox)
        private val descView
                : CamphorTextView = itemView.findViewById(ShopComponentIds.couponReceiveDesc)
        private val nameView
                : CamphorTextView = itemView.findViewById(ShopComponentIds.couponName)
        private val valueView
                : CamphorTextView = itemView.findViewById(ShopComponentIds.couponValue)
        private val validityView
                : CamphorTextView = itemView.findViewById(ShopComponentIds.couponValidity)
        private val rangeContainer: LinearLayout = itemView.findViewById(ShopComponentIds.couponRangeContainer)
        private val rangeView: CamphorTextView = itemView.findViewById(ShopComponentIds.couponRange)

        fun getCheckBox(): CheckBox {
            return checkBox
        }

        fun getRangeContainer(): LinearLayout {
            return rangeContainer
        }

        fun getValueView(): CamphorTextView {
            return valueView
        }

        fun getRangeView(): CamphorTextView {
            return rangeView
        }

        fun getNameView(): CamphorTextView {
            return nameView
        }

        fun getDescView(): CamphorTextView {
            return descView
        }

        fun getValidityView(): CamphorTextView {
            return validityView
        }

        fun getRoot(): View {
            return root
        }
    }

    private var listener: OnCouponSelectedListener? = null
    private val itemTag: String = CouponAdapter::class.java.getSimpleName()
    /**
     * The adapter's own copy of the list: setCoupons clears it and refills it, and it is never
     * handed out.
     */
    private val coupons: MutableList<Coupon> = ArrayList<Coupon>()
    /**
     * Index into coupons of the selected coupon, or -1 when none is selected. It is meant to point
     * at the one coupon whose local selected state is true.
     */
    private var selectedPosition: Int = -1
    /**
     * When false, bindViewHolder shows the cover and disables the checkbox, and onCheckedChanged
     * ignores every change.
     */
    private var selectable: Boolean = true

    fun getSelectedCoupon(): Coupon? {
        // getOrNull turns -1, or an index past the end, into null instead of throwing.
        return this.coupons.getOrNull(this.selectedPosition)
    }

    /**
     * Chooses the receive label by couponReceiveType. Type 1 fills the token-cost template with
     * extendInfo.tokensCost; for example, a tokensCost of 50 is put into couponTokensCost. Type 2
     * uses the plain receive label. A null or any other type gives an empty string, which
     * bindViewHolder then hides.
     */
    private fun getCouponReceiveText(position: Int): String {
        val itemInfo = this.coupons.getOrNull(position)
        var receiveType: Int? = null
        if (itemInfo is Coupon) {
            receiveType = itemInfo.couponReceiveType
        }
        return if (receiveType != null && receiveType == 1) {
            val strResId: String = this.context.getString(ShopResourceIds.couponTokensCost)
            val localItemInfo = this.coupons.getOrNull(position)
            val tokensCost = if (localItemInfo is Coupon) {
                localItemInfo.couponReceiveExtendInfo?.tokensCost
            } else null
            String.format(strResId, tokensCost)

        } else if (receiveType != null && receiveType == 2) {
            this.context.getString(ShopResourceIds.couponReceiveLabel)
        } else {
            ""
        }
    }

    fun bindViewHolder(holder: CouponViewHolder, position: Int) {
        // With an empty list there is nothing to bind, so the whole body is skipped.
        if (!this.coupons.isEmpty()) {
            // The cover is only shown while coupons cannot be selected.
            holder.getRoot().setVisibility(if (this.selectable) 8 else 0)
            holder.getCheckBox().setEnabled(this.selectable)
            val couponInfo = this.coupons.get(position)
            (holder.itemView as ExposureConstraintLayout).setExposureBindData(couponInfo)
            holder.getCheckBox().setContentDescription(couponInfo.getNameDesc())
            // The old listener is removed before setChecked restores the stored state. Otherwise a
            // recycled row would fire the listener of the row it last showed, and the selection
            // would move.
            holder.getCheckBox().setOnCheckedChangeListener(null)
            holder.getCheckBox().setChecked(couponInfo.getLocalSelectedState())
            val descView = holder.getDescView()
            descView.setText(this.getCouponReceiveText(position))
            val text = descView.getText()
            // INVISIBLE, not GONE, so the row keeps its layout whether or not the label is
            // present.
            descView.setVisibility(if (text.length > 0) View.VISIBLE else View.INVISIBLE)
            holder.getNameView().setText(couponInfo.getNameDesc())
            holder.getValueView().setText(couponInfo.getCouponValueDesc())

            val validityView = holder.getValidityView()
            val validityText: String
            // A token coupon (type 1) with a positive number of exchange days shows a "valid for N
            // days" text, using the singular resource when N is 1. Every other coupon shows a
            // start–end date range.
            if (couponInfo.getCouponReceiveType() == 1 && couponInfo.getCouponReceiveExtendInfo().getTokensExchangeValiddays() > 0) {
                val couponReceiveExtendInfo = couponInfo.getCouponReceiveExtendInfo()
                val expiresDays = couponReceiveExtendInfo.getTokensExchangeValiddays()
                val validityResId: Int = if (expiresDays == 1) ShopResourceIds.couponValidDay else ShopResourceIds.couponValidDays
                validityText = String.format(this.context.getString(validityResId), expiresDays.toString())
            } else {
                val startTime = couponInfo.getStartTime()
                val endTime = couponInfo.getEndTime()
                // Start and end times are multiplied by 1000 before formatting; for example,
                // 1,700,000,000 becomes 1,700,000,000,000.
                validityText = (DateFormatter.formatTime(startTime * 1000)
                        + " - "
                        + DateFormatter.formatTime(endTime * 1000))
            }
            validityView.setText(validityText)
            val couponRangeDesc: CharSequence? = couponInfo.getCouponRangeDesc()
            // The range section appears only for a non-empty description; a null or empty one
            // hides the whole container.
            if (couponRangeDesc != null && couponRangeDesc.length > 0) {
                holder.getRangeContainer().setVisibility(View.VISIBLE)
                holder.getRangeView().text = couponInfo.getCouponRangeDesc()
            } else {
                holder.getRangeContainer().setVisibility(View.GONE)
            }

            // Each bind replaces the click listener, so it always refers to the coupon now shown
            // in this row.
            holder.getRangeView().setOnClickListener { view: View? ->
              onRangeClick(this, couponInfo, view)
            }
            ViewHelper.expandTouchArea(holder.getCheckBox(), 20)

            // Attached only after setChecked above, so restoring the state does not count as a
            // user change. The lambda keeps the position from bind time.
            holder.getCheckBox().setOnCheckedChangeListener { view: CompoundButton?, isChecked: Boolean ->
                onCheckedChanged(this, position, view, isChecked)
            }
        }
    }

    override fun getItemCount(): Int {
        return this.coupons.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val view = LayoutInflater.from(this.context).inflate(LayoutIds.couponItem, parent, false)
        return CouponViewHolder(view)
    }

    fun setSelectable(isSelectable: Boolean) {
        this.selectable = isSelectable
        // notifyDataSetChanged rebinds every row, which updates the cover and checkbox state on
        // rows already on screen.
        this.notifyDataSetChanged()
    }


    fun setSelectionListener(listener: OnCouponSelectedListener) {
        // Holds one listener, and a new call replaces it. It is called from setCoupons (non-empty
        // lists only) and from onCheckedChanged.
        this.listener = listener
    }

    /**
     * Non-empty data replaces the list, flags the coupon whose id equals usingCouponId and reports
     * its index, or -1. Both branches notify RecyclerView of the change.
     */
    fun setCoupons(data: List<Coupon>, usingCouponId: Long?) {
        if (data.isNotEmpty()) {
            this.coupons.clear()
            this.coupons.addAll(data)
            this.selectedPosition = -1
            // Example: coupon ids [7, 9, 12] with usingCouponId 9 give selectedPosition 1, and
            // only coupon 1 is flagged. If the id occurs twice, both coupons are flagged, and the
            // later index becomes selectedPosition.
            data.forEachIndexed { i, o ->
                if (o.getCouponId() == usingCouponId) {
                    this.selectedPosition = i
                    coupons[i].setLocalSelectedState(true)
                } else {
                    coupons[i].setLocalSelectedState(false)
                }
            }
            this.notifyDataSetChanged()
            listener?.onSelectionChanged(this.selectedPosition)
            return
        }
        // The empty path does not reset selectedPosition and does not call the listener.
        // getSelectedCoupon still returns null, because getOrNull finds nothing in an empty list.
        this.coupons.clear()
        val elements = ArrayList<Coupon>(0)
        this.coupons.addAll(elements)
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CouponViewHolder.
        bindViewHolder((holder as CouponViewHolder), position)
    }


    /**
     * couponAdapter is always the adapter itself, passed from the lambda in bindViewHolder. The
     * click simply forwards the coupon's range description.
     */
    private fun onRangeClick(
        couponAdapter: CouponAdapter,
        couponInfo: Coupon,
        view: View?
    ) {
        if (couponAdapter.actionListener != null) {
            couponAdapter.actionListener.requestSignalEmit(couponInfo.getCouponRangeDesc())
        }
    }


    /**
     * Checking a box clears the previously selected coupon's flag and refreshes that row so its
     * checkbox unchecks, then the new position becomes selected. Unchecking the selected row
     * clears the selection, while unchecking any other row changes nothing. Example: with 2
     * selected, checking row 4 unflags coupon 2, refreshes row 2, sets selectedPosition to 4 and
     * reports 4.
     */
    private fun onCheckedChanged(
        couponAdapter: CouponAdapter,
        position: Int,
        checkBox: CompoundButton?,
        isChecked: Boolean
    ) {
        if (!couponAdapter.selectable) {
            return
        }
        if (isChecked) {
            if (couponAdapter.selectedPosition != -1) {
                couponAdapter.coupons.get(couponAdapter.selectedPosition).setLocalSelectedState(false)
                couponAdapter.notifyItemChanged(couponAdapter.selectedPosition)
            }
            couponAdapter.selectedPosition = position
            couponAdapter.coupons.get(couponAdapter.selectedPosition).setLocalSelectedState(true)
        } else if (couponAdapter.selectedPosition == position) {
            couponAdapter.coupons.get(couponAdapter.selectedPosition).setLocalSelectedState(false)
            couponAdapter.selectedPosition = -1
        }
        // Reached on every change while selectable, so the listener may hear the same index more
        // than once.
        couponAdapter.listener?.onSelectionChanged(couponAdapter.selectedPosition)
    }

    interface OnCouponSelectedListener {
        /**
         * Receives the selected index into the coupon list, or -1 when no coupon is selected.
         */
        fun onSelectionChanged(selectionOrMinusOne: Int)
    }


}
