/*
 * Shows the signed-in user's past reviews as a paged list that is fetched one page at a time and
 * can be deleted item by item. The pager runs on pageindex, moreFlag, loadingFlag and requestSeq.
 * requestFetchData reads them, and onLoadFinish and checkMoreState advance them, with the
 * adapter's load-more callback driving checkLoadMore. Long-pressing an item opens a bottom dialog
 * whose confirm button calls doDeleteComment with that item's position and id. A result from
 * another activity shows a toast and reloads from page 1 with isRequestAfterReview set, so the old
 * rows are cleared only once the new first page arrives.
 */
package com.mi.global.shopcomponents.review

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.Gson
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.model.orderreview.OrderReviewedModel
import com.mi.global.shopcomponents.newmodel.NewSimpleResult
import com.mi.global.shopcomponents.ui.LazyLoadFragment
import com.mi.global.shopcomponents.util.ApiRequestUtils
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus
import com.xiaomi.elementcell.font.CamphorTextView

import zalbelor.dialog.ConvertDialogFragment

import java.util.LinkedHashMap

import app.shop.request.JsonObjectPostRequest
import app.shop.request.ShopResponseHandler
import app.shop.request.ApiRequest

import app.adapter.BaseBottomDialog
import app.adapter.ItemConverter
import app.adapter.ViewHolder

import app.ui.AccessibilityHelper
import baseres.R as BaseR
import router.RouterManager
import com.mi.util.RequestManager
import com.mi.util.ToastUtils
import account.AccountManager

import org.json.JSONObject

/**
 * A simple [Fragment] subclass.
 * Use the [ReviewedFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class ReviewedFragment : LazyLoadFragment(), ReviewedItemAdapter.OnLoadMoreListener {
    /**
     * Set only when the host activity implements ReviewedInteraction, otherwise it stays null, and
     * it is cleared again in onDetach.
     */
    private var listener: ReviewedInteraction? = null
    private var mView: View? = null
    private var mRecyclerView: RecyclerView? = null
    private var mNoneReview: ViewGroup? = null
    private var emptyError: EmptyLoadingViewPlus? = null
    private var mBackHome: CamphorTextView? = null

    /**
     * Next page to request, starting at 1. It is advanced only after a successful response and
     * reset to 1 by initData and onActivityResult.
     */
    private var pageindex: Long = 1
    private var moreFlag = 0 // 0代表可以继续加载数据；1代表数据已完全加载
    private var loadingFlag = 0 // 0代表未加载；1代表正在加载
    /**
     * Each fetch captures ++requestSeq. For example, if page 2 is in flight as seq 2 and
     * onActivityResult starts seq 3, the seq 2 listener sees 2 != 3 and returns without touching
     * any state.
     */
    private var requestSeq = 0 // the latest request; older responses are ignored
    private var mAdapter: ReviewedItemAdapter? = null

    /**
     * When true, the next successful response replaces the adapter's rows instead of appending to
     * them.
     */
    private var isRequestAfterReview = false
    private var isShowCoinCenter = false

    /**
     * May be called before initViews; the flag is stored and passed to the adapter's constructor
     * when it is created.
     */
    fun showCoinCenter(showCoinCenter: Boolean) {
        this.isShowCoinCenter = showCoinCenter
        mAdapter?.setCoinCenter(isShowCoinCenter)
    }

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ReviewedInteraction) {
            listener = context
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    public override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The inflated view is kept in mView and returned again if the view is recreated, so the
        // layout is inflated only once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_reviewed, container, false)
        }
        return mView
    }

    override fun initData() {
        // Returns early once the data is marked as initiated, which onLoadFinish does through
        // setDataInitiated(true).
        if (mIsDataInitiated) {
            return
        }
        emptyError?.setBgColor(0)

        emptyError?.visibility = View.VISIBLE
        // Retrying goes through requestFetchData, which does nothing when moreFlag is 1.
        emptyError?.setOnErrorReloadButtonClick {
            requestFetchData()
        }
        // initViews made a new, empty adapter, so paging starts again from the first page.
        pageindex = 1
        moreFlag = 0
        requestFetchData()
    }

    override fun initViews() {
        mNoneReview = mView?.findViewById(R.id.v_none)
        mBackHome = mView?.findViewById(R.id.tx_go_home)
        mRecyclerView = mView?.findViewById(R.id.rv_reviewed)
        emptyError = mView?.findViewById(R.id.emptyli)

        mRecyclerView?.layoutManager = LinearLayoutManager(activity)
        context?.let {
            mAdapter = ReviewedItemAdapter(it, isShowCoinCenter)
            mAdapter?.setOnLoadMoreListener(this)
            mAdapter?.setOnItemLongClickListener(object :
                ReviewedItemAdapter.OnItemLongClickListener {
                override fun onItemLongClick(view: View?, position: Int, id: String) {
                    activity?.let { activity ->
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            ConvertDialogFragment.newInstance()
                                .setConvertListener(object : ItemConverter {
                                    override fun convertView(
                                        holder: ViewHolder,
                                        dialogFragment: BaseBottomDialog
                                    ) {
                                        holder.setOnClickListener(R.id.tx_cancel) {
                                            dialogFragment.dismiss()
                                        }
                                        holder.setOnClickListener(R.id.tx_do) {
                                            // Passes the adapter position captured at long-press
                                            // time; the row at that position is removed when the
                                            // delete succeeds.
                                            doDeleteComment(dialogFragment, position, id)
                                        }

                                        holder.findView(R.id.tx_cancel)
                                            ?.accessibilityDelegate = AccessibilityHelper.buttonDelegate()

                                        holder.findView(R.id.tx_do)?.accessibilityDelegate =
                                            AccessibilityHelper.buttonDelegate()
                                    }
                                })
                                .setThemeStyle(R.layout.dialog_delete_review)
                                .setMargin(30)
                                .show(activity.supportFragmentManager)
                        }
                    }
                }

            })
            mRecyclerView?.adapter = mAdapter
        }

        mBackHome?.setOnClickListener {
            // Navigates home with CLEAR_TOP and the switch_home_page flag, then finishes the
            // current activity.
            RouterManager.getInstance()
                .build("/home/mainTab")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withBoolean("switch_home_page", true)
                .navigation(activity)
            activity?.finish()
        }
        mBackHome?.accessibilityDelegate = AccessibilityHelper.buttonDelegate()
    }

    /**
     * Posts user_id and comment_id to the URL from ConnectionHelper.Q(). The loading indicator is
     * hidden and the dialog dismissed on both success and error, but the row is removed only on
     * success.
     */
    fun doDeleteComment(dialogFragment: BaseBottomDialog, position: Int, commentId: String) {
        showLoading()
        val uri = Uri.parse(ConnectionHelper.Q())
        val builder: Uri.Builder = uri.buildUpon()
        val params: MutableMap<String, String> = LinkedHashMap()
        params["user_id"] = AccountManager.getInstance().userId
        params["comment_id"] = commentId
        val mRequest = ApiRequest(
            builder.toString(),
            NewSimpleResult::class.java,
            params,
            object : ShopResponseHandler<NewSimpleResult>() {
                override fun success(sr: NewSimpleResult?) {
                    hideLoading()

                    mAdapter?.removeData(position)

                    dialogFragment.dismiss()
                }

                override fun error(errormsg: String) {
                    super.error(errormsg)
                    hideLoading()
                    dialogFragment.dismiss()
                }
            }
        )
        RequestManager.getInstance().add(mRequest)
    }

    /**
     * Runs for every requestCode and resultCode. It shows a centered custom toast for LENGTH_LONG,
     * then resets paging to page 1 and refetches.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val mContext = activity ?: return
        val toast = Toast(mContext)
        val view: View =
            View.inflate(mContext, R.layout.item_mi_toast_custom, null)
        view.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.shop_color_999999
            )
        )
        val textView: CamphorTextView = view.findViewById(R.id.tv_mi_toast)
        textView.visibility = View.VISIBLE
        textView.text = getString(R.string.review_result_toast)
        toast.view = view
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_LONG
        toast.show()
        pageindex = 1
        moreFlag = 0
        isRequestAfterReview = true
        requestFetchData()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroy() {
        // Cancels requests tagged with TAG; requestFetchData tags its requests this way.
        RequestManager.getInstance().cancel(TAG)
        super.onDestroy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun cancelInit() {
    }

    companion object {
        private val TAG = ReviewedFragment::class.java.simpleName
        private const val PAGE_ID = "user_reviews"

        @JvmStatic
        fun newInstance(): ReviewedFragment {
            return ReviewedFragment()
        }
    }

    /**
     * Guards the load-more path with both flags, so a scroll-triggered fetch is skipped while one
     * is loading or after the last page.
     */
    private fun checkLoadMore() {
        if (moreFlag == 1 || loadingFlag == 1) {
            return
        }
        requestFetchData()
    }

    /**
     * Called after pageindex has been incremented. For example, after loading page 1 of 1,
     * pageindex is 2 > 1, so moreFlag becomes 1 and pageindex stays 2. With 3 total pages, 2 <= 3
     * leaves moreFlag at 0. With 0 total pages, 2 > 0, so moreFlag becomes 1 and pageindex is set
     * to 1.
     */
    private fun checkMoreState(totalPage: Long) {
        if (pageindex > totalPage) {
            moreFlag = 1 // all pages have been loaded
            pageindex = totalPage + 1
        } else {
            moreFlag = 0
        }
    }

    override fun onLoadMore() {
        checkLoadMore()
    }

    /**
     * Only moreFlag is checked here, not loadingFlag. Callers other than checkLoadMore can
     * therefore start a request while another is running; the older one's response is ignored.
     */
    private fun requestFetchData() {
        if (moreFlag == 1) {
            return
        }
        // Hides the "no reviews" view on every fetch; onLoadFinish shows it again if the page
        // comes back empty.
        mNoneReview?.visibility = View.GONE
        val uri = Uri.parse(ConnectionHelper.c1())
        val builder: Uri.Builder = uri.buildUpon()
        // The page number is sent as the pageindex query parameter of a GET request with no body.
        builder.appendQueryParameter("pageindex", "" + pageindex)
        val seq = ++requestSeq
        val request = JsonObjectPostRequest(
            Request.Method.GET,
            builder.toString(),
            null,
            Response.Listener { response: JSONObject? ->
                if (seq != requestSeq) return@Listener
                // Cleared before parsing, so a later load-more can start even if parsing fails.
                loadingFlag = 0
                if (response != null) {
                    try {
                        // Only a present errno equal to 0 counts as success. Any other errno, or a
                        // missing errno, goes to ApiRequestUtils.handleServerError and then
                        // loadError.
                        if (response.has("errno")) {
                            val errorNo = response.getInt("errno")
                            if (errorNo == 0) {
                                // The comments sit two levels deep, under data.data. If either
                                // object is absent, optJSONObject returns null, the next
                                // dereference throws, and the catch below calls loadError.
                                val data = response.optJSONObject("data")
                                val comment_obj = data.optJSONObject("data")
                                val model = Gson().fromJson(
                                    comment_obj.toString(),
                                    OrderReviewedModel::class.java
                                )
                                onLoadFinish(model)
                            } else {
                                ApiRequestUtils.handleServerError(activity, response)
                                loadError()
                            }
                        } else {
                            ApiRequestUtils.handleServerError(activity, response)
                            loadError()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        try {
                            loadError()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            loadError()
                        }
                    }
                } else {
                    try {
                        loadError()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        loadError()
                    }
                }
            },
            Response.ErrorListener { _ ->
                if (seq != requestSeq) return@ErrorListener
                loadingFlag = 0
                loadError()
            }
        )
        request.setTag(TAG)
        RequestManager.getInstance().add(request)
        // Marked as loading only after the request has been queued.
        loadingFlag = 1
    }

    private fun onLoadFinish(model: OrderReviewedModel) {
        setDataInitiated(true)

        // The page counts as consumed even when it held no comments, and checkMoreState then
        // decides whether more pages remain.
        pageindex++
        checkMoreState(model.page_total.toLong())

        emptyError?.visibility = View.GONE
        emptyError?.stopLoading(true)

        // A null or empty comments list shows the "no reviews" view. Either way, a pending
        // after-review refresh clears the adapter, so stale rows never stay beside fresh ones.
        if (model.commentsList != null && model.commentsList!!.size > 0) {
            if (isRequestAfterReview) {
                mAdapter?.removeAllData()
                isRequestAfterReview = false
            }
            mAdapter?.updateData(model.commentsList)
        } else {
            mNoneReview?.visibility = View.VISIBLE

            if (isRequestAfterReview) {
                mAdapter?.removeAllData()
                isRequestAfterReview = false
            }
        }
    }

    /**
     * Optional callback interface for the hosting activity.
     */
    interface ReviewedInteraction {
        fun backToReviewedTab()
    }

    /**
     * Does nothing if the fragment has no activity. Otherwise it switches the loading view to its
     * network-error state and, when the host is alive and the fragment is added, shows a
     * network-error toast and finishes the host activity.
     */
    private fun loadError() {
        val mContext = activity ?: return
        emptyError?.let { loadingView ->
            loadingView.visibility = View.VISIBLE
            loadingView.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
        }

        if (!mContext.isFinishing && !mContext.isDestroyed) {
            if (isAdded) {
                ToastUtils.showToast(mContext, mContext.getString(BaseR.string.network_error), Toast.LENGTH_LONG)
                mContext.finish()
            }
        }
    }
}
