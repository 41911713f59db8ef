/*
 * Binds one shopping-cart product row: bind reads a CartItemData and, section by section, sets the
 * visibility, text and layout of the row's views, rebuilding the tag strip from scratch each time.
 * For time-limited items it starts a per-row CountDownTimer, which asks ShoppingCartActivityV2 to
 * reload the cart when time runs out. It also reuses one lazily created BargainViewHolder across
 * binds. Protection and gift entries are shown through nested RecyclerViews; the protection
 * section sets hasProtectItems, which the gift section reads right after to pick its divider
 * margin, so that order must be kept. The energy label is handled last and moves the insurance
 * container's top margin, restoring the inflated value when no label is shown.
 */
package cart.ui

import android.content.Context
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.ui2.GiftAdapter2
import app.ui.AccessibilityHelper
import app.util3.CountryConfig
import app.util3.LocaleUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.mi.global.shopcomponents.ColorIds
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2
import com.mi.global.shopcomponents.cart.adapter.ProtectAdapter
import com.mi.global.shopcomponents.cart.model.BargainData
import com.mi.global.shopcomponents.cart.model.CartItemData
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.widget.AddAndSubView
import com.mi.global.shopcomponents.widget.EasyTextView
import com.mi.global.shopcomponents.widget.TagsLayout
import com.xiaomi.adapter.layout.EnergyLabelLayout
import com.xiaomi.elementcell.font.CamphorTextView
import gif.ImageLoader
import pricing.format.PriceFormatter
import java.util.ArrayList

/**
 * 购物车商品 item 的 ViewHolder
 */
class CartItemViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The view lookups below run once per holder; every later bind only changes the visibility,
     * text or layout params of these same instances.
     */
    private val discountView: CamphorTextView = itemView.findViewById(
        ShopComponentIds.discountText
    )
    private val offerCountView: CamphorTextView = itemView.findViewById(ShopComponentIds.offerCountText)

    private val bargainIcon: ImageView = itemView.findViewById(ShopComponentIds.bargainIcon)
    private val productImage: SimpleDraweeView = itemView.findViewById(ShopComponentIds.productImage)
    private val nameView: CamphorTextView = itemView.findViewById(ShopComponentIds.productName)
    private val priceView: EasyTextView = itemView.findViewById(ShopComponentIds.productPrice)
    private val limitView: CamphorTextView = itemView.findViewById(ShopComponentIds.limitText)
    private val dealerView: CamphorTextView = itemView.findViewById(
        ShopComponentIds.dealerText
    )

    private val quantityView: AddAndSubView = itemView.findViewById(
        ShopComponentIds.quantityView
    )
    private val protectRecycler: RecyclerView = itemView.findViewById(
        ShopComponentIds.protectRecycler
    )
    private val presaleView: CamphorTextView = itemView.findViewById(ShopComponentIds.presaleText)
    private val presaleTagView: CamphorTextView = itemView.findViewById(ShopComponentIds.presaleTag)
    private val selectIconView: ImageView = itemView.findViewById(
        ShopComponentIds.selectIcon
    )
    private val protectContainer: RelativeLayout = itemView.findViewById(
        ShopComponentIds.protectContainer
    )
    private val packageTagView: CamphorTextView = itemView.findViewById(ShopComponentIds.packageTag)
    private val briefView: CamphorTextView = itemView.findViewById(ShopComponentIds.briefText)
    private val deliveryView: CamphorTextView = itemView.findViewById(ShopComponentIds.deliveryText)
    private val countdownView: CamphorTextView = itemView.findViewById(ShopComponentIds.countdownText)
    private val weeeView: CamphorTextView = itemView.findViewById(ShopComponentIds.weeeText)
    private val copyrightView: CamphorTextView = itemView.findViewById(
        ShopComponentIds.copyrightText
    )
    private val bargainContainer: View = itemView.findViewById(ShopComponentIds.bargainContainer)
    private val giftRecycler: RecyclerView = itemView.findViewById(ShopComponentIds.giftRecycler)
    private val giftDivider: View = itemView.findViewById(ShopComponentIds.giftDivider)
    private val bargainTagView: CamphorTextView = itemView.findViewById(ShopComponentIds.bargainTag)
    private val actFreeTagView: CamphorTextView = itemView.findViewById(ShopComponentIds.actFreeTag)
    private val giftTagView: CamphorTextView = itemView.findViewById(ShopComponentIds.giftTag)
    private val bundleTagView: CamphorTextView = itemView.findViewById(ShopComponentIds.bundleTag)
    private val fcodeTagView: CamphorTextView = itemView.findViewById(ShopComponentIds.fcodeTag)
    private val tagsLayout: TagsLayout = itemView.findViewById(ShopComponentIds.tagsLayout)
    private val insuranceContainer: RelativeLayout = itemView.findViewById(ShopComponentIds.insuranceContainer)
    private val energyLabelLayout: EnergyLabelLayout = itemView.findViewById(ShopComponentIds.energyLabelLayout)
    private val outOfStockView: CamphorTextView = itemView.findViewById(ShopComponentIds.outOfStockText)
    private val outOfStockIcon: CamphorTextView = itemView.findViewById(ShopComponentIds.outOfStockIcon)

    /**
     * Separators toggled on each bind by the item's hideTopLine and hideBottomLine flags.
     */
    private val topLine: View = itemView.findViewById(ShopComponentIds.topLine)
    private val bottomLine: View = itemView.findViewById(ShopComponentIds.bottomLine)

    /**
     * Set by the protection section of bind and read later in the same bind by the gift section,
     * so it always reflects the item currently being bound.
     */
    private var hasProtectItems = false

    /**
     * Captured once at construction from the inflated layout params, so resetInsuranceTopMargin
     * can undo the 30dp margin that setInsuranceTopMargin applies; falls back to 0 when the params
     * carry no margins.
     */
    private val insuranceDefaultTopMargin =
        (insuranceContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

    private fun resetInsuranceTopMargin() {
        // Leaves the layout untouched when the params are not margin params.
        val lp = insuranceContainer.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.topMargin = insuranceDefaultTopMargin
        insuranceContainer.layoutParams = lp
    }

    /**
     * Created on the first bind that has bargain entries and reused afterwards, so the bargain
     * container is wrapped only once per holder.
     */
    private var bargainHolder: BargainViewHolder? = null

    private fun setInsuranceTopMargin() {
        // Copies the current params into new ones so width and height carry over, while the top
        // margin becomes 30dp converted to pixels.
        val lp = LinearLayout.LayoutParams(insuranceContainer.layoutParams)
        lp.topMargin = DensityUtil.dpToPx(30f)
        insuranceContainer!!.layoutParams = lp
    }

    /**
     * Called from bind only when energy is non-empty; it shows the label, feeds it cartEnergyData,
     * positions it and then pushes the insurance container down.
     */
    private fun bindEnergyLabel(data: CartItemData, energyLabelLayout: EnergyLabelLayout?) {
        energyLabelLayout?.visibility = View.VISIBLE
        energyLabelLayout?.setEnergyLabelWithData(data.cartEnergyData)
        alignEnergyLabel()
        setInsuranceTopMargin()
    }
    /**
     * 能耗标签放在标签栏下方，并与商品名左对齐
     */
    private fun alignEnergyLabel() {
        // Fresh RelativeLayout params built from the current ones keep the size but replace any
        // rules set earlier.
        val lp = RelativeLayout.LayoutParams(energyLabelLayout?.getLayoutParams())
        lp.addRule(
            RelativeLayout.BELOW, tagsLayout.id
        )
        lp.addRule(RelativeLayout.ALIGN_LEFT, nameView.id)
        energyLabelLayout?.layoutParams = lp
    }

    /**
     * Timer of the currently bound item; startCountdown replaces it, and the public accessors
     * expose it to outside code.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Three outcomes: missing TTL data or a false isShowTTLLeft hides the countdown text, a
     * positive TTLLeft starts a one-second timer, and a zero or negative TTLLeft asks the cart
     * activity to reload at once.
     */
    private fun startCountdown(data: CartItemData) {
        val ttlData = data.TTLData
        if (ttlData != null && ttlData.isShowTTLLeft) {
            if (ttlData.TTLLeft > 0) {
                // Cancels the timer left from a previous bind of this recycled holder, so the
                // older timer stops writing into the same view.
                countDownTimer?.cancel()
                countDownTimer = null

                // TTLLeft is in seconds; for example, 90 gives 90000 ms, ticking about once per
                // second.
                val millisInFuture = data.TTLData.TTLLeft * 1000
                countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // The view is made visible from the first tick onward, not when the timer
                        // is created.
                        countdownView.visibility = View.VISIBLE
                        val time = ShopApp.getInstance()
                        .getString(
                            ShopResourceIds.countdownFormat
                        )
                        // Remaining milliseconds are truncated to whole seconds before formatting;
                        // for example, 3725400 ms becomes 3725 s, which prints as "01:02:05".
                        val formatTime = String.format(
                            time,
                            formatTime(millisUntilFinished / 1000)
                        )
                        countdownView.text = formatTime
                    }

                    override fun onFinish() {
                        val time = ShopApp.getInstance()
                            .getString(ShopResourceIds.countdownFormat)
                        // The final text is set explicitly to zeros rather than left at the last
                        // tick's value.
                        val formatTime = String.format(
                            time,
                            "00:00:00"
                        )
                        countdownView.text = formatTime
                        val context = itemView!!.context
                        // The reload is posted one second later, and only when the row is hosted
                        // by ShoppingCartActivityV2; in any other context the timer ends on the
                        // zero text and nothing reloads.
                        if (context is ShoppingCartActivityV2) {
                            // refresh list when count down finish
                            itemView.postDelayed(
                                Runnable {
                                    context.mCartRequestHelper.loadCart()
                                },
                                1000
                            )
                        }
                    }
                }.start()

            } else {
                // The current product is out of time
                val context = itemView!!.context
                // Here the reload happens immediately without a timer, and countdownView keeps
                // whatever visibility it already had.
                if (context is ShoppingCartActivityV2) {
                    context.mCartRequestHelper.loadCart()
                }
            }
        } else {
            countdownView.visibility = View.GONE
        }
    }

    /**
     * Splits a second count into zero-padded hours, minutes and seconds; hours are not capped, so
     * 360000 s gives "100:00:00".
     */
    private fun formatTime(time: Long): String {
        var temp = time
        // 3600 seconds per hour; for 3725 s the hour is 1 and 125 s remain.
        val fen = 60 * 60
        /*
         * Get the remaining hours
         */
        val hour = temp / fen
        temp %= fen
        var miao = 60
        /*
         * Get the remaining minutes
         */
        val minute = temp / miao
        // Continuing the example, 125 s gives minute 2, and 5 s remain as seconds.
        temp %= miao
        /*
         * Get the remaining seconds
         */
        val second = temp

        /* Assembly time output string */
        val hours = if (hour < 10) "0$hour" else hour.toString()
        val minutes = if (minute < 10) "0$minute" else minute.toString()
        val seconds = if (second < 10) "0$second" else second.toString()
        return ("$hours:$minutes:$seconds")
    }


    /**
     * These accessors hand out the same view and timer instances that bind configures.
     */
    fun getQuantityView(): AddAndSubView {
        return quantityView
    }

    fun getNameView(): CamphorTextView {
        return nameView
    }
    /**
     * @return view for bargain icon
     */
    fun getBargainIcon(): ImageView {
        return bargainIcon
    }
    /**
     * @return view for sku image
     */
    fun getProductImage(): SimpleDraweeView {
        return productImage
    }
    /**
     * @return view for select cart item icon
     */
    fun getSelectIconView(): ImageView {
        return selectIconView
    }
    /**
     * @return timer for count down
     */
    fun getCountDownTimer(): CountDownTimer? {
        return countDownTimer
    }
    /**
     * @param countDownTimer for count down
     */
    fun setCountDownTimer(countDownTimer: CountDownTimer?) {
        this.countDownTimer = countDownTimer
    }
    /**
     * @return view for count time
     */
    fun getCountdownView(): CamphorTextView {
        return countdownView
    }
    /**
     * @return offer count layout
     */
    fun getOfferCountView(): CamphorTextView {
        return offerCountView
    }
    /**
     * @return package tag text view
     */
    fun getPackageTagView() = packageTagView

    /**
     * Inside with(data), bare names read the item's properties, and the numMax and numMin
     * assignments write back into it. Most branches set both the shown and the hidden state, so a
     * recycled holder does not keep the previous item's look.
     */
    fun bind(data: CartItemData, context: Context) {
        with(data) {
            // clear view
            tagsLayout.removeAllViews()

            if (hideTopLine) {
                topLine.visibility = View.GONE
            } else {
                topLine.visibility = View.VISIBLE
            }
            if (hideBottomLine) {
                bottomLine.visibility = View.GONE
            } else {
                bottomLine.visibility = View.VISIBLE
            }

            // CMS offer list
            if (offer?.items?.isNullOrEmpty() == false) {
                offerCountView.visibility = View.VISIBLE
                offerCountView.text = String.format(
                    itemView.context
                        .getResources()
                        .getString(
                            ShopResourceIds.offerCountFormat
                        ),
                    data.offer?.items?.size.toString()
                )
                tagsLayout.addView(offerCountView)
                // The spoken description is the displayed text with its last character dropped.
                offerCountView.contentDescription = offerCountView.text
                    .toString()
                    .substring(0, offerCountView.text.length - 1)
            } else {
                offerCountView.visibility = View.GONE
            }

            // The offer count is announced as a button whether or not it is visible.
            offerCountView.accessibilityDelegate =
                AccessibilityHelper.createButtonDelegate()

            // count down
            startCountdown(data)

            // presale
            if (TextUtils.equals(
                    "presales",
                    showType ?: ""
                ) || TextUtils.equals("presale", showType ?: "")
            ) {
                presaleTagView.visibility = View.VISIBLE
                tagsLayout.addView(presaleTagView)
            } else {
                presaleTagView.visibility = View.GONE
            }

            // presale
            if (TextUtils.equals("presale", showType ?: "")) {
                presaleView.visibility = View.VISIBLE
            } else {
                presaleView.visibility = View.GONE
            }

            // At most one of the fcode, gift, activity_bundle and bargain tags can appear, because
            // each needs getType to equal its own value; all four also need a non-empty typeName,
            // which becomes their label.
            if (!TextUtils.isEmpty(typeName) && TextUtils.equals(getType, "fcode")) {
                fcodeTagView.visibility = View.VISIBLE
                fcodeTagView.setText(typeName)
                tagsLayout.addView(fcodeTagView)
            } else {
                fcodeTagView.visibility = View.GONE
            }

            // delivery fee
            if ((delivery?.amount ?: 0f) > 0f) {
                deliveryView.visibility = View.VISIBLE
                val amount = LocaleUtils.formatPriceString(
                    data.delivery?.amount.toString()
                )
                val targetString = ShopApp.getInstance().getString(ShopResourceIds.deliveryFeeFormat)
                val allText = String.format(targetString, amount)
                // The highlight covers the first occurrence of the formatted amount in the full
                // sentence, starting at startIndex and running for amount.length characters.
                val startIndex = allText.indexOf(amount!!)

                val freightColor =
                    ContextCompat.getColor(itemView.context, ColorIds.deliveryFeeHighlight)
                val freightColorSpan =
                    ForegroundColorSpan(freightColor)
                val ssb = SpannableStringBuilder(allText)
                ssb.setSpan(
                    freightColorSpan, startIndex,
                    startIndex + amount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                deliveryView.text = ssb
            } else {
                deliveryView.visibility = View.GONE
            }
            // actFree
            if (delivery != null && delivery.actFree) {
                actFreeTagView.visibility = View.VISIBLE
                tagsLayout.addView(actFreeTagView)
                deliveryView.visibility = View.GONE
            } else {
                actFreeTagView.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(typeName) && TextUtils.equals(getType, "gift")) {
                giftTagView.visibility = View.VISIBLE
                giftTagView.setText(typeName)
                tagsLayout.addView(giftTagView)
            } else {
                giftTagView.visibility = View.GONE
            }


            if (!TextUtils.isEmpty(typeName) && TextUtils.equals(getType, "activity_bundle")) {
                bundleTagView.visibility = View.VISIBLE
                bundleTagView.setText(typeName)
                tagsLayout.addView(bundleTagView)
            } else {
                bundleTagView.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(typeName) && TextUtils.equals(getType, "bargain")) {
                bargainTagView.visibility = View.VISIBLE
                bargainTagView.setText(typeName)
                tagsLayout.addView(bargainTagView)
            } else {
                bargainTagView.visibility = View.GONE
            }

            // A missing package or item list counts as zero.
            val packagesCount = mPackage?.items?.size ?: 0
            if (packagesCount > 0) {
                packageTagView.visibility = View.VISIBLE
                tagsLayout.addView(packageTagView)
            } else {
                packageTagView.visibility = View.GONE
            }

            // check 状态
            if (selStatus == 1) {
                selectIconView.setImageResource(DrawableIds.checkboxChecked)
            } else {
                selectIconView.setImageResource(DrawableIds.checkboxUnchecked)
            }

            // The delegate reads data.selStatus whenever accessibility builds the node. It reports
            // the icon as a checkable CheckBox in the state of the item bound here, and the next
            // bind replaces the delegate.
            ViewCompat.setAccessibilityDelegate(
                selectIconView,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        accessibilityNodeInfo: AccessibilityNodeInfoCompat,
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo)

                        accessibilityNodeInfo.setCheckable(true)
                        accessibilityNodeInfo.setChecked(data.selStatus == 1)
                        accessibilityNodeInfo.setClassName(
                            CheckBox::class.java.getName()
                        )
                    }
                })

            // A missing belonging or bargain list hides the whole bargain container.
            val bargainCount = belonging?.bargain?.size ?: 0
            if (bargainCount > 0) {
                // bargain
                bargainContainer.visibility = View.VISIBLE
                val bargainData = BargainData()
                // The bargain list and goodsId are wrapped in a new BargainData for the nested
                // holder.
                bargainData.bargains = data.belonging?.bargain!!
                bargainData.pId = data.goodsId
                if (bargainHolder == null) {
                    bargainHolder = BargainViewHolder(bargainContainer)
                }
                bargainHolder?.bind(bargainData)
            } else {
                bargainContainer.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(brief)) {
                briefView.visibility = View.VISIBLE
                briefView.text = brief
            } else {
                briefView.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(weee)) {
                weeeView.visibility = View.VISIBLE
                weeeView.text = weee
            } else {
                weeeView.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(copyright)) {
                copyrightView.visibility = View.VISIBLE
                copyrightView.text = copyright
            } else {
                copyrightView.visibility = View.GONE
            }

            // 特价模式下不显示 check 按钮
            if (TextUtils.equals("bargain", getType)) {
                selectIconView.visibility = View.INVISIBLE
                bargainIcon.visibility = View.VISIBLE
            } else {
                selectIconView.visibility = View.VISIBLE
                bargainIcon.visibility = View.GONE
            }

            ImageLoader.load(imgUrl, productImage)

            nameView.text = name

            // The product name also serves as the content description of the image and of the
            // whole row.
            productImage.contentDescription = name
            itemView.contentDescription = name
            if (TextUtils.isEmpty(dealer)) {
                dealerView.visibility = View.GONE
            } else {

                val dealerFormat = ShopApp.getInstance()
                    .getString(
                        ShopResourceIds.dealerFormat
                    )
                val dealerString = String.format(dealerFormat, data.dealer)
                dealerView.visibility = View.VISIBLE
                dealerView.text = dealerString
            }
            priceView.setPrizeV2(
                salePrice.toString(),
                marketPrice.toString(),
                DensityUtil.dpToPx(10f),
                false
            )

            // Example: numMax 1 with num 1 shows the limit text filled with "1" and hides the
            // stepper. Any other valid item gets the stepper, and an invalid one shows neither
            // view.
            if (numMax == 1 && num == numMax) {
                limitView.text = String.format(
                    ShopApp.getInstance().getString(ShopResourceIds.limitFormat),
                    num.toString()
                )
                limitView.visibility = View.VISIBLE
                quantityView.visibility = View.GONE
            } else if (!isInvalid) {
                quantityView.visibility = View.VISIBLE
                limitView.visibility = View.GONE
                // These assignments change the item itself: a numMax of 0 becomes Int.MAX_VALUE
                // and a numMin below 1 becomes 1, so later binds of the same item see the adjusted
                // bounds.
                if (numMax == 0) {
                    numMax = Int.MAX_VALUE
                }
                quantityView.max = numMax
                if (numMin < 1) {
                    numMin = 1
                }
                quantityView.min = numMin
                quantityView.setCurrentNum(num, false)
            } else {
                quantityView.visibility = View.GONE
                limitView.visibility = View.GONE
            }

            // In Hong Kong or Taiwan, a positive discountAlias takes precedence. Otherwise a
            // discount string that is neither empty nor "0%" is shown only when PriceFormatter
            // returns no country code for this context.
            if ((CountryConfig.isHongKong() || CountryConfig.isTaiwan()) && discountAlias > 0f) {
                discountView.visibility = View.VISIBLE
                val discountFormat = ShopApp.getInstance().getString(ShopResourceIds.discountFormat)
                discountView.text = String.format(discountFormat, discountAlias)
            } else if (!TextUtils.isEmpty(discount) && !TextUtils.equals(
                    "0%",
                    data.discount
                )
            ) {
                val countryCode =
                    PriceFormatter
                        .getCountryCode(discountView.context)
                if (countryCode.isNullOrEmpty()) {
                    discountView.visibility = View.VISIBLE
                    val discountFormat = ShopApp.getInstance().getString(ShopResourceIds.discountFormat)
                    discountView.text = String.format(discountFormat, data.discount)
                } else {
                    discountView.visibility = View.GONE
                }
            } else {
                discountView.visibility = View.GONE
            }

            val insurances = belonging?.insurance
            val protectionCount = insurances?.items?.size ?: 0
            if (protectionCount > 0) {
                // hasRearrange is stored on the model, so grouping the items into protectList by
                // extInsurance.sort runs once per data object, and a rebind does not append the
                // same items again. For example, sorts 1, 2, 1 give key 1 with two items and key 2
                // with one.
                if (insurances != null && !insurances.hasRearrange) {
                    for (insuranceItem in insurances.items) {
                        val index = insuranceItem.extInsurance.sort
                        var itemList = insurances.protectList?.get(index)
                        if (itemList == null) {
                            itemList = ArrayList<CartItemData>().also {
                                insurances.protectList?.put(index, it)
                            }
                        }
                        itemList.add(insuranceItem)
                    }

                    insurances.hasRearrange = true
                }

                protectRecycler.visibility = View.VISIBLE
                protectRecycler.isNestedScrollingEnabled = false
                // A new layout manager and a new ProtectAdapter are created on every bind; nested
                // scrolling is switched off for the inner list.
                protectRecycler.layoutManager = LinearLayoutManager(itemView.context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                val adapter = ProtectAdapter(
                    data, itemView.context, data.name
                )
                protectRecycler.adapter = adapter
                adapter.notifyDataSetChanged()
                // With protection rows the container drops its padding; without them it gets a
                // 15dp bottom padding.
                protectContainer.setPadding(0, 0, 0, 0)
                hasProtectItems = true
            } else {
                hasProtectItems = false
                protectRecycler.visibility = View.GONE
                protectContainer.setPadding(0, 0, 0, DensityUtil.dpToPx(15f))
            }

            val giftItems = belonging?.gift
            val giftCount = giftItems?.size ?: 0
            // The gift adapter receives hasProtectItems as computed just above, so this section
            // must stay after the protection section.
            if (giftCount > 0) {
                // gift
                giftRecycler.visibility = View.VISIBLE
                giftDivider.visibility = View.VISIBLE
                giftRecycler.isNestedScrollingEnabled = false
                giftRecycler.layoutManager = LinearLayoutManager(itemView.context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                giftRecycler.adapter =
                    GiftAdapter2(
                        itemView.context,
                        data.belonging!!.gift,
                        hasProtectItems, data.goodsId
                    )

                val lp = giftDivider.layoutParams
                // The divider's params are cast to RelativeLayout params; its top margin is 0
                // below protection rows and 15dp otherwise.
                val layoutParams = lp as RelativeLayout.LayoutParams
                if (hasProtectItems) {
                    layoutParams.topMargin = 0
                } else {
                    layoutParams.topMargin = DensityUtil.dpToPx(15f)
                }

                giftDivider.layoutParams = lp
            } else {
                giftRecycler.visibility = View.GONE
                giftDivider.visibility = View.GONE
            }

            // The out-of-stock line and icon appear only when all three hold: isSubHomeSku, a
            // non-empty outOfStockMsg and isCos.
            if (data.isSubHomeSku &&
                !TextUtils.isEmpty(data.outOfStockMsg) && data.isCos
            ) {
                outOfStockView.visibility = View.VISIBLE
                outOfStockIcon.visibility = View.VISIBLE
                outOfStockView.text = data.outOfStockMsg
            } else {
                outOfStockView.visibility = View.GONE
                outOfStockIcon.visibility = View.GONE
            }

            // The energy label is bound only when energy is non-empty; otherwise it is hidden and
            // the insurance margin reset.
            if (!energy.isNullOrEmpty()) {
                // This path also sets the insurance top margin to 30dp, which the else branch
                // restores to the inflated value.
                bindEnergyLabel(this, energyLabelLayout)
            } else {
                energyLabelLayout.visibility = View.GONE
                resetInsuranceTopMargin()
            }
        }
    }
}
