/*
 * A screen that loads a phone listing page by path, renders its component layouts through
 * ElementLayoutAdapter, and reports clicks and exposures to both viewModel.trackEvent and
 * GaEventTracker. initView wires the adapter, element callbacks, LiveData observers and exposure
 * helper, and loadData requests "/phone/" plus path. The fields firstLoad, itemCount and pageType
 * decide whether a new layouts result rebuilds the whole list or replaces only some items.
 * indexData updates pageType and can set firstLoad again. Tapping a sub-item switches path and
 * reloads the page in place.
 */
package com.mi.global.product.ui

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.activity.CommonBaseActivity
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.search.SearchActivity
import com.mi.global.shopcomponents.util.PathUtils
import com.mi.global.shopcomponents.util.UrlUtils
import com.mi.global.shopcomponents.widget.EmptyLoadingView
import com.xiaomi.elementcell.bean.ButtonInfo
import com.xiaomi.elementcell.bean.ElementInfo
import com.xiaomi.elementcell.bean.TrackEventBean
import storefront.BannerItemDecoration
import exposure.ExposureCallback
import callback.ElementCallback
import layoutadapter.ElementLayoutAdapter
import com.xiaomi.elementcell.bean.ComponentInfo
import app.category.RecyclerExposureHelper
import analytics2.GaEventTracker
import app.cart2.CartNavigator
import app.phonehome.AllPhonesViewModel
import shop.binding.BaseListBinding
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@Route(path = "/product/allphone")
class AllPhonesActivity : CommonBaseActivity<BaseListBinding>(),
    EmptyLoadingView.ErrorButtonClickListener {

    private val TAG = AllPhonesActivity::class.java.simpleName

    @JvmField
    @Autowired(name = "Title")
    var title: String = "All Xiaomi Phones"

    private val viewModel: AllPhonesViewModel by viewModel {
        parametersOf(TAG)
    }

    /**
     * When true, the next non-empty layouts result goes through a full updateLayouts instead of a
     * partial replace.
     */
    private var firstLoad = true
    /**
     * Number of layouts currently shown; the replace methods use it to know how many adapters to
     * remove.
     */
    private var itemCount = 0
    /**
     * Page path without the "/phone/" prefix, which loadData adds; it is also used to build
     * tracking module names.
     */
    private var path = "xiaomi/xiaomi-list"
    private lateinit var exposureHelper: RecyclerExposureHelper<*>

    /**
     * Last index from indexData; 0 selects replaceSectionTwo, any other value selects
     * replaceSectionOne.
     */
    private var pageType = 0

    override fun getLayoutId(): Int {
        return LayoutIds.ACTIVITY_ALL_PHONE
    }

    override fun initView() {
        bindingView.setPresenter(this)
        mToolBar.setRightSearchBtnVisible(true)
        mToolBar.setSearchClickCallback { startActivity(Intent(this, SearchActivity::class.java)) }
        mToolBar.setCartBtnVisible(true)
        setTitle(title)
        // A missing "path" extra keeps the default path.
        path = intent.getStringExtra("path") ?: path
        val layoutManager = VirtualLayoutManager(this)

        val elementListener = object : ElementCallback() {
            override fun onItemClick(
                view: View?,
                position: Int,
                data: Any?,
                pos: Int,
                viewState: String?
            ) {
                // data is cast to ElementInfo?, so any other non-null type throws
                // ClassCastException.
                onItemLinkClick(view, position, data as ElementInfo?, pos, viewState)
            }

            override fun onButtonClick(view: View?, data: Any?, info: ButtonInfo?) {
                onElementButtonClick(view, data as ElementInfo?, info)
            }

            fun onElementButtonClick(view: View?, data: ElementInfo?, info: ButtonInfo?) {
                UrlUtils.openUrl(this@AllPhonesActivity, info?.gotoUrl)
            }

            override fun onSubItemClick(
                view: View?,
                position: Int,
                data: Any?,
                index: Int,
                pos: Int,
                viewState: String?
            ) {
                onSubItemLinkClick(view, position, data as ElementInfo?, index, pos, viewState)
            }

            override fun onItemLinkClick(
                view: View?,
                position: Int,
                data: ElementInfo?,
                pos: Int,
                viewState: String?
            ) {
                super.onItemLinkClick(view, position, data, pos, viewState)
                // viewState is used as the URL to open.
                UrlUtils.openUrl(this@AllPhonesActivity, viewState)
            }

            override fun onSubItemLinkClick(
                view: View?,
                position: Int,
                data: ElementInfo?,
                index: Int,
                pos: Int,
                viewState: String?
            ) {
                super.onSubItemLinkClick(view, position, data, index, pos, viewState)
                // A non-null viewState becomes the new path; the page reloads in place and is
                // tracked with false, unlike onResume. A null viewState does nothing after super.
                viewState?.let { targetPath ->
                    this@AllPhonesActivity.path = targetPath
                    loadData(false)

                    viewModel.trackPage(path = path, false)
                }
            }

            override fun onTrackEvent(trackEventBean: TrackEventBean) {
                viewModel.trackEvent(
                    eventName = "click",
                    refSource = trackEventBean.b,
                    sourceTag = trackEventBean.c,
                    index = trackEventBean.d,
                    sourceKey = trackEventBean.e,
                    page = "/${PathUtils.encodeName(path)}",
                    elementTitle = trackEventBean.elementTitle,
                    elementName = trackEventBean.elementName,
                    productId = trackEventBean.productId,
                    link = trackEventBean.link
                )
                // GA errors are printed and swallowed; viewModel.trackEvent has already been sent
                // by this point.
                try {
                    // For path "xiaomi/xiaomi-list" this gives "phone_xiaomi_xiaomi-list".
                    val module = "phone_" + path.replace('/', '_')
                    val page = this@AllPhonesActivity.javaClass.simpleName
                    // Only the name "click" uses trackWithPage; every other name is passed on to
                    // trackSelectEvent.
                    if (trackEventBean.gaEventName == "click") {
                        GaEventTracker.trackWithPage(trackEventBean, module, page)
                    } else {
                        GaEventTracker.trackSelectEvent(
                            trackEventBean,
                            trackEventBean.gaEventName,
                            module,
                            page
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val layoutElementAdapter = ElementLayoutAdapter(layoutManager, elementListener)
        bindingView.listView.let {
            it.layoutManager = layoutManager
            it.addItemDecoration(BannerItemDecoration(this))
            it.adapter = layoutElementAdapter
        }

        bindingView.loadingView.setOnErrorReloadButtonClick(this)

        observeData(viewModel.loadTime) { loadTime ->
            loadTime?.let {
                onLoadDataTime(it)
            }
        }

        observeData(viewModel.layoutsData) { layouts ->
            Logger.log(
                "RENDER - TIME",
                "AllPhonesActivity---->${android.os.SystemClock.elapsedRealtime()}"
            )
            // A null or empty result clears the adapter. Resetting firstLoad means the next
            // non-empty result goes through a full setData.
            if (layouts.isNullOrEmpty()) {
                layoutElementAdapter.dataList().clear()
                layoutElementAdapter.setAdapters(ArrayList())
                layoutElementAdapter.notifyDataSetChanged()
                itemCount = 0
                firstLoad = true
            } else {
                // On a full load the whole list is set by updateLayouts, and its size is stored
                // for later partial replaces.
                if (firstLoad) {
                    firstLoad = false
                    itemCount = layouts.size
                    layoutElementAdapter.updateLayouts(this, "page_type_phone", layouts)
                } else {
                    // pageType 0 keeps the item at position 0 and replaces the rest; any other
                    // value replaces every item.
                    if (pageType == 0) {
                        replaceSectionTwo(layoutElementAdapter, layouts)
                    } else {
                        replaceSectionOne(layoutElementAdapter, layouts)
                    }

                    itemCount = layouts.size
                }
            }

            // Loading stops in every branch, including an empty result.
            bindingView.loadingView.stopLoading(true)
        }

        observeData(viewModel.indexData) { index ->
            index?.let {
                // After the first render, a change of index sets firstLoad again, so the next
                // layouts result is rebuilt in full. For example, pageType 0 followed by index 1
                // sets firstLoad to true.
                if (!firstLoad) {
                    firstLoad = pageType != it
                }
                pageType = it
            }
        }

        observeData(viewModel.titleData) { bar ->
            bar?.let {
                setTitle(it)
            }
        }

        // Any emission from thirdUtil shows the network error state, whatever its value.
        observeData(viewModel.apiClient.thirdUtil) {
            bindingView.loadingView.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
        }
        bindingView.loadingView.startLoading(false)


        val exposureCallback = object : ExposureCallback<Any?> {
            override fun onExposure(data: Any?, index: Int, scrolledDown: Boolean) {
                trackExposure(data as TrackEventBean, index, scrolledDown)
            }

            fun trackExposure(
                bindExposureData: TrackEventBean,
                index: Int,
                scrolledDown: Boolean
            ) {
                // Exposures are reported only when scrolledDown is true.
                if (scrolledDown) {
                    var trackThis = true
                    try {
                        val module = "phone_" + path.replace('/', '_')
                        val page = this@AllPhonesActivity.javaClass.simpleName
                        if (bindExposureData.gaEventName == "expose") {
                            GaEventTracker.trackWithPage(bindExposureData, module, page)
                        } else {
                            GaEventTracker.trackViewEvent(
                                bindExposureData,
                                bindExposureData.gaEventName,
                                module,
                                page
                            )
                        }
                        // Items whose c contains "banner-select" are left out of
                        // viewModel.trackEvent. If GA tracking throws before this line, trackThis
                        // stays true and the event is still sent.
                        trackThis = !bindExposureData.c.contains("banner-select")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (trackThis) {
                        viewModel.trackEvent(
                            eventName = "expose",
                            refSource = bindExposureData.b,
                            sourceTag = bindExposureData.c,
                            index = bindExposureData.d,
                            sourceKey = bindExposureData.e,
                            page = "/${PathUtils.encodeName(path)}",
                            elementTitle = bindExposureData.elementTitle,
                            elementName = bindExposureData.elementName,
                            productId = bindExposureData.productId,
                            link = bindExposureData.link
                        )
                    }
                }
            }
        }
        // Created after the adapter is attached to listView, and bound to this activity's
        // lifecycle.
        exposureHelper =
            RecyclerExposureHelper(bindingView.listView, exposureListener = exposureCallback, lifecycleOwner = this)
    }

    override fun loadData(showLoadingDialog: Boolean) {
        var url = path;
        // "xiaomi/xiaomi-list" becomes "/phone/xiaomi/xiaomi-list".
        url = "/phone/$url"
        viewModel.requestLayouts(url)
    }

    override fun onErrorButtonClick() {
        // Retry requests the same path again and shows the loading state.
        loadData(false)
        bindingView.loadingView.startLoading(false)
    }

    override fun onResume() {
        super.onResume()
        // Each resume tracks the current path with true.
        viewModel.trackPage(path = path, true)
    }

    override fun onRecorderActivityPageRenderTime() {
        recorderPageRenderTime("AllPhonesActivity", "all_phone", "/all_phone")
    }

    override fun startCartActivity() {
        CartNavigator.openCart(this)
    }

    /**
     * Removes the first itemCount adapters one at a time at index 0, then appends all converted
     * layouts. With itemCount 3 there are three removals at index 0, which empties the list before
     * the append.
     */
    private fun replaceSectionOne(
        layoutElementAdapter: ElementLayoutAdapter,
        layouts: List<ComponentInfo.Layouts?>
    ) {
        //移除其他旧数据
        for (i in 0 until itemCount) {
            layoutElementAdapter.removeAdapterAt(0)
            layoutElementAdapter.dataList().removeAt(0)
            layoutElementAdapter.notifyItemRemoved(0)
        }

        val dataSuper = layoutElementAdapter.convertData(
            this,
            "page_type_phone",
            layouts
        )
        layoutElementAdapter.dataList().addAll(dataSuper)
        layoutElementAdapter.addAdapters(dataSuper)

        // New items are reported as changed from position 0 for the converted size.
        layoutElementAdapter.notifyItemRangeChanged(0, dataSuper.size)
    }

    /**
     * Keeps position 0 and removes the itemCount - 1 items after it at index 1. With itemCount 4
     * there are three removals, which leaves only the first item.
     */
    private fun replaceSectionTwo(
        layoutElementAdapter: ElementLayoutAdapter,
        layouts: List<ComponentInfo.Layouts?>
    ) {
        // 移除其他旧数据
        for (i in 1 until itemCount) {
            layoutElementAdapter.removeAdapterAt(1)
            layoutElementAdapter.dataList().removeAt(1)
            layoutElementAdapter.notifyItemRemoved(1)
        }

        layoutElementAdapter.notifyItemRangeRemoved(1, itemCount - 1)

        val dataSuper = layoutElementAdapter.convertData(
            this,
            "page_type_phone",
            layouts
        )
        // This is only called when pageType is 0, so the first converted layout is dropped because
        // position 0 is already shown; the rest are appended after it.
        dataSuper.removeAt(pageType)
        layoutElementAdapter.dataList().addAll(dataSuper)
        layoutElementAdapter.addAdapters(dataSuper)

        // Changes are reported from position 1, after the item that was kept.
        layoutElementAdapter.notifyItemRangeChanged(1, dataSuper.size)
    }
}
