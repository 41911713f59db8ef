/*
 * Handles taps on a photo's like button and sends likes to the server. onClick first checks that
 * likes are enabled, that the account check passes and that self-likes are allowed. When the
 * config permits photo likes, taps are collected through tapHandler with a 500 ms quiet window and
 * sent as one count; otherwise each tap sends a single like. tapCount and likeInProgress are
 * shared between the tap path, the handler and the request callback, so that only one request is
 * in flight. On success the icon, count text and photoInfo are updated, a first-like toast may
 * show, and a LikeEvent with the server-side increase is posted.
 */
package app.util2

import android.app.Activity
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.util2.ZalbeLorConfig.ConfigQuery
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.zalbelor.model.PhotoInfoBean
import com.mi.global.shopcomponents.zalbelor.model.api.LikeApiBean
import com.mi.global.shopcomponents.zalbelor.widget.GivingLikeLayout
import com.mi.util.RequestManager
import com.mi.util.ToastUtils
import zalbelor.ApiCallback
import zalbelor.JsonPostRequest
import zalbelor.ZalbeLorApi
import java.util.LinkedHashMap

class LikeClickListener(
    private val activity: Activity?,
    private var countView: TextView? = null,
    private var likeIcon: ImageView? = null,
    private var givingLayout: GivingLikeLayout? = null,
    private var photoInfo: PhotoInfoBean? = null,
    private val likedIconRes: Int = DrawableIds.icLiked,
    private val mLikeFrom: String
) : View.OnClickListener {
    /**
     * While a request is in flight, the handler rechecks every 500 ms instead of dropping taps. It
     * then sends the whole accumulated count and resets it, so three quick taps become one request
     * with num 3.
     */
    private val tapHandler: android.os.Handler =
        object : android.os.Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (likeInProgress) {
                    sendEmptyMessageDelayed(0, 500L)
                    return
                }
                val count = tapCount
                tapCount = 0
                sendLike(count)
            }
        }

    init {
        givingLayout?.clearAnimation()
        givingLayout?.removeAllViews()
    }

    private var tapCount = 0
    private var likeInProgress = false
    override fun onClick(v: View?) {
        if(!ConfigQuery.isLikeEnabled){
            return
        }
        if (!ZalbeLorViewUtils.checkAccount(activity)) {
            return
        }
        // True when the photo's id equals the current user's uid, which blocks the like unless
        // self-likes are allowed.
        val rightAids: Boolean = ZalbeLorConfig.selfUid == photoInfo?.id
        if (rightAids && !ConfigQuery.isSelfLikeAllowed) {
            return
        }
        // The success callback updates the icon and count only if this tag still equals the pid
        // that was sent.
        likeIcon?.tag = photoInfo?.pid
        if (ConfigQuery.isPhotoLikeAllowed) {
            onTapAccumulate()
        } else {
            // If a request is already in flight, sendLike ignores the call, so this tap is not
            // counted.
            sendLike(1)
        }
    }

    // Taps within 500 ms are collected and sent as one like request.
    private fun onTapAccumulate() {
        val handler = tapHandler
        // Removing the pending message restarts the 500 ms window on every tap.
        handler.removeMessages(0)
        tapCount += 1
        val givingLayout = this.givingLayout
        givingLayout?.addHeart()
        handler.sendEmptyMessageDelayed(0, 500L)
    }

    private fun sendLike(num: Int) {
        // Calls made while a request is pending are ignored; only the handler path waits and
        // retries.
        if (!likeInProgress) {
            likeInProgress = true
            val params: MutableMap<String?, Any?> = LinkedHashMap()
            params.put("atag", ZalbeLorConfig.activityId)
            params.put("pid", photoInfo?.pid)
            params.put("liked_id", photoInfo?.id)
            params.put("cid", photoInfo?.cid)
            params.put("region", photoInfo?.region)
            params.put("num", num)
            val originLikeNum = photoInfo?.liked_num
            // The like total before the request, with null counted as 0, is kept to compute how
            // much the server total rose.
            val originLikeNumValue = originLikeNum?.toLong() ?: 0L
            val likeApiRequest = JsonPostRequest(
                ZalbeLorApi.getLikeUrl(), LikeApiBean::class.java,
                params,
                object : ApiCallback() {
                    override fun onDataReceived(bean: Any?) {
                        onLikeSuccess(bean as LikeApiBean?)
                    }


                    override fun showError(errNo: Int, errMsg: String?) {
                        super.showError(errNo, errMsg)
                        // Clearing the flag on error lets the next tap or pending batch send
                        // again.
                        likeInProgress = false
                    }

                    fun onLikeSuccess(bean: LikeApiBean?) {
                        if (likeIcon?.tag == params["pid"]) {
                            likeIcon?.setImageResource(likedIconRes)
                            val oldVal =
                                countView?.getText()?.toString()?.toInt() ?: 0
                            countView?.text = (oldVal + num).toString()
                        }
                        photoInfo?.liked_num = (bean?.total).toString()
                        photoInfo?.let {
                            // self_liked goes up by one per request, whatever num was.
                            it.self_liked = it.self_liked + 1
                        }
                        if (bean != null && bean.first && BaseActivity.isActivityAlive(
                                activity
                            )
                        ) {
                            activity?.let {
                                ToastUtils.showToast(
                                    it,
                                    it.getString(ShopResourceIds.firstLikeTip), Toast.LENGTH_LONG
                                )
                            }
                        }

                        // For example, a total of 10 before the request and 13 returned gives an
                        // event count of 3; no event is posted when the total did not rise.
                        val likeNum =
                            (bean?.total ?: 0L) - originLikeNumValue
                        if (likeNum > 0) {
                            EventBus.getInstance()
                                .post(LikeEvent(photoInfo?.pid, likeNum, mLikeFrom))
                        }
                        // Cleared last, after all success updates, so a queued batch in tapHandler
                        // can then be sent.
                        likeInProgress = false
                    }
                })
            RequestManager.getInstance().addRequest(likeApiRequest)
        }
    }

    /**
     * Carries the photo pid, the rise in its like total and the source passed as mLikeFrom.
     */
    class LikeEvent(
        val pid: Long?,
        val count: Long,
        val from: String
    )
}
