/*
 * Runs a touch test that asks the user to clear every cell of a grid sized to the screen, and
 * returns "passed" or "fail" in the "result" extra. onCreate checks whether the current display
 * setup is allowed for the requested game id, computes columns, rows and cell sizes from the
 * physical display, fills the grid and shows an intro dialog. Accepting the dialog starts a 2 s
 * delay timer whose end starts a 5 s countdown that fails the test when it runs out. Every touch
 * cancels both timers, marks the cell under the finger and restarts the delay. Separate handler
 * posts hide the action bar and switch the grid to immersive mode.
 */
package com.zenvotra.tradeinsdk.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotra.tradeinsdk.constant.Partners;

import zenvotra.sdk.coresdk.SizedTagAdapter;

import common.ErrorHandler;
import common.IdRes;
import common.LayoutIds;
import common.MessageDialog;
import common.StringIds;
import common.ThemeIds;
import common.DrawableIds;
import com.zenvotra.tradeinsdk.api.TradeInManager;

public class ScreenGameActivity extends BaseTradeInActivity {

    private SizedTagAdapter gridAdapter;
    private RecyclerView gridView;
    /**
     * Handler on the thread that creates the activity, used for the delayed chrome-hiding
     * runnables.
     */
    private final Handler handler = new Handler();

    private TextView countdownText;
    private CardView countdownCard;
    private ProgressBar countdownProgress;
    /**
     * holdTimer is the visible 5 s countdown and delayTimer the 2 s quiet period before it. Each
     * is null when not running, which the cancel methods and onDestroy rely on.
     */
    private CountDownTimer holdTimer = null;
    private CountDownTimer delayTimer = null;
    /**
     * Set once checkAllTouched succeeds. After that, dispatchTouchEvent ignores touches while
     * still consuming them.
     */
    private boolean allTouched = false;
    /**
     * Also the progress bar's maximum, so the bar falls from 5000 to 0 as the countdown runs.
     */
    private final int holdDurationMs = 5000;
    private final int delayDurationMs = 2000;
    private final String logTag = "SCREEN_GAME";
    /**
     * Read by applyPendingHide and cleared by hideChrome.
     */
    private boolean hideChromePending;
    private String gameId = "";
    /**
     * When false, isScreenAllowed skips the display check entirely.
     */
    private boolean secondaryScreen = false;

    /**
     * Calls hideActionBar, whose body shows the action bar. hideChrome removes any pending post of
     * it so it cannot undo the hide.
     */
    private final Runnable hideActionBarRunnable = this::hideActionBar;

    private final Runnable hideChromeRunnable = this::hideChrome;


    /**
     * Posted by hideChrome 500 ms after the action bar is hidden. It applies the flags to
     * gridView, which must already be assigned by then.
     */
    private final Runnable setImmersiveRunnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {

            gridView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };

    /**
     * Also hides the countdown card, but only when a timer was running.
     */
    private void cancelHoldTimer() {
        if (holdTimer != null) {
            holdTimer.cancel();
            holdTimer = null;
            countdownCard.setVisibility(View.GONE);
        }
    }

    /**
     * Checks adapter positions from 0 up to the number of attached grid children, counting labels
     * tagged "Touched", and compares that count with the number checked. With no attached children
     * both values are zero and the result is true.
     */
    private boolean checkAllTouched() {
        int count = 0;
        int i = 0;
        for (; i < ((RecyclerView)findViewById(IdRes.gridRecycler)).getChildCount(); i++) {
            SizedTagAdapter.ItemViewHolder vh = (SizedTagAdapter.ItemViewHolder) ((RecyclerView)findViewById(IdRes.gridRecycler)).findViewHolderForAdapterPosition(i);
            if (vh.label.getTag().equals("Touched"))
                count = count + 1;
        }
        if (count == i) {
            allTouched = true;
            return true;
        }
        return false;
    }

    /**
     * With the secondary-screen flag set, "screen_game" is allowed only without a secondary screen
     * and "secondary_screen" only with one; any other id is refused. Without the flag every id
     * passes.
     */
    private boolean isScreenAllowed() {
        if (secondaryScreen) {
            boolean hasSecondaryScreen = ErrorHandler.hasSecondaryScreen(this);
            if (this.gameId.equals("screen_game")) {
                return !hasSecondaryScreen;
            } else if (this.gameId.equals("secondary_screen")) {
                return hasSecondaryScreen;
            }
            return false;
        }
        return true;
    }

    /**
     * Shows the action bar when one exists.
     */
    private void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Not cancelable, so no timer runs until the positive button starts the delay timer. The
     * negative button's handler is empty.
     */
    private void showIntroDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setShowHeader(true);
        dialog.setTitle(getResources().getString(StringIds.screenGameTitle));
        dialog.setMessage(getResources().getString(StringIds.screenGameMessage));
        dialog.setCancelable(false);
        dialog.setButtonStyle("normal_positive|image");
        dialog.setIcon(ContextCompat.getDrawable(this, DrawableIds.screenGameIntro));
        dialog.setButtons(getResources().getString(StringIds.screenGamePositive), getResources().getString(StringIds.screenGameNegative), new MessageDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(MessageDialog dialog) {
                startDelayTimer();
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(MessageDialog dialog) {
            }
        });
        dialog.show();
    }

    /**
     * Ticks every 10 ms to redraw the text and progress bar. If no touch cancels it before it runs
     * out, the test ends as failed.
     */
    private void startHoldTimer() {
        holdTimer = new CountDownTimer(holdDurationMs, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountdown((int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                updateCountdown(0);
                finishWithResult(false);
            }
        }.start();

        countdownCard.setVisibility(View.VISIBLE);
    }

    private void applyPendingHide() {
        if (hideChromePending) {
            hideChrome();
        }
    }

    /**
     * Removing before posting keeps only the latest request, so the calls from onCreate,
     * onPostCreate and onResume collapse into one hide.
     */
    private void postHideChrome(int delayMs) {
        handler.removeCallbacks(hideChromeRunnable);
        handler.postDelayed(hideChromeRunnable, delayMs);
    }

    /**
     * Always reports RESULT_OK; pass or fail travels in the "result" extra as "passed" or "fail".
     * Both timers are cancelled first so neither can fire after finishing.
     */
    private void finishWithResult(boolean success) {
        cancelHoldTimer();
        cancelDelayTimer();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", success ? "passed" : "fail");
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void hideChrome() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        hideChromePending = false;

        handler.removeCallbacks(hideActionBarRunnable);
        handler.postDelayed(setImmersiveRunnable, 500);
    }

    /**
     * The banner is visible only for one partner constant and hidden for every other partner.
     */
    private void setupPartnerBanner() {
        LinearLayout bannerLayout = findViewById(IdRes.partnerBanner);
        ImageView partnerLogo = findViewById(IdRes.partnerLogo);
        TextView partnerName = findViewById(IdRes.partnerName);
        TextView partnerDesc = findViewById(IdRes.partnerDescription);

        if (TradeInManager.getInstance().getPartner() == Partners.Blibli) {
            partnerLogo.setImageResource(DrawableIds.partnerLogo);
            partnerName.setText(getString(StringIds.partnerName));
            partnerDesc.setText(getString(StringIds.partnerDescription));
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    private void updateCountdown(int msRemaining) {
        // The division is done in floating point and rounded up. For example, 4001 ms shows
        // "00:00:05" and 1 ms shows "00:00:01". The fixed "0" prefix fits only single-digit
        // seconds.
        int seconds = (int) Math.ceil(msRemaining / 1000.0);
        countdownText.setText("00:00:0" + seconds);
        // Progress counts down from holdDurationMs, which is the bar's maximum.
        countdownProgress.setProgress(msRemaining);
    }

    void cancelDelayTimer() {
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
    }

    /**
     * Ticks are ignored; only the end matters, when the hold countdown starts. Each call replaces
     * delayTimer without cancelling the earlier one, so the touch path cancels first.
     */
    void startDelayTimer() {
        delayTimer = new CountDownTimer(delayDurationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                startHoldTimer();
            }
        }.start();
    }


    /**
     * Sees every touch event before any view does, including moves, so a finger swept across the
     * grid clears each cell it passes. Returning true consumes all events, so the grid's children
     * never receive touches themselves.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!allTouched) {
            cancelDelayTimer();
            cancelHoldTimer();

            // The touched cell is whitened, tagged and made invisible, and the tag is what
            // checkAllTouched counts.
            View childView = ((RecyclerView)findViewById(IdRes.gridRecycler)).findChildViewUnder(event.getX(), event.getY());
            if (childView != null) {
                childView.findViewById(IdRes.gridCell).setBackgroundColor(Color.WHITE);
                childView.findViewById(IdRes.gridCell).setTag("Touched");
                childView.findViewById(IdRes.gridCell).setVisibility(View.INVISIBLE);
            }

            // Restarted on every event, so the countdown begins only after 2 s with no touch.
            startDelayTimer();

            if (checkAllTouched()) {
                // all icons are touched
                Log.i("TAG", "DONE!!!!");
                finishWithResult(true);
            }
        }
        return true;
    }

    /**
     * Back counts as a failure instead of leaving without a result.
     */
    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so content may extend into display cutout areas on the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //make fullscreen edge to edge on android P
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        super.onCreate(savedInstanceState);
        setTheme(ThemeIds.screenGame);
        setContentView(LayoutIds.activityScreenGame);
        gameId = getIntent().getStringExtra("id");
        // The activity's current false value serves as the default when the extra is absent.
        secondaryScreen = getIntent().getBooleanExtra("secondary_screen", secondaryScreen);
        // A refused display setup ends immediately as failed, before any grid view is looked up.
        if (!isScreenAllowed()) {
            finishWithResult(false);
            return;
        }

        gridView = findViewById(IdRes.gridRecycler);
        countdownText = findViewById(IdRes.countdownText);
        countdownCard = findViewById(IdRes.countdownCard);
        countdownCard.setVisibility(View.GONE);
        countdownProgress = findViewById(IdRes.countdownProgress);
        countdownProgress.setMax(holdDurationMs);

        setupPartnerBanner();

        // The first hide is posted 300 ms out; onPostCreate replaces it with a 100 ms post.
        postHideChrome(300);
        applyPendingHide();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        Display display = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        Log.i("TAG", "Get Real");
        display.getRealSize(size);

        int height = size.y;
        int width = size.x;
        // Width is always the shorter side, so the grid is laid out for portrait even if the
        // activity starts in landscape.
        if (width > height) {
            int temp = width;
            width = height;
            height = temp;
        }
        int available_height = height;

        // the first icon height is 0.4 inch, measured with the horizontal density
        int firstIconHeight = (int) (0.4f * displayMetrics.xdpi);

        if (Build.MODEL.contains("SM-F900") || Build.MODEL.contains("SM-F907") ) {
            //only for fold 1, adjust the firstIconHeight to 0.48 inch
            firstIconHeight = (int) (0.48f * displayMetrics.xdpi);
        }

        //the ideal width of icon is 0.26 inches
        float iconWidth = 0.26f;
        // The cell size in pixels is 0.26 in at the horizontal density. Integer division drops the
        // leftover width, and iconWidthPx spreads the width across the columns. For a 1080 × 2400
        // screen with an xdpi of 400, pixels is 104, columns 10 and iconWidthPx 108.
        int pixels = (int) (displayMetrics.xdpi * iconWidth);
        int columns = width / pixels;
        int iconWidthPx = width / columns;

        // Continuing the example, a firstIconHeight of 160 leaves height1 at 2240, which gives
        // numRows 21, iconHeight 106, extraSpace 14 and numIcon (21 + 1) × 10 = 220. The count
        // includes one row of cells beyond numRows.
        int height1 = available_height - firstIconHeight;
        available_height = height1;
        Log.i("TAG", "The screen size is: h = " + available_height + " w = " + width);

        int numRows = height1 / pixels;
        int iconHeight = height1 / numRows;
        int numIcon = (numRows + 1) * columns;
        //the extra space of table
        int extraSpace = height1 - iconHeight * numRows;

        Log.i(logTag, "firstIconHeightPx is " + firstIconHeight);
        Log.i(logTag, "recommendedPixel is " + pixels);
        Log.i(logTag, "iconWidth in inches is " + iconWidth);
        Log.i(logTag, "iconWidthPx is " + iconWidthPx);
        Log.i(logTag, "iconHeightPx is " + iconHeight);
        Log.i(logTag, "numberOfColumns is " + columns);
        Log.i(logTag, "numberOfRows is " + numRows);
        Log.i(logTag, "extraSpace is " + extraSpace);
        Log.i(logTag, "numberOfIcons is " + numIcon);
        // Each cell's label is its index as a string.
        String[] data = new String[numIcon];
        for (int i = 0; i < data.length; i++)
            data[i] = "" + i;

        gridView.setLayoutManager(new GridLayoutManager(this, columns));
        gridAdapter = new SizedTagAdapter(this, data, columns, firstIconHeight, iconWidthPx, iconHeight);
        gridView.setAdapter(gridAdapter);


        // Half of the leftover height becomes top padding, 7 px in the example, which pushes the
        // rows down.
        findViewById(IdRes.gridContainer).setPadding(0, extraSpace / 2, 0, 0);
        // The intro dialog starts the timers, so no countdown runs before the user accepts it.
        showIntroDialog();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Replaces the hide posted in onCreate with a sooner one.
        postHideChrome(100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume schedules the hide again.
        postHideChrome(300);
    }

    @Override
    protected void onDestroy() {
        // Cancels pending timers so neither can call finishWithResult after destruction.
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
        if (holdTimer != null) {
            holdTimer.cancel();
            holdTimer = null;
        }
        super.onDestroy();
    }
}
