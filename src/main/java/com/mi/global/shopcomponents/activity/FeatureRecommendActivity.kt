/*
 * Shows a page of featured recommendations. onCreate inflates the layout and requests the feature
 * list, choosing the request class by ShopApp.isGo(). On success the response is kept in mData,
 * the list gets an empty header item in front, and the RecyclerView is set up with the top image
 * URL. Exposure events go through OneTrack via productEventTrack, which takes an index into
 * mData.featureList that is one less than the list position because of the header. onResume
 * re-arms exposure only after data has loaded.
 */
package com.mi.global.shopcomponents.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.Request
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.newmodel.BaseResult
import com.mi.global.shopcomponents.newmodel.recommend.FeatureRecommendData
import com.mi.global.shopcomponents.newmodel.recommend.FeatureRecommendItem
import com.mi.global.shopcomponents.newmodel.recommend.FeatureRecommendResult
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView
import cd.OneTrack
import cd.TrackEvent
import de.FeatureRecommendLayoutBinding
import df.FeatureGoRequest
import df.FeatureListener
import df.FeatureRequest
import hh.RequestQueueHolder
import kd.CartLauncher
import java.util.ArrayList

class FeatureRecommendActivity : BaseActivity() {

    private lateinit var featureRecommendLayoutBinding: FeatureRecommendLayoutBinding
    /**
     * Stays null until a response containing a feature list arrives; onResume and
     * productEventTrack both check it.
     */
    var mData: FeatureRecommendData? = null
    /**
     * Backing list for the adapter: index 0 is the header placeholder, and index n + 1 holds
     * featureList[n].
     */
    private val items = ArrayList<FeatureRecommendItem>()

    private fun loadData() {
        // Both listener paths hide the loading view again, success through handleResult and
        // failure through error.
        showLoading()

        val uri: Uri.Builder = Uri.parse(ConnectionHelper.getFeatureRecommendUrl()).buildUpon()

        val listener = object : FeatureListener() {

            private fun handleResult(result: FeatureRecommendResult?) {

                hideLoading()
                // A null result or missing feature list leaves the page empty, with loading hidden
                // and mData unchanged.
                if (result == null || result.data?.featureList == null) return

                mData = result.data
                // The first entry is a placeholder for the header
                items.add(FeatureRecommendItem())
                // Not null here, because the guard above returned when featureList was null.
                items.addAll(mData?.featureList!!)
                // A missing top image URL becomes an empty string.
                setupRecycler(mData?.topImgUrl ?: "")
            }

            override fun success(result: BaseResult?) {
                val fResult = result as FeatureRecommendResult?
                handleResult(fResult)
            }

            override fun error(msg: String?) {
                super.error(msg)
                hideLoading()
            }
        }
        // Both request types take the same URL, result class and listener; only the class differs.
        lateinit var request: Request<*>

        if (ShopApp.isGo()) {
            request =
                FeatureGoRequest(uri.toString(), FeatureRecommendResult::class.java, listener)
        } else {
            request = FeatureRequest(uri.toString(), FeatureRecommendResult::class.java, listener)
        }

        // Volley can cancel queued requests by this tag.
        request.setTag("FeatureRecommendActivity")
        RequestQueueHolder.getInstance().add(request)

    }


    private fun setupRecycler(topImgUrl: String) {
        // This runs only after data arrives, so the adapter receives the already-filled items
        // list.
        featureRecommendLayoutBinding.rvFeatureRecommend.layoutManager = LinearLayoutManager(this)
        val adapter = FeatureRecommendAdapter(this@FeatureRecommendActivity, items, topImgUrl)
        featureRecommendLayoutBinding.rvFeatureRecommend.adapter = adapter

        featureRecommendLayoutBinding.rvFeatureRecommend.setOnExposeListener(object :
            AnalyticsRecyclerView.ExposeListener {
            override fun onExpose(exposePositionList: ArrayList<*>) {
                for (i in exposePositionList.indices) {
                    // Position 0 is the header, so list positions are shifted by one
                    if ((exposePositionList[i] as Number).toInt() > 0) {
                        // Example: list position 3 maps to featureList index 2, which
                        // productEventTrack reports as d = 3.
                        productEventTrack("expose", (exposePositionList[i] as Number).toInt() - 1, "2314")
                    }
                }
            }

        })

        // One-shot check: after the first layout pass, visible rows are checked for exposure. The
        // listener then removes itself, so later layouts do not trigger it again.
        featureRecommendLayoutBinding.rvFeatureRecommend.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    featureRecommendLayoutBinding.rvFeatureRecommend.checkExpose()
                    featureRecommendLayoutBinding.rvFeatureRecommend.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        featureRecommendLayoutBinding = FeatureRecommendLayoutBinding.inflate(layoutInflater)
        setCustomContentView(featureRecommendLayoutBinding.root)
        mBackView.visibility = View.VISIBLE

        loadData()
    }

    override fun onResume() {
        super.onResume()
        updateShoppingCart()
        onetrackStat("view", "0", 0, "2316")
        // Exposure is reset only once data has loaded; before that, this class has not set an
        // adapter.
        if (mData != null) {
            featureRecommendLayoutBinding.rvFeatureRecommend.resetExpose(false)
        }
    }

    /**
     * Page-level event with a fixed B value and page class; c, d and e come from the caller.
     */
    fun onetrackStat(eventType: String, c: String, d: Int, e: String) {
        OneTrack.getInstance().track(
            TrackEvent.Builder().setEventType(eventType).setB("7")
                .setC(c).setD(d).setE(e)
                .setPageClass("FeatureRecommendActivity")
                .build()
        )
    }

    fun productEventTrack(eventClick: String, position: Int, e: String) {
        // toString() on a null lookup gives the text "null", so missing tracking keys are sent as
        // "null" rather than omitted.
        val event_category = mData?.cmpTrack?.get("c").toString()
        val event_label = mData?.cmpTrack?.get("moduleTitle").toString()
        val exposure = mData?.cmpTrack?.get("modulePos").toString()
        val exp_id = mData?.pageTrack?.get("expId").toString()
        val version = mData?.pageTrack?.get("version").toString()

        // Checked after the module fields, whose null-safe reads tolerate missing data. Without a
        // feature list, no event is sent.
        if (mData?.featureList == null) return

        val alg = mData?.featureList?.get(position)?.frmTrack?.get("alg").toString()
        val algVer = mData?.featureList?.get(position)?.frmTrack?.get("algVer").toString()
        val algGroup = mData?.featureList?.get(position)?.frmTrack?.get("algGroup").toString()
        val recommand_name = mData?.featureList?.get(position)?.frmTrack?.get("elementName").toString()
        val recommand_name_UI = mData?.featureList?.get(position)?.frmTrack?.get("elementTitle").toString()
        val item_name = mData?.featureList?.get(position)?.goToUrl.toString()
        val page_cover = mData?.featureList?.get(position)?.imgUrl.toString()
        val product_id = mData?.featureList?.get(position)?.productId.toString()
        val product_id_number = mData?.featureList?.get(position)?.commodityId.toString()


        OneTrack.getInstance().track(
            TrackEvent.Builder()
                .setEventType(eventClick)
                .setB("7")
                .setC(event_category)
                .setD(position + 1)
                .setE(e)
                .setItemLink(item_name)
                .setImageUrl(page_cover)
                .setProductId(product_id)
                .setCommodityId(product_id_number)
                .setElementName(recommand_name)
                .setElementTitle(recommand_name_UI)
                .setModuleTitle(event_label)
                .setModulePos(exposure)
                .setAlg(alg)
                .setAlgVer(algVer)
                .setAlgGroup(algGroup)
                .setExpId(exp_id)
                .setVersion(version)
                .setPageClass("FeatureRecommendActivity")
                .build()
        )


    }

    /**
     * The cart is opened through CartLauncher with this activity as context.
     */
    override fun startCartActivity() {
        CartLauncher.openCart(this)
    }

    companion object {
        const val PAGE_ID = "topselection"
    }

}
