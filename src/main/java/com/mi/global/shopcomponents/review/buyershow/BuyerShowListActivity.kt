/*
 * Shows a two-column staggered grid of buyer-show reviews, fetched page by page from a POST
 * endpoint and appended to BuyerShowListAdapter. requestFetchData is the single entry for every
 * load: the first load from initData, the reload button, the adapter's load-more callback and the
 * video player's onLoadMoreData all reach it. pageindex, moreFlag and loadingFlag gate it, so only
 * one request runs at a time and nothing is sent after the last page. Successful pages go through
 * onLoadFinish, which advances the page and updates the empty layout, while failures go through
 * loadError. Exposures and page views are reported through trackEvent.
 */
package com.mi.global.shopcomponents.review.buyershow

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import app.decor.StaggeredSpacingDecoration
import app.util3.StringIds
import router.RouterManager
import app.shop.request.JsonObjectPostRequest
import com.google.gson.Gson
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.newmodel.discover.BuyerShowReviewModel
import com.mi.global.shopcomponents.util.ApiRequestUtils
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView
import com.mi.util.RequestManager
import com.mi.util.ToastUtils
import org.json.JSONObject
import shop.binding.RecyclerEmptyBinding

class BuyerShowListActivity : BaseActivity(),
    BuyerShowListAdapter.OnLoadMoreListener,
    BuyerShowVideoPlayerActivity.CheckMoreDataListener {

    private var binding: RecyclerEmptyBinding? = null
    /**
     * Next page to request, starting at 1, and it advances only after a successful response.
     */
    private var pageindex: Long = 1
    /**
     * Becomes 1 once the last page has been received, which blocks further requests.
     */
    private var moreFlag: Int = 0
    /**
     * 1 while a request is in flight, and both response callbacks reset it to 0.
     */
    private var loadingFlag: Int = 0
    private var mAdapter: BuyerShowListAdapter? = null

    companion object {
        const val TAG = "BuyerShowListActivity"
        const val PAGE_ID = "buyershow"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerEmptyBinding.inflate(layoutInflater)

        setCustomContentView(binding!!.root)
        setTitle(getString(ShopResourceIds.buyerShowTitle))
        initView()
        initData()
    }

    private fun initView() {
        // Tapping the title returns to the home tab of the main screen, clearing activities above
        // it, and closes this one.
        binding?.titleView?.setOnClickListener {
            RouterManager.getRouter()
                .build("/home/mainTab")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withBoolean("switch_home_page", true)
                .navigation(this)

            finish()
        }
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding?.recyclerView?.addItemDecoration(StaggeredSpacingDecoration(15))
        binding?.recyclerView?.setLayoutManager(layoutManager)
        mAdapter = BuyerShowListAdapter(this)
        mAdapter?.setOnLoadMoreListener(this)
        binding?.recyclerView?.adapter = mAdapter
        binding?.recyclerView?.setOnExposeListener(object : AnalyticsRecyclerView.OnExposeListener {
            override fun onExpose(exposePositionList: ArrayList<Int>) {
                // A position past the loaded data ends the loop, since the list may report rows
                // the adapter does not hold, and each exposed review is tracked with its
                // comment_id as both element name and asset id.
                for (i in exposePositionList.indices) {
                    val index = exposePositionList[i]
                    val data = mAdapter?.data ?: emptyList()
                    if (data.isEmpty()) break
                    if (index!! >= data.size) break
                    trackEvent(
                        "52",
                        "1",
                        index,
                        "5202",
                        data[index].comment_id,
                        "expose",
                        null,
                        data[index].comment_id
                    )
                }
            }
        })
        val viewTreeObserver = binding?.recyclerView?.viewTreeObserver
        // The listener removes itself after the first layout, so this exposure check runs once the
        // grid has been laid out and only that once.
        viewTreeObserver!!.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding?.recyclerView?.checkExposure()
                binding?.recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
        // This is a static registration, so the video player can request further pages through
        // this activity; onDestroy clears it.
        BuyerShowVideoPlayerActivity.setOnLoadMoreListener(this)
    }

    private fun initData() {
        binding?.loadingView?.setBgColor(0)
        binding?.loadingView?.visibility = View.VISIBLE
        binding?.loadingView?.setOnErrorReloadButtonClick {
            this@BuyerShowListActivity.requestFetchData()
        }
        requestFetchData()
    }

    private fun checkLoadMore() {
        if (moreFlag == 0 && loadingFlag == 0) {
            requestFetchData()
        }
    }

    private fun checkMoreState(pageTotal: Long) {
        // With page_total 3, the third success leaves pageindex at 4, so moreFlag becomes 1, and
        // pageindex is held at page_total + 1 even if it had run further past it.
        if (pageindex > pageTotal) {
            moreFlag = 1
            pageindex = pageTotal + 1
        } else moreFlag = 0
    }

    private fun onLoadFinish(buyerShowReviewModel: BuyerShowReviewModel) {
        // The increment comes before checkMoreState so that the check compares the next page to
        // request with the total.
        pageindex++
        checkMoreState(buyerShowReviewModel.page_total.toLong())
        binding?.loadingView?.let {
            it.visibility = View.GONE
            it.stopLoading(true)
        }
        val commentsList = buyerShowReviewModel.commentsList
        // The empty layout is shown only when the returned page has no comments and nothing is
        // displayed yet.
        if (commentsList == null || commentsList.isEmpty()) {
            if (mAdapter?.data.isNullOrEmpty()) binding?.contentLayout?.visibility = View.VISIBLE
        } else {
            binding?.contentLayout?.visibility = View.GONE
            if (mAdapter != null) {
                mAdapter?.updateData(commentsList)
            }
        }
    }

    private fun loadError() {
        binding?.loadingView?.let { loadingView ->
            loadingView.visibility = View.VISIBLE
            loadingView.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
        }
        // Any failure, including a failed load-more, shows a network toast; the screen stays with
        // its reload button and the items loaded.
        if (isActivityAlive(this)) {
            hideLoading()
            val s = getString(StringIds.networkError)
            ToastUtils.show(this, s, Toast.LENGTH_LONG)
        }
    }

    private fun requestFetchData() {
        // Ignored while a request runs or after the last page, so repeated load-more calls while
        // scrolling send at most one request.
        if (moreFlag != 0 || loadingFlag != 0) return
        showLoading()
        binding?.contentLayout?.visibility = View.GONE
        val params = LinkedHashMap<String, String>()
        // Only the page index is sent, and buildParams and encodeParams turn it into the request
        // body.
        params["page_index"] = pageindex.toString()
        val buyerShowListRequest = JsonObjectPostRequest(
            1,
            ConnectionHelper.getBuyerShowListUrl(),
            ApiRequestUtils.encodeParams(ApiRequestUtils.buildParams(params, true)),
            { response: JSONObject? ->
                hideLoading()
                loadingFlag = 0
                try {
                    if (response != null) {
                        try {
                            // Only errno 0 counts as success, and any other value is passed to
                            // handleErrorResponse before loadError; exceptions while parsing are
                            // caught below and also end in loadError.
                            if (response.has("errno") && response.getInt("errno") == 0) {
                                val dataJsonObject = response.optJSONObject("data")
                                val toJson = dataJsonObject.toString()
                                val buyerShowReviewModel =
                                    Gson().fromJson(toJson, BuyerShowReviewModel::class.java)
                                onLoadFinish(buyerShowReviewModel!!)
                            } else {
                                ApiRequestUtils.handleErrorResponse(this, response)
                                loadError()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            loadError()
                        }
                    } else {
                        loadError()
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    loadError()
                }
            },
            { _ ->
                loadingFlag = 0
                loadError()
            }
        )
        buyerShowListRequest.setTag(TAG)
        RequestManager.getInstance().addRequest(buyerShowListRequest)
        // Set after the request is queued, and only the two callbacks clear it again.
        loadingFlag = 1
    }

    override fun onLoadMore() {
        checkLoadMore()
    }

    override fun onLoadMoreData() {
        checkLoadMore()
    }

    override fun onResume() {
        super.onResume()
        // Exposure is rechecked on return only when items are already shown.
        if (mAdapter != null && mAdapter!!.data.size > 0) {
            binding?.recyclerView?.checkExposure(false)
        }
        // Each resume reports a page view with index 0 and no element or asset.
        trackEvent("52", "0", 0, "5200", null, "view", null, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        BuyerShowVideoPlayerActivity.setOnLoadMoreListener(null)
        // Pending requests carry TAG, so they are cancelled along with the activity.
        RequestManager.getInstance().cancel(TAG)
    }

    fun trackEvent(
        refSource: String,
        sourceTag: String,
        index: Int,
        sourceKey: String,
        elementName: String?,
        eventType: String,
        moduleTitle: String?,
        assetId: String?
    ) {
        // Every event also carries TAG as its page class, alongside the fields passed in.
        val builder = TrackEvent.Builder().apply {
            setEventType(eventType)
            setRefSource(refSource)
            setSourceTag(sourceTag)
            setIndex(index)
            setSourceKey(sourceKey)
            setAssetId(assetId)
            setElementName(elementName)
            setModuleTitle(moduleTitle)
        }
        builder.setPageClass(TAG)
        OneTrackManager.getInstance().track(builder.build())
    }
}
