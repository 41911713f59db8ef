/*
 * Shows one user's photo page as a two-column staggered grid made of a header with profile,
 * counters and share or edit buttons, then the photo cards, then an end row. The fragment posts a
 * page request, sending no id for the viewer's own page and the uid argument otherwise. It hands
 * each response to a single PhotoAdapter, and reloads on login events, on resume and when it
 * becomes visible in its host. A like-event subscription keeps card counts and the header total in
 * step with likes made elsewhere, while the shared bindPhoto helper wires each card's like, click
 * and delete actions. ZalbeLorConfig acts as shared global state: own-page loads and deletions
 * write the self uid and upload count into it.
 */
package app.zalbelor

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.StringIds
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.zalbelor.activity.BaseZalbeLorActivity
import com.mi.global.shopcomponents.zalbelor.activity.CatOthersPhotoActivity
import com.mi.global.shopcomponents.zalbelor.activity.ZalbeLorActivity
import com.mi.global.shopcomponents.zalbelor.activity.ZalbeLorEditProfileActivity
import com.mi.global.shopcomponents.zalbelor.model.PhotoInfoBean
import com.mi.global.shopcomponents.zalbelor.model.UserPageBean
import com.mi.global.shopcomponents.zalbelor.widget.GivingLikeLayout
import com.mi.global.shopcomponents.zalbelor.widget.ZalbeLorRecyclerView
import com.mi.global.shopcomponents.zalbelor.widget.StaggeredSpacingItemDecoration
import com.mi.global.shopcomponents.ui.LazyLoadFragment
import com.mi.global.shopcomponents.util.FastClickUtil
import com.xiaomi.elementcell.font.CamphorTextView
import zalbelor.ApiCallback
import zalbelor.JsonPostRequest
import zalbelor.ZalbeLorApi
import zalbelor.dialog.ConvertDialogFragment
import zalbelor.dialog.PhotoDetailDialog
import app.adapter.BaseBottomDialog
import app.adapter.ViewHolder
import app.adapter.ItemConverter
import app.util2.LikeClickListener
import app.util2.ZalbeLorConfig
import app.util2.EventBus
import app.util2.ZalbeLorViewUtils
import zalbelor.ShareHelper
import shop.binding.RecyclerLoadingBinding
import com.mi.util.RequestManager

/**
 * Allows at most one page request in flight, guarded by isLoading. Uses one adapter that is
 * created on the first bind and reused by every later load.
 */
class ZalbeLorFragment : LazyLoadFragment() {
    /**
     * Backing field for the inflated layout, set in onCreateView; every view access goes through
     * the nullable binding getter.
     */
    private var _binding: RecyclerLoadingBinding? = null
    val binding: RecyclerLoadingBinding?
        get() = _binding
    /**
     * Subscriptions created in onActivityCreated and kept so onDestroyView can dispose them.
     */
    private var loginListener: Disposable? = null
    private var likeListener: Disposable? = null

    /**
     * Created lazily by bindUserPage and never replaced; while it is null the like-event handler
     * finds no photos and does nothing.
     */
    private var adapter: PhotoAdapter? = null
    /**
     * Set on entry to loadPage and cleared only in the two request callbacks.
     */
    private var isLoading: Boolean = false

    /**
     * Posts the page request with atag and id. With showLoading true it swaps the list for the
     * spinner and restores it on success; with false it refreshes silently. A call made while a
     * request is pending returns at once, so for example a login event during a load is dropped
     * rather than queued.
     */
    private fun loadPage(showLoading: Boolean = true) {
        if (isLoading) return
        isLoading = true
        val uid = arguments?.getString(KEY_UID)
        if (showLoading) {
            binding?.listView?.visibility = View.GONE
            binding?.loadingView?.visibility = View.VISIBLE
            binding?.loadingView?.startLoading(false)
        }
        val params = LinkedHashMap<String, Any?>()
        params["atag"] = ZalbeLorConfig.activityId
        // An empty or null uid sends a null id, which asks for the viewer's own page; a uid such
        // as "42" is sent as 42L.
        params["id"] = if (TextUtils.isEmpty(uid)) null else uid?.toLong()
        val request = JsonPostRequest(
            ZalbeLorApi.getPersonPageUrl(),
            UserPageBean::class.java,
            params,
            object : ApiCallback() {
                override fun onDataReceived(result: Any?) {
                    val data = result as UserPageBean?
                    // Own-page status comes from the uid argument, not the response. Only the own
                    // page writes the self uid and upload count into ZalbeLorConfig.
                    val isSelf = TextUtils.isEmpty(uid)
                    if (isSelf) {
                        ZalbeLorConfig.selfUid = data?.id
                        ZalbeLorConfig.uploadCount = data?.upload_num ?: 0
                    }
                    if (showLoading) {
                        binding?.loadingView?.stopLoading(true)
                        binding?.loadingView?.visibility = View.GONE
                        binding?.listView?.visibility = View.VISIBLE
                    }
                    // Only the success path calls this; showError leaves the initiated state as it
                    // was.
                    setDataInitiated(true)
                    bindUserPage(data)
                    // Cleared only after binding, so the guard covers the whole update.
                    isLoading = false
                }

                // On a silent refresh (showLoading false) an error changes no view and leaves the
                // previously bound list in place; only the guard is cleared.
                override fun showError(errType: Int, errMsg: String) {
                    if (showLoading) {
                        binding?.loadingView?.stopLoading(true)
                        binding?.loadingView?.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
                    }
                    isLoading = false
                }
            }
        )
        RequestManager.getInstance().add(request)
    }

    /**
     * Returns without binding when the fragment has no activity. The adapter's isSelfPage is fixed
     * from the first response's self flag (1 means own page), so later responses change its data
     * but not which controls it shows. The identity check avoids re-attaching the same adapter on
     * every reload, since setUserPage already notifies it of the change.
     */
    private fun bindUserPage(data: UserPageBean?) {
        val activity: FragmentActivity = activity ?: return
        if (adapter == null) {
            adapter = PhotoAdapter(activity, data?.self == 1)
        }
        if (binding?.listView?.adapter !== adapter) {
            binding?.listView?.setAdapter(adapter)
        }
        adapter?.setUserPage(data)
    }

    /**
     * Wired to the loading view's error reload button in initData; always shows the spinner.
     */
    private fun retryLoad() {
        loadPage()
    }

    override fun cancelInit() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = RecyclerLoadingBinding.inflate(inflater, container, false)
        return _binding?.getRoot()
    }

    /**
     * Sets up a two-column vertical staggered grid with 10dp spacing; the adapter makes the header
     * and end rows full-span. Returns without setup when there is no context.
     */
    override fun initViews() {
        val context: Context = context ?: return
        binding?.listView?.layoutManager = StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        )
        binding?.listView?.addItemDecoration(
            StaggeredSpacingItemDecoration(ZalbeLorViewUtils.dpToPx(context, 10.0f).toInt())
        )
    }

    /**
     * Skips when data is already initiated. Otherwise it makes the loading background transparent
     * (color 0), hooks the retry button and starts a load with the spinner.
     */
    override fun initData() {
        if (mIsDataInitiated) return
        binding?.loadingView?.setBgColor(0)
        binding?.loadingView?.setOnErrorReloadButtonClick { retryLoad() }
        loadPage()
    }

    /**
     * A login-state event reloads the page with the spinner shown. The whole subscription setup is
     * wrapped so that a failure is only printed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            loginListener = EventBus.getInstance()
                .observeEvents(BaseZalbeLorActivity.LoginStateListener::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loadPage(true) }

            // Like events are matched to this page's photos by pid, and an event with a null pid
            // never matches.
            likeListener = EventBus.getInstance()
                .observeEvents(LikeClickListener.LikeEvent::class.java)
                .subscribeOn(Schedulers.io())
                .flatMap { event ->
                    if (event.from != adapter?.likeFrom) {
                        // Events whose from equals this adapter's likeFrom skip the card update,
                        // so only likes from another source change the photo bean and rebind its
                        // card.
                        val grid = adapter?.userPage?.photo_list
                        if (!grid.isNullOrEmpty()) {
                            val pos = grid.indexOfFirst { event.pid != null && it.pid == event.pid }
                            if (pos >= 0) {
                                val photo = grid.get(pos)
                                // Counts are strings in the bean: liked_num "5" with count 1
                                // becomes "6", and a null liked_num counts as 0. self_liked grows
                                // by the same count, and bindPhoto uses it to choose the liked
                                // icon.
                                photo.liked_num = ((photo.liked_num?.toLong() ?: 0L) + event.count).toString()
                                photo.self_liked += event.count
                                // the header occupies adapter position 0
                                adapter?.notifyItemChanged(pos + 1)
                            }
                        }
                    }
                    // The event passes on unchanged to the main-thread step below.
                    Observable.just(event)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (adapter?.userPage?.photo_list?.any { event.pid != null && it.pid == event.pid } == true) {
                        // The header total is adjusted for every event whose pid is on this page,
                        // whatever its source.
                        adapter?.addLikes(event.count)
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Disposes each subscription only if it is still live.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (loginListener?.isDisposed == false) {
            loginListener?.dispose()
        }
        if (likeListener?.isDisposed == false) {
            likeListener?.dispose()
        }
    }

    /**
     * Refreshes silently when the first load has succeeded and this page is the visible one, for
     * example on returning from the edit-profile screen opened by the header.
     */
    override fun onResume() {
        super.onResume()
        if (mIsDataInitiated && getUserVisibleHint()) {
            loadPage(false)
        }
    }

    /**
     * Inside that host, each time the page becomes visible it asks for the gift-draw check, sets
     * the touch layout as child root and updates the title. It also makes the pager scrollable
     * only for the page created with position 0; the default position of -1 turns scrolling off.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only acts when hosted by ZalbeLorActivity; in any other host, becoming visible changes
        // nothing.
        if (isVisibleToUser && getActivity() is ZalbeLorActivity) {
            (getActivity() as BaseZalbeLorActivity).checkIfNeedShowGiftDraw()
            val zalbeLorActivity = getActivity() as ZalbeLorActivity
            zalbeLorActivity.setChildRootView(
                zalbeLorActivity.findViewById<ViewGroup>(ShopComponentIds.R1_TOUCH_LAYOUT)
            )
            val activityTitle: String? = ZalbeLorConfig.TitleQuery.selfPhotosTitle
            zalbeLorActivity.updateTitle(activityTitle)
            val recyclerView: ZalbeLorRecyclerView =
                zalbeLorActivity.findViewById<ZalbeLorRecyclerView>(ShopComponentIds.rvPager)
            recyclerView.setScrollable(getArguments()?.getInt("position", 0) == 0)
            // Refreshes silently only after a successful first load; before that, initData handles
            // loading.
            if (mIsDataInitiated) {
                loadPage(false)
            }
        }
    }

    /**
     * A plain holder; each row looks up its views by id when it is bound.
     */
    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Adapter
     */
    class PhotoAdapter(private val mActivity: Activity, private val isSelfPage: Boolean) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Set only through setUserPage, but read by the fragment's like handler and changed in
         * place by likes, deletes and the removed-photo callback.
         */
        var userPage: UserPageBean? = null
            private set
        /**
         * Captured from the header when it is bound on the own page, so deletes and likes can
         * update the counters without a rebind; both stay null on another user's page.
         */
        private var mUploadNumTv: TextView? = null
        private var mLikedNumTv: TextView? = null

        /**
         * Counts the header, the photos and the end row. With 3 photos this is 5: position 0 is
         * the header, 1 to 3 are photos and 4 is the end row. With no data it is still 2.
         */
        override fun getItemCount(): Int {
            val listSize = userPage?.photo_list?.size ?: 0
            return 1 + listSize + 1
        }

        fun setUserPage(data: UserPageBean?) {
            userPage = data
            notifyDataSetChanged()
        }

        /**
         * Position 0 is checked first and the last position is the end row; a photo's list index
         * is its position minus 1.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> VIEW_HEADER
                itemCount - 1 -> VIEW_END
                else -> VIEW_PHOTO
            }
        }

        /**
         * On another user's page the status label and delete button are hidden once, at inflation.
         * bindPhoto still sets the delete listener, but the button stays gone.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(mActivity)
            return when (viewType) {
                VIEW_HEADER -> {
                    val header: View = inflater.inflate(LayoutIds.PHOTO_HEADER, parent, false)
                    PhotoViewHolder(header)
                }
                VIEW_END -> {
                    val end: View = inflater.inflate(LayoutIds.FEED_END, parent, false)
                    PhotoViewHolder(end)
                }
                else -> {
                    val item: View = inflater.inflate(LayoutIds.PHOTO_ITEM, parent, false)
                    if (!isSelfPage) {
                        item.findViewById<CamphorTextView>(ShopComponentIds.STATUS_TV).visibility =
                            View.GONE
                        item.findViewById<ImageView>(ShopComponentIds.DEL_BTN).visibility =
                            View.GONE
                    }
                    PhotoViewHolder(item)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                VIEW_HEADER -> {
                    val headerParams = holder.itemView
                        .findViewById<ConstraintLayout>(ShopComponentIds.HEADER_CONTENT_LAYOUT).layoutParams
                    // Full span stretches the header across both grid columns; the end row does
                    // the same.
                    if (headerParams is StaggeredGridLayoutManager.LayoutParams) {
                        headerParams.setFullSpan(true)
                    }
                    // The page note appears only on the own page, and only when it is non-empty.
                    if (isSelfPage) {
                        val pageNote: String? = ZalbeLorConfig.SecondScreenQuery.PageNoteQuery.note
                        if (!TextUtils.isEmpty(pageNote)) {
                            val tipTv = holder.itemView.findViewById<CamphorTextView>(ShopComponentIds.TIPS_TV)
                            tipTv.setVisibility(View.VISIBLE)
                            tipTv.setText(pageNote)
                        }
                    }
                    val avatarIv = holder.itemView.findViewById<ImageView>(ShopComponentIds.AVATAR_IV)
                    // Deferred because loadAvatar reads the view's measured width, which is 0
                    // before layout.
                    ZalbeLorViewUtils.runAfterLayout(avatarIv) { loadAvatar(avatarIv) }
                    val nameTv = holder.itemView.findViewById<CamphorTextView>(ShopComponentIds.NAME_TV)
                    nameTv.setText(userPage?.name)
                    nameTv.requestLayout()
                    // The share button shows only when at least one social target is configured.
                    if (ZalbeLorConfig.ShareQuery.socialList.isNotEmpty()) {
                        val shareBtn = holder.itemView.findViewById<ImageView>(ShopComponentIds.SHARE_BTN)
                        shareBtn.visibility = View.VISIBLE
                        shareBtn.setOnClickListener(
                            View.OnClickListener { view -> onShareClick(view) }
                        )
                    } else {
                        holder.itemView.findViewById<ImageView>(ShopComponentIds.SHARE_BTN).visibility =
                            View.GONE
                    }
                    // Another user's page hides the edit button, the upload counter and its
                    // spacer; the own page wires edit and fills both counters.
                    if (!isSelfPage) {
                        val editBtn = holder.itemView.findViewById<ImageView>(ShopComponentIds.EDIT_BTN)
                        editBtn.setVisibility(View.GONE)
                        val uPhotoLayout =
                            holder.itemView.findViewById<LinearLayout>(ShopComponentIds.U_PHOTO_COUNTER_LAYOUT)
                        uPhotoLayout.setVisibility(View.GONE)
                        val spaceView = holder.itemView.findViewById<View>(ShopComponentIds.Space_View)
                        spaceView.setVisibility(View.GONE)
                    } else {
                        val editBtn = holder.itemView.findViewById<ImageView>(ShopComponentIds.EDIT_BTN)
                        editBtn.setOnClickListener(
                            View.OnClickListener { view -> onEditClick(view) }
                        )
                        mUploadNumTv = holder.itemView.findViewById<TextView>(ShopComponentIds.U_PHOTO_NUM_TV)
                        mLikedNumTv = holder.itemView.findViewById<TextView>(ShopComponentIds.LIKED_NUM_TV)
                        // Shown as upload_num/allow_upload, for example "3/10"; missing values
                        // print as 0.
                        mUploadNumTv?.setText(
                            (userPage?.upload_num ?: 0).toString() + "/" + (userPage?.allow_upload ?: 0)
                        )
                        mLikedNumTv?.setText(userPage?.liked ?: "0")
                    }
                }
                // The end text shows only when at least one photo is listed.
                VIEW_END -> {
                    val endParams = holder.itemView
                        .findViewById<FrameLayout>(ShopComponentIds.END_LAYOUT).layoutParams
                    if (endParams is StaggeredGridLayoutManager.LayoutParams) {
                        endParams.setFullSpan(true)
                    }
                    val tvEnd = holder.itemView.findViewById<CamphorTextView>(ShopComponentIds.END_TV)
                    val itemCount = userPage?.photo_list?.size ?: 0
                    tvEnd.setVisibility(if (itemCount == 0) View.GONE else View.VISIBLE)
                }
                else -> {
                    // Converts the adapter position to a list index past the header, so position 1
                    // is photo 0.
                    val pos = position - 1
                    val item: PhotoInfoBean? = userPage?.photo_list?.get(pos)
                    bindPhoto(
                        mActivity,
                        this,
                        holder,
                        position,
                        item,
                        isSelfPage,
                        object : PhotoRemovedListener {
                            // Runs after a successful delete. The upload count drops by one,
                            // clamped at 0. The page's liked total drops by the photo's likes, for
                            // example "10" minus "4" gives 6, also clamped at 0. Both values are
                            // written back to userPage and to the header views.
                            override fun onPhotoRemoved(bean: PhotoInfoBean?) {
                                var uploadNum = (userPage?.upload_num ?: 0) - 1
                                if (uploadNum < 0) uploadNum = 0
                                userPage?.upload_num = uploadNum
                                mUploadNumTv?.setText(uploadNum.toString() + "/" + (userPage?.allow_upload ?: 0))
                                val liked: Long = (userPage?.liked?.toLong() ?: 0L) -
                                        (bean?.liked_num?.toLong() ?: 0L)
                                val finalLiked = if (liked < 0L) 0L else liked
                                userPage?.liked = finalLiked.toString()
                                mLikedNumTv?.setText(finalLiked.toString())
                            }
                        },
                        likeFrom
                    )
                }
            }
        }

        /**
         * A source tag passed to LikeClickListener and compared with LikeEvent.from in the
         * fragment; it depends on the host activity, not on isSelfPage.
         */
        val likeFrom: String
            get() = if (mActivity is CatOthersPhotoActivity) {
                "user_profile"
            } else {
                "my_photo"
            }

        /**
         * Picks the most-liked photo as the share cover. The strict greater-than keeps the first
         * photo on a tie, and because maxLike starts at -1, a list where every count is 0 still
         * picks its first photo. Likes of 3, 7, 7 select the second photo. A null liked_num counts
         * as 0, and an empty list leaves the cover empty.
         */
        private fun onShareClick(view: View) {
            var coverUrl = ""
            if (!userPage?.photo_list.isNullOrEmpty()) {
                var maxLike: Long = -1
                var hot: PhotoInfoBean? = null
                for (photo: PhotoInfoBean? in userPage!!.photo_list!!) {
                    val count = photo?.liked_num?.toLong() ?: 0L
                    if (count > maxLike) {
                        maxLike = count
                        hot = photo
                    }
                }
                coverUrl = hot?.url ?: ""
            }
            val shareUrl = userPage?.share_url ?: ""
            if (isSelfPage) {
                ShareHelper.showShareDialog(mActivity, "my_photos", coverUrl, shareUrl)
            } else {
                ShareHelper.showShareDialog(mActivity, "cat_others_page", coverUrl, shareUrl)
            }
        }

        /**
         * The account check runs first, then the fast-click debounce, so a rapid double tap opens
         * the editor only once.
         */
        private fun onEditClick(view: View) {
            if (!ZalbeLorViewUtils.checkAccount(mActivity)) return
            if (FastClickUtil.isFastClick()) return
            mActivity.startActivity(Intent(mActivity, ZalbeLorEditProfileActivity::class.java))
        }

        /**
         * Passes half the measured width (for example 40 for an 80px view) with the default avatar
         * drawable.
         */
        private fun loadAvatar(avatarIv: ImageView) {
            ZalbeLorViewUtils.loadImage(
                avatarIv,
                userPage?.avatar,
                DrawableIds.DEFAULT_AVATAR,
                avatarIv.measuredWidth / 2.0f
            )
        }

        /**
         * Adds count to the page's liked total, for example "10" plus 1 gives "11". It updates the
         * header label only when one was captured; otherwise only the bean changes.
         */
        fun addLikes(count: Long) {
            val liked: Long = (userPage?.liked?.toLong() ?: 0L) + count
            userPage?.liked = (liked.toString())
            mLikedNumTv?.setText(userPage?.liked)
        }

        /**
         * position is an adapter position, so the list index is position minus 1. The range change
         * rebinds every row from position to the end, which gives the delete listeners, holding
         * positions captured at bind time, their new positions.
         */
        private fun removePhotoAt(position: Int) {
            userPage?.photo_list?.removeAt(position - 1)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount - position)
        }

        /**
         * View type ids used by getItemViewType and onCreateViewHolder.
         */
        companion object {
            private const val VIEW_HEADER: Int = 0
            private const val VIEW_PHOTO: Int = 1
            private const val VIEW_END: Int = 2

            /**
             * A card binder shared by callers that pass their own adapter and callback. It fills
             * the image, title, description, like count and icon, and wires the like, delete and
             * click handlers. Status handling applies only when isSelfPage is true.
             */
            fun bindPhoto(
                activity: Activity,
                adapter: RecyclerView.Adapter<*>,
                holder: RecyclerView.ViewHolder,
                position: Int,
                item: PhotoInfoBean?,
                isSelfPage: Boolean = false,
                listener: PhotoRemovedListener? = null,
                likeFrom: String
            ) {
                // A card whose self field is "1" also writes the self uid from the item's id.
                if ("1" == item?.self) {
                    ZalbeLorConfig.selfUid = item?.id
                }
                val radius: Float = ZalbeLorViewUtils.dpToPx(activity, 10.0f)
                val statusTv = holder.itemView.findViewById<CamphorTextView>(ShopComponentIds.STATUS_TV)
                val titleTv = holder.itemView.findViewById<CamphorTextView>(ShopComponentIds.TITLE_TV)
                // Status 1 shows the review-failed label with a blurred image, status 0 shows the
                // under-review label, and any other status hides the label.
                if (isSelfPage) {
                    val status = item?.status
                    if (status == 1) {
                        statusTv.visibility = View.VISIBLE
                        statusTv.text = (activity.getString(StringIds.REVIEW_FAILED_LABEL))
                        statusTv.setBackgroundResource(DrawableIds.REVIEW_FAILED_BG)
                        ZalbeLorViewUtils.loadImage(
                            holder.itemView.findViewById<ImageView>(ShopComponentIds.PHOTO_IV),
                            item?.url,
                            radius = radius,
                            blur = true
                        )
                    } else if (status == 0) {
                        statusTv.visibility = View.VISIBLE
                        statusTv.text = (activity.getString(StringIds.UNDER_REVIEW_LABEL))
                        statusTv.setBackgroundResource(DrawableIds.UNDER_REVIEW_BG)
                        ZalbeLorViewUtils.loadImage(
                            holder.itemView.findViewById<ImageView>(ShopComponentIds.PHOTO_IV),
                            item?.url,
                            radius = radius
                        )
                    } else {
                        statusTv.visibility = View.GONE
                        ZalbeLorViewUtils.loadImage(
                            holder.itemView.findViewById<ImageView>(ShopComponentIds.PHOTO_IV),
                            item?.url,
                            radius = radius
                        )
                    }
                } else {
                    ZalbeLorViewUtils.loadImage(
                        holder.itemView.findViewById<ImageView>(ShopComponentIds.PHOTO_IV),
                        item?.url,
                        radius = radius
                    )
                }
                if (!TextUtils.isEmpty(item?.title)) {
                    titleTv.visibility = View.VISIBLE
                    titleTv.text = (item?.title)
                } else {
                    titleTv.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(item?.desc)) {
                    val descTv = holder.itemView.findViewById<CamphorTextView>(ShopComponentIds.DESC_TV)
                    descTv.visibility = View.VISIBLE
                    descTv.text = (item?.desc)
                } else {
                    val descTv = holder.itemView.findViewById<CamphorTextView>(ShopComponentIds.DESC_TV)
                    descTv.visibility = View.GONE
                }
                val likeTv = holder.itemView.findViewById<TextView>(ShopComponentIds.LIKE_NUM_TV)
                likeTv.text = item?.liked_num
                val likeImg = holder.itemView.findViewById<ImageView>(ShopComponentIds.LIKE_BTN)
                // Shows the filled icon when self_liked is above 0; null counts as 0.
                likeImg.setImageResource(if ((item?.self_liked ?: 0L) > 0L) DrawableIds.LIKED_ICON else DrawableIds.LIKE_ICON)
                // On the own page, cards with status 1 or 0 get no like listener; the item click
                // below follows the same rule.
                if (isSelfPage && (item?.status == 1 || item?.status == 0)) {
                    likeImg.setOnClickListener(null)
                } else {
                    likeImg.setOnClickListener(
                        LikeClickListener(
                            activity,
                            likeTv,
                            likeImg,
                            holder.itemView.findViewById<GivingLikeLayout>(ShopComponentIds.GIVING_LIKE_LAYOUT),
                            item,
                            mLikeFrom = likeFrom
                        )
                    )
                }
                val delImg = holder.itemView.findViewById<ImageView>(ShopComponentIds.DEL_BTN)
                delImg.setImageResource(DrawableIds.DELETE_ICON)
                // position and item are captured now; removePhotoAt's range rebind refreshes them
                // after a delete.
                delImg.setOnClickListener(
                    View.OnClickListener { v -> showConfirmDialog(activity, adapter, position, item, listener, v) }
                )
                if (isSelfPage && (item?.status == 1 || item?.status == 0)) {
                    holder.itemView.setOnClickListener(null)
                } else {
                    holder.itemView.setOnClickListener(
                        View.OnClickListener { v -> onItemClick(isSelfPage, activity, item, v) }
                    )
                }
            }

            /**
             * Checks run in order: with deletion switched off it shows a toast, a failed account
             * check returns, and only then does the confirm dialog open. Confirm dismisses the
             * dialog before sending the delete, while cancel only dismisses it.
             */
            private fun showConfirmDialog(
                activity: Activity,
                adapter: RecyclerView.Adapter<*>,
                position: Int,
                item: PhotoInfoBean?,
                listener: PhotoRemovedListener?,
                view: View?
            ) {
                if (!ZalbeLorConfig.ConfigQuery.isDeleteEnabled) {
                    ZalbeLorViewUtils.showToast(
                        activity,
                        activity.getString(StringIds.DELETE_UNAVAILABLE)
                    )
                    return
                }
                if (!ZalbeLorViewUtils.checkAccount(activity)) return
                val dialog: BaseBottomDialog = ConvertDialogFragment.newInstance()
                    .setConvertListener(
                        object : ItemConverter {
                            override fun convertView(holder: ViewHolder, dialogFragment: BaseBottomDialog) {
                                holder.setOnClickListener(ShopComponentIds.CANCEL_BTN) {
                                    dialogFragment.dismiss()
                                }
                                holder.setOnClickListener(ShopComponentIds.CONFIRM_BTN) {
                                    dialogFragment.dismiss()
                                    requestDelete(activity, adapter, position, item, listener)
                                }
                            }
                        }
                    )
                    .setThemeStyle(LayoutIds.DELETE_CONFIRM_DIALOG)
                    .setHeightPercent(30)
                // The host must be a BaseZalbeLorActivity; any other activity makes this cast
                // throw.
                val supportFragmentManager = (activity as BaseZalbeLorActivity).supportFragmentManager
                dialog.show(supportFragmentManager)
            }

            /**
             * Drops rapid repeat clicks. The own page opens the detail dialog for the item; other
             * pages launch the photo screen by pid.
             */
            private fun onItemClick(isSelfPage: Boolean, activity: Activity, item: PhotoInfoBean?, view: View?) {
                if (FastClickUtil.isFastClick()) return
                if (isSelfPage) {
                    (PhotoDetailDialog(activity, item)).show()
                } else {
                    CatOthersPhotoActivity.launch(activity, item?.pid)
                }
            }

            /**
             * Shows the host's loading state when the host is a BaseZalbeLorActivity, and hides it
             * in both callbacks.
             */
            private fun requestDelete(
                activity: Activity,
                adapter: RecyclerView.Adapter<*>,
                position: Int,
                item: PhotoInfoBean?,
                listener: PhotoRemovedListener?
            ) {
                if (activity is BaseZalbeLorActivity) {
                    activity.showLoading()
                }
                val params = LinkedHashMap<String, Any?>()
                params["atag"] = ZalbeLorConfig.activityId
                params["pid"] = item?.pid
                val delRequest = JsonPostRequest(
                    ZalbeLorApi.getDelPhotoUrl(),
                    String::class.java,
                    params,
                    object : ApiCallback() {
                        // On success the global upload count goes down, the row is removed only
                        // when the adapter is a PhotoAdapter, and then the listener adjusts the
                        // header counters. On error the row and counters stay as they were.
                        override fun onDataReceived(data: Any?) {
                            ZalbeLorConfig.uploadCount = ZalbeLorConfig.uploadCount - 1
                            if (activity is BaseZalbeLorActivity) {
                                activity.hideLoading()
                            }
                            if (adapter is PhotoAdapter) {
                                adapter.removePhotoAt(position)
                            }
                            listener?.onPhotoRemoved(item)
                        }

                        override fun showError(errType: Int, errMsg: String) {
                            super.showError(errType, errMsg)
                            if (activity is BaseZalbeLorActivity) {
                                activity.hideLoading()
                            }
                        }
                    }
                )
                RequestManager.getInstance().add(delRequest)
            }
        }
    }

    /**
     * Called by requestDelete after the server confirms a delete, with the bean of the removed
     * photo.
     */
    interface PhotoRemovedListener {
        fun onPhotoRemoved(item: PhotoInfoBean?)
    }

    companion object {
        /**
         * A null or empty uid opens the viewer's own page. position is read back in
         * setUserVisibleHint, where only 0 enables pager scrolling.
         */
        fun newInstance(uid: String?, position: Int = -1): ZalbeLorFragment {
            val fragment = ZalbeLorFragment()
            val args = Bundle()
            args.putString(KEY_UID, uid)
            args.putInt("position", position)
            fragment.setArguments(args)
            return fragment
        }

        private const val KEY_UID = "uid"
    }
}
