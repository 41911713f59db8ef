/*
 * Fetches a competition list with a POST request, works out each game's current stage and time
 * window on a background AsyncTask, and shows the games in a two-column grid under a full-width
 * header. fetchGames hands the response's comp_list to LoadGamesTask, whose applyResults runs on
 * the main thread, refills compBeans and compTitles, and feeds GameAdapter. initData does the
 * first fetch with a loading view. onResume and setUserVisibleHint refetch silently once data is
 * initiated. The loading flag keeps requests from overlapping. A tap on a card checks the time
 * window, the account and the upload limits before the upload dialog opens.
 */
package app.zalbelor

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.zalbelor.activity.BaseZalbeLorActivity
import com.mi.global.shopcomponents.zalbelor.activity.ZalbeLorActivity
import com.mi.global.shopcomponents.zalbelor.model.GameBean
import com.mi.global.shopcomponents.zalbelor.model.GameBean.CompStatusBean
import com.mi.global.shopcomponents.zalbelor.model.api.GameListApiBean
import com.mi.global.shopcomponents.zalbelor.widget.GridSpacingItemDecoration
import com.mi.global.shopcomponents.zalbelor.widget.ZalbeLorRecyclerView
import com.mi.global.shopcomponents.ui.LazyLoadFragment
import com.xiaomi.elementcell.font.CamphorTextView
import shop.binding.EmptyListBinding2
import com.mi.util.RequestManager
import zalbelor.ApiCallback
import zalbelor.JsonPostRequest
import zalbelor.ZalbeLorApi
import app.util2.ZalbeLorConfig
import app.util2.ZalbeLorViewUtils
import java.lang.ref.WeakReference

class GameListFragment : LazyLoadFragment() {

    /**
     * Set in onCreateView; every use goes through safe calls, so a call made before inflation does
     * nothing to the views.
     */
    var binding: EmptyListBinding2? = null
        private set
    /**
     * Holds only the stages that are joinable right now, replaced as a whole on each result;
     * compTitles holds their titles in the same order.
     */
    val compBeans: ArrayList<GameBean.CompStatusBean?> = arrayListOf()
    val compTitles: ArrayList<String?> = arrayListOf()
    /**
     * Set true when a request starts and cleared in both callback branches; while it is true,
     * fetchGames returns at once.
     */
    private var loading = false

    private fun setCompsFromApi(list: List<GameBean>?) {
        startLoadComps(list)
    }

    /**
     * loading is cleared right after this call, so a later fetch can start a second task while
     * this one runs; applyResults replaces all state, so the task that finishes last decides what
     * is shown.
     */
    private fun startLoadComps(list: List<GameBean>?) {
        LoadGamesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, list)
    }

    private fun onReloadClicked() {
        fetchGames(true)
    }

    private fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * With showLoading true the grid is hidden behind the empty view's spinner, and on failure the
     * network error with its reload button is shown; with false the grid stays up and errors go to
     * ApiCallback's default showError.
     */
    private fun fetchGames(showLoading: Boolean) {
        if (loading) return
        loading = true
        if (showLoading) {
            binding?.recyclerView?.visibility = View.GONE
            binding?.emptyView?.visibility = View.VISIBLE
            binding?.emptyView?.startLoading(false)
        }
        val url = Uri.parse(ZalbeLorApi.getCompListUrl()).buildUpon()
                .appendQueryParameter("atag", ZalbeLorConfig.activityId).build()
        val callback: ApiCallback = object : ApiCallback() {
            override fun onDataReceived(data: Any?) {
                val bean = data as GameListApiBean?
                if (showLoading) {
                    binding?.emptyView?.stopLoading(true)
                    binding?.emptyView?.visibility = View.GONE
                    binding?.recyclerView?.visibility = View.VISIBLE
                    // Data is marked initiated only on this path, so silent refreshes can only
                    // follow a successful loading fetch.
                    setDataInitiated(true)
                }
                // A null bean or a null comp_list still runs the task; it yields two empty lists,
                // which leaves only the header.
                setCompsFromApi(bean?.comp_list)
                setLoading(false)
            }

            override fun showError(code: Int, msg: String?) {
                if (showLoading) {
                    binding?.emptyView?.stopLoading(true)
                    binding?.emptyView?.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
                } else {
                    super.showError(code, msg)
                }
                setLoading(false)
            }
        }
        val request = JsonPostRequest(url.toString(), GameListApiBean::class.java, callback)
        RequestManager.getInstance().add(request)
    }

    override fun cancelInit() {}
    override fun initData() {
        // An error never sets the flag, so the next initData call, or the reload button, retries
        // with the loading view.
        if (mIsDataInitiated) return
        binding?.emptyView?.setBgColor(Color.TRANSPARENT)
        binding?.emptyView?.setOnErrorReloadButtonClick { onReloadClicked() }
        fetchGames(true)
    }

    override fun initViews() {
        // Two columns; cards fill one span each.
        val lm = GridLayoutManager(context, 2)
        // the header at position 0 spans both columns
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Example: position 0 takes both spans, then positions 1 and 2 share the first
                // card row.
                return if (position == 0) 2 else 1
            }
        }
        binding?.recyclerView?.layoutManager = lm
        binding?.recyclerView?.let { recyclerView ->
            val dp10 = ZalbeLorViewUtils.dpToPx(requireContext(), 10f).toInt()
            recyclerView.addItemDecoration(GridSpacingItemDecoration(dp10))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EmptyListBinding2.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on resume only after a first successful load and while this page is visible.
        if (mIsDataInitiated && userVisibleHint) {
            fetchGames(false)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && activity is ZalbeLorActivity) {
            val activity = activity as ZalbeLorActivity?
            activity!!.setChildRootView(binding?.recyclerView)
            activity.updateTitle(ZalbeLorConfig.TitleQuery.gameTitle)
            val rvRoot = activity.findViewById<ZalbeLorRecyclerView>(ShopComponentIds.rvPager)
            // Paging scroll is enabled only for the fragment at position 0; a missing argument
            // also counts as 0.
            rvRoot.setScrollable(arguments?.getInt(GFRAG_INDEX, 0) == 0)
            if (mIsDataInitiated) {
                fetchGames(false)
            }
        }
    }

    private class LoadGamesTask(gameListFragment: GameListFragment) : AsyncTask<List<GameBean>?, Void?, Array<Any>>() {
        /**
         * Weak, so a task that finishes late does not keep the fragment alive; applyResults
         * returns if the fragment is gone.
         */
        private val fragmentRef: WeakReference<GameListFragment>
        override fun doInBackground(vararg lists: List<GameBean>?): Array<Any> {
            // Only the first vararg is used.
            val list = lists[0]
            return computeGameInfos(list)
        }

        override fun onPostExecute(results: Array<Any>?) {
            applyResults(results)
        }

        companion object {
            // background processing function
            private fun computeGameInfos(list: List<GameBean>?): Array<Any> {
                val comps: MutableList<GameInfo?> = ArrayList()
                val titles = ArrayList<GameBean.CompStatusBean?>()
                if (list != null && list.isNotEmpty()) {
                    // Seconds, compared directly with the stage start values.
                    val now = System.currentTimeMillis() / 1000
                    for (bean in list) {
                        val gameInfo = createGameInfo(bean)
                        comps.add(gameInfo)
                        val comp = gameInfo.status
                        if (comp != null && comp.allow_join == 1 && now >= gameInfo.startTime && now < gameInfo.endTime) {
                            comp.cid = bean.cid
                            titles.add(comp)
                        }
                    }
                }
                return arrayOf<Any>(comps, titles)
            }

            /**
             * startTime is the start of the first stage with allow_join 1, and stays 0 if there is
             * none; endTime is the start of the last stage. status is the first stage that
             * matches: stage 0 if it has not started, a stage whose range [start, next start)
             * holds now, or else the last stage. Example with starts 100, 200, 300: now 50 picks
             * stage 0, now 250 picks stage 1, now 350 picks stage 2. The range test relies on
             * stages being in ascending start order.
             */
            private fun createGameInfo(bean: GameBean?): GameInfo {
                val comps = bean?.comp_status
                val now = System.currentTimeMillis() / 1000
                var status: CompStatusBean? = null
                var startTime: Long = 0
                var endTime: Long = 0
                if (bean != null && comps != null && comps.isNotEmpty()) {
                    var i = 0
                    val size = comps.size
                    val last = size - 1
                    for (comp in comps) {
                        // Stages must be non-null; a null element throws here.
                        val compStart = comp!!.start
                        if (startTime == 0L && comp.allow_join == 1) {
                            startTime = compStart
                        }
                        if (endTime == 0L && i == last) {
                            endTime = compStart
                        }
                        if (status == null) {
                            if ((i == 0 && now < compStart) ||
                                    (i != last && now >= compStart && now < comps[i + 1]!!.start) ||
                                    i == last) {
                                status = comp
                            }
                        }
                        i++
                    }
                }
                // A null bean or empty stage list gives GameInfo(null, 0, 0, uploads), with
                // uploads 0 for a null bean.
                return GameInfo(status, startTime, endTime, bean?.upload_num ?: 0)
            }
        }

        // UI update function
        private fun applyResults(results: Array<Any>?) {
            val gameListFragment = fragmentRef.get() ?: return
            val activity: Activity? = gameListFragment.activity
            // A detached fragment or a malformed result is dropped without touching the lists.
            if (activity == null || results == null || results.size != 2) return
            val comps: MutableList<GameInfo?> = results[0] as MutableList<GameInfo?>
            val titles = results[1] as MutableList<CompStatusBean?>
            // The adapter gets this same compBeans list through setTitles, so later refills also
            // change the adapter's titles.
            gameListFragment.compBeans.clear()
            gameListFragment.compBeans.addAll(titles)
            gameListFragment.compTitles.clear()
            for (bean in titles) {
                gameListFragment.compTitles.add(bean!!.title)
            }
            // The adapter is created once and then reused.
            if (gameListFragment.binding?.recyclerView?.adapter == null) {
                gameListFragment.binding?.recyclerView?.adapter = GameAdapter(activity)
            }
            val adapter = gameListFragment.binding?.recyclerView?.adapter as GameAdapter
            adapter.setTitles(gameListFragment.compBeans)
            // Called last because only setComps notifies; the titles are already in place when
            // rebinding starts.
            adapter.setComps(comps)
        }

        init {
            fragmentRef = WeakReference(gameListFragment)
        }
    }

    /**
     * Times are in the same seconds units as the stage starts; uploadCount comes from upload_num.
     */
    private data class GameInfo(val status: CompStatusBean?, val startTime: Long, val endTime: Long, val uploadCount: Int)

    private class GameAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var comps: List<GameInfo?>? = null
        private var titles: ArrayList<CompStatusBean?> = arrayListOf()
        fun setComps(list: List<GameInfo?>?) {
            comps = list
            notifyDataSetChanged()
        }

        /**
         * Does not notify; titles are read only when a card is tapped.
         */
        fun setTitles(list: ArrayList<CompStatusBean?>) {
            titles = list
        }

        override fun getItemCount(): Int {
            // One extra item for the header; null comps shows the header alone.
            return (if (comps == null) 0 else comps!!.size) + 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) 0 else 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == 0) {
                ZalbeLorViewUtils.loadImage(holder.itemView.findViewById<ImageView>(ShopComponentIds.topBarImage),
                        ZalbeLorConfig.SecondScreenQuery.GameEntryQuery.topBarImg)
            } else {
                var gameInfo: GameInfo? = null
                if (comps != null) {
                    // Offset by one for the header.
                    gameInfo = comps!![position - 1]
                }

                ZalbeLorViewUtils.loadImage(holder.itemView.findViewById<ImageView>(ShopComponentIds.gameImage), gameInfo?.status?.m_img_url,
                        radius = ZalbeLorViewUtils.dpToPx(activity, 8f))
                holder.itemView.findViewById<CamphorTextView>(ShopComponentIds.gameTitle).text = gameInfo?.status?.title
                // The title is shown only when show_name is 1.
                holder.itemView.findViewById<CamphorTextView>(ShopComponentIds.gameTitle).visibility = if (gameInfo?.status?.show_name == 1) View.VISIBLE else View.GONE
                holder.itemView.findViewById<CamphorTextView>(ShopComponentIds.gameDesc).text = gameInfo?.status?.desc
                // If gameInfo is null, startTime and endTime fall back to 0, so a click shows the
                // ended toast.
                // The time is captured at click, so the click checks use the click time.
                holder.itemView.setOnClickListener { v: View ->
                    val now = System.currentTimeMillis() / 1000
                    onItemClick(now, gameInfo, this, v)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(activity)
            if (viewType == 0) {
                val topView = inflater.inflate(LayoutIds.gameListHeader, parent, false)
                // Both view types use ZalbeLorFragment.PhotoViewHolder; only the layout differs.
                return ZalbeLorFragment.PhotoViewHolder(topView)
            }
            val issueView = inflater.inflate(LayoutIds.gameListItem, parent, false)
            return ZalbeLorFragment.PhotoViewHolder(issueView)
        }

        companion object {
            // Item click function
            private fun onItemClick(now: Long, gameInfo: GameInfo?, adapter: GameAdapter, v: View) {
                val activity: Activity = adapter.activity
                if (now < (gameInfo?.startTime ?: 0L)) {
                    ZalbeLorViewUtils.showToast(activity, activity.getString(ShopResourceIds.gameNotStarted))
                } else if (now > (gameInfo?.endTime ?: 0L)) {
                    ZalbeLorViewUtils.showToast(activity, activity.getString(ShopResourceIds.gameEnded))
                } else if (gameInfo != null && gameInfo.status?.allow_join == 1) {
                    // Returns without a toast when the account check fails.
                    if (!ZalbeLorViewUtils.checkAccount(activity)) return
                    val limitNum = ZalbeLorConfig.ConfigQuery.uploadLimitNum
                    // Per-competition mode compares this game's uploadCount with the limit.
                    if (ZalbeLorConfig.ConfigQuery.isOneCompUploadLimited) {
                        if (gameInfo.uploadCount >= limitNum) {
                            ZalbeLorViewUtils.showToast(activity, activity.getString(ShopResourceIds.uploadLimitReached,
                                    Integer.valueOf(limitNum).toString()))
                            return
                        }
                    } else {
                        // Shared mode: the total allowed is limitNum times the number of joinable
                        // stages, e.g. a limit of 3 with 2 stages allows 6.
                        if (ZalbeLorConfig.uploadCount >= limitNum * adapter.titles.size) {
                            ZalbeLorViewUtils.showToast(activity, activity.getString(ShopResourceIds.uploadLimitReached,
                                    Integer.valueOf(limitNum).toString()))
                            return
                        }
                    }
                    (activity as BaseZalbeLorActivity).showUploadPhotoDialog(gameInfo.status!!.title, @Suppress("UNCHECKED_CAST") (adapter.titles as ArrayList<CompStatusBean>))
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key for the pager position that setUserVisibleHint reads.
         */
        private const val GFRAG_INDEX = "position"
        fun newInstance(position: Int): GameListFragment {
            val fragment = GameListFragment()
            val args = Bundle()
            args.putInt(GFRAG_INDEX, position)
            fragment.arguments = args
            return fragment
        }
    }
}
