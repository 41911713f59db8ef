/*
 * Runs a full-screen touch test in which the screen is covered by a grid of cells sized from the
 * display's physical density, and the test passes when checkAllTouched finds every checked cell
 * tagged "Touched". onCreate sizes the grid, fills the adapter, and shows a start dialog whose
 * listener is given this activity. Each touch event hides and tags the cell under the finger,
 * restarts a 2-second GameCountdownTimer and checks for completion. finishWithResult cancels both
 * timers and returns RESULT_TEST_ITEM to the caller. The runnables on the shared handler hide the
 * action bar and system bars, and updateCountdown writes the remaining time to the timer text and
 * progress bar.
 */
package zenvotra.sdk.coresdk.features.test.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil
import zenvotra.sdk.coresdk.BaseActivity2
import zenvotra.sdk.coresdk.basecomponent.loadImageFromUrl
import zenvotra.sdk.coresdk.publicapi.api.FunctionTestUtils.UtilsService
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.CoreSDKConfig
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.TestTypeEnum
import zenvotra.sdk.coresdk.publicapi.models.testing_params.ScreenTestParams
import oy.ActivityInjector
import oy.BasePresenter
import zenvotra.sdk.coresdk.CustomAlertDialog
import oy.DialogController
import zenvotra.sdk.coresdk.GameStartDialogListener
import zenvotra.sdk.coresdk.SizedTagAdapter
import sdkinternal.R
import zenvotra.sdk.coresdk.ScreenGameBinding
import sdkinternal.ScreenGamePresenter
import zenvotra.sdk.coresdk.GameCountdownTimer

class ScreenGameActivity : BaseActivity2() {

    /**
     * Holds the cell grid, and also receives the immersive system UI flags set in
     * hideSystemUiRunnable.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * hide runnables run on the UI thread.
     */
    val handler = Handler()
    lateinit var adapter: SizedTagAdapter

    lateinit var backgroundLayout: LinearLayout
    lateinit var backgroundImage: ImageView
    lateinit var timerText: TextView
    lateinit var hintCard: CardView
    lateinit var progressBar: ProgressBar
    /**
     * Becomes true only in checkAllTouched, after which dispatchTouchEvent ignores every touch, so
     * finishWithResult(true) is not called again.
     */
    var allTouched = false

    lateinit var utilsService: UtilsService
    lateinit var dialogController: DialogController

    /**
     * IMMERSIVE_STICKY keeps the bars hidden, and a swipe from the edge shows them only for a
     * short time.
     */
    val hideSystemUiRunnable = object : Runnable {
        @SuppressLint("InlinedApi")
        override fun run() {
            recyclerView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LOW_PROFILE
        }
    }
    val showActionBarRunnable = object : Runnable {
        override fun run() {
            supportActionBar?.show()
        }
    }
    val autoHideRunnable = object : Runnable {
        override fun run() {
            hideBars()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // From API 28 the window may draw into the cutout on the short edges, so the grid can
        // reach the real screen edges measured below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // The theme is set before super.onCreate so that it applies when the layout is inflated.
        setTheme(
            CoreSDKConfig.getInstanceConfig(
                this
            ).uiConfig.themeResValue
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_screen_game)

        // The cast throws if the extra is missing, so the caller must supply a ScreenTestParams
        // under this key.
        val testParams = intent.getParcelableExtra<ScreenTestParams>("TEST_MODEL_ITEM") as ScreenTestParams

        backgroundLayout = findViewById(R.id.background_layout)
        backgroundImage = findViewById(R.id.background_image)

        backgroundLayout.visibility = View.GONE

        // The background is shown only when a non-empty image URL is given.
        if (!testParams.uiModel.backgroundImageUrl.isEmpty())
        {
            backgroundLayout.visibility = View.VISIBLE
            backgroundImage.loadImageFromUrl(testParams.uiModel.backgroundImageUrl)
        }
        recyclerView = findViewById(R.id.game_grid)

        timerText = findViewById(R.id.timer_text)
        hintCard = findViewById(R.id.hint_card)
        hintCard.visibility = View.GONE
        progressBar = findViewById(R.id.progress_bar)

        // Matches updateCountdown, which sets progress to the remaining milliseconds, so 5000 ms
        // fills the bar.
        progressBar.max = 5000
        scheduleAutoHide(300)

        //start ui code
        val displayMetrics = DisplayMetrics()

        // xdpi from these metrics turns the fixed inch sizes below into pixels.
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        val display = (application.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val point = Point()
        val statusBarHeightPx = 0

        Log.d("TAG", "Get Real")
        // Use the real display size, with the longer side as the height
        display.getRealSize(point)
        var h = point.y + statusBarHeightPx
        var w = point.x


        // Swaps the sides so that h is always the longer one, which keeps the grid in portrait
        // proportions whatever the current rotation.
        if (h<=w) {
            val temp = h
            h = w
            w = temp
        }

        val firstIconHeightInches = 0.3f
        // For example, at xdpi 420 the first row is 126 px and a cell is 109 px. On a 1080 x 2400
        // screen this gives 9 columns of 120 px; h becomes 2274, giving 20 rows of 113 px, 14 px
        // of extraSpace and 189 icons.
        val firstIconHeightPx: Int = (firstIconHeightInches * displayMetrics.xdpi).toInt()
        val iconWidthInches = 0.26f
        val recommendedPixelLength: Int = (iconWidthInches * displayMetrics.xdpi).toInt()
        var numberOfColumns = (w/recommendedPixelLength)
        var iconWidthPx = (w/numberOfColumns)
        // The height reserved for the first icon row is taken out before the remaining rows are
        // counted.
        h -= firstIconHeightPx
        Log.d("TAG","The screen size is: h = "+h +" w = "+w)
        var numberOfRows = h/recommendedPixelLength
        val iconHeightPx = (h/numberOfRows)
        // One extra row of icons beyond the rows that fit fully
        val dynamicExtraIconRows = 1
        // Integer division drops a partial row, and the extra row covers that strip.
        val numberOfIcons: Int = (numberOfRows +dynamicExtraIconRows)*numberOfColumns
        // The pixels lost to integer division are kept so the grid can be offset by half of them.
        val extraSpace = h - numberOfRows* iconHeightPx

        Log.d("SCREEN_GAME", "firstIconHeightPx is $firstIconHeightPx")
        Log.d("SCREEN_GAME", "recommendedPixel is $recommendedPixelLength")
        Log.d("SCREEN_GAME", "iconWidth in inches is $iconWidthInches")
        Log.d("SCREEN_GAME", "iconWidthPx is $iconWidthPx")
        Log.d("SCREEN_GAME", "iconHeightPx is $iconHeightPx")
        Log.d("SCREEN_GAME", "numberOfColumns is $numberOfColumns")
        Log.d("SCREEN_GAME", "numberOfRows is $numberOfRows")
        Log.d("SCREEN_GAME", "extraSpace is $extraSpace")
        Log.d("SCREEN_GAME", "numberOfIcons is $numberOfIcons")

        // Labels the cells "0" to numberOfIcons-1.
        val icons = Array(numberOfIcons) {"" }
        for (i in 0..numberOfIcons-1){
            icons[i] = "$i"
        }
        // The span count equals numberOfColumns, so each grid row matches one row of the computed
        // layout.
        this.recyclerView.layoutManager = GridLayoutManager(this, numberOfColumns)
        adapter = SizedTagAdapter(this,icons,numberOfColumns,firstIconHeightPx,iconWidthPx,iconHeightPx)
        this.recyclerView.adapter = adapter

        //end ui code
        val spaceContainer = findViewById<View>(R.id.space_container)
        // Half of the leftover height becomes top padding, which moves the grid down by that
        // amount.
        val topSpaceHeightPx = extraSpace/2
        spaceContainer.setPadding(0, topSpaceHeightPx, 0, 0)

        //dialog
        val dialog= CustomAlertDialog(this, 0).apply {
            isHeaderEnabled = true
            titleText = (getString(R.string.screen_game_dialog_title))
            messageText = (getString(R.string.screen_game_dialog_message))
            // The dialog can't be dismissed with back or an outside tap, so the player has to
            // choose a button.
            setCancelable(false)
            layoutType = ("normal_positive|image")
            iconDrawable = (ContextCompat.getDrawable(this@ScreenGameActivity, R.drawable.screen_game_dialog_icon))
        }
        val positiveButtonName = getString(R.string.screen_game_dialog_positive)
        val negativeButtonName = getString(R.string.screen_game_dialog_negative)
        val mListener = GameStartDialogListener(this)
        dialog.apply {
            positiveButtonText=positiveButtonName
            negativeButtonText=negativeButtonName
            listener=mListener
        }
        dialog.show()


    }

    override fun onResume() {
        super.onResume()
        scheduleAutoHide(300)
        // For a game started from a secondary screen, a back-screen game fails if the device is on
        // its front screen, and any other game fails if it is not.
        val isComeFromSecondaryScreen = intent.getBooleanExtra("SECONDARY_SCREEN_BOOLEAN",false)
        if (isComeFromSecondaryScreen){
            val testModelItem = intent.getParcelableExtra<ScreenTestParams>("TEST_MODEL_ITEM") as ScreenTestParams
            //when inside back screen test activity and device fold to front
            val isBackScreenGame = testModelItem.testModel.id == TestTypeEnum.BACK_SCREEN
            if (isBackScreenGame){
                if (utilsService.isFoldDeviceFrontScreen(this)){
                    finishWithResult(false)
                }
            }else{
                if (!utilsService.isFoldDeviceFrontScreen(this)){
                    finishWithResult(false)
                }
            }

        }
    }

    /**
     * Consumes every event and never calls super, so the cells get no touches themselves. Each
     * down, move and up event is handled, so a dragging finger clears every cell along its path.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!allTouched){
            // Any touch cancels the running countdown and dismisses a pending hint.
            touchTimer?.cancel()
            touchTimer = null
            if (hintTimer != null) {
                hintTimer?.cancel()
                hintTimer = null
                hintCard.visibility = View.GONE
            }
            this.recyclerView.findChildViewUnder(ev.x,ev.y)
                ?.let { it.findViewById<View>(R.id.cell_view).setBackgroundColor(Color.WHITE);it.findViewById<View>(
                    R.id.cell_view).tag = "Touched";it.findViewById<View>(
                    R.id.cell_view).visibility = View.INVISIBLE }
            // A fresh timer is started on every event, so the 2-second countdown only runs out
            // once touching stops.
            touchTimer = GameCountdownTimer(this,2000L,1000L).apply { start() }
            if (checkAllTouched()){
                Log.i("TAG", "DONE!!!!")
                finishWithResult(true)
            }
        }
        return true
    }

    override fun onBackPressed() {
        finishWithResult(false)
    }

    /**
     * Success returns RESULT_OK with RESULT_TEST_ITEM true, and every other outcome returns
     * RESULT_CANCELED with false. Timers are cancelled first so that no callback fires after
     * finish.
     */
    fun finishWithResult(isSuccess: Boolean){
        if (hintTimer != null) {
            hintTimer?.cancel()
            hintTimer = null
            hintCard.visibility = View.GONE
        }
        touchTimer?.cancel()
        touchTimer = null
        if (isSuccess) {
            val intent = Intent()
            intent.putExtra("RESULT_TEST_ITEM", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
            return
        }
        else {
            val intent = Intent()
            intent.putExtra("RESULT_TEST_ITEM", false)
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
            return
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Trigger the initial hide shortly after the activity has been created.
        scheduleAutoHide(100)
    }

    /**
     * Cancels both timers so no countdown callback reaches a destroyed activity.
     */
    override fun onDestroy() {
        touchTimer?.cancel()
        touchTimer = null
        hintTimer?.cancel()
        hintTimer = null
        super.onDestroy()
    }

    /**
     * Reads dialogController, so that field must already be assigned when the presenter is
     * created.
     */
    override fun createPresenter(): BasePresenter {
        return ScreenGamePresenter(
            ScreenGameBinding.inflate(layoutInflater), dialogController, this
        )
    }

    override fun injectDependencies(injector: ActivityInjector) {
        injector.injectScreenGameActivity(this)
    }


    /**
     * Removing the pending runnable before posting it keeps only one hide scheduled, and the
     * latest delay wins.
     */
    fun scheduleAutoHide(delayMillis: Int) {
        handler.removeCallbacks(autoHideRunnable)
        handler.postDelayed(autoHideRunnable, delayMillis.toLong())
    }

    /**
     * The action bar is hidden at once, while the system bars are hidden 500 ms later through
     * hideSystemUiRunnable.
     */
    fun hideBars() {
        supportActionBar?.hide()
        handler.removeCallbacks(showActionBarRunnable)
        handler.postDelayed(hideSystemUiRunnable, 500L)
    }

    /**
     * Looks up view holders for adapter positions 0 to childCount-1 and returns true only when
     * every one has the tag "Touched". With no children both counts are 0, so the result is true.
     */
    fun checkAllTouched(): Boolean {
        var count = this.recyclerView.childCount
        var readyCount = 0
        for (i in 0..count-1){
            var viewHolder = (this.recyclerView.findViewHolderForAdapterPosition(i) as SizedTagAdapter.ItemViewHolder)
            if (viewHolder.label.tag.equals("Touched")){
                readyCount++
            }
        }
        var state = false
        if (readyCount == count) {
            allTouched = true
            state = true
        }
        return state
    }

    /**
     * touchTimer is replaced on each touch, and hintTimer is cleared, with the hint card hidden,
     * on the first touch and on finish.
     */
    var touchTimer: CountDownTimer? = null
    var hintTimer: CountDownTimer? = null

    companion object{
        @JvmStatic
        fun updateCountdown(thisActivity: ScreenGameActivity, ms: Int) {
            var timeFormat = "00:00:0"
            // The division is done in floating point and rounded up: 1999 ms shows "00:00:02" and
            // 5000 ms shows "00:00:05".
            var second = ceil(ms / 1000.0).toInt()
            timeFormat += second
            thisActivity.run {
                timerText.text = timeFormat
                progressBar.progress = ms
            }
        }
        const val DEFAULT_VALUE = 0
    }
}
