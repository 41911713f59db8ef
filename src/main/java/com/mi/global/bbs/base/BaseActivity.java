package com.mi.global.bbs.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.mi.global.bbs.R;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the forum's screens: a tool bar (up arrow, title, a menu area on the right and a divider
 * below) over the screen's content. With contentNeedMargin the content starts below the tool bar,
 * otherwise it lies under it (screens with a see-through bar over a header). statusBarDark asks
 * for dark status bar icons. Requests bind to the screen's life with bindUntilEvent.
 */
public class BaseActivity extends AppCompatActivity {

    /** Set before super.onCreate: the content starts below the tool bar. */
    protected boolean contentNeedMargin = true;
    /** Set before super.onCreate: dark status bar icons on a light bar. */
    protected boolean statusBarDark = true;

    protected FrameLayout mToolBarContainer;
    protected ImageView mUpImageView;
    protected TextView mTitleView;
    protected LinearLayout menuLayout;
    protected View mToolBarDivider;

    /** Receives the results of the Facebook share that a screen starts. */
    protected CallbackManager callbackManager;

    /** The up arrow's job: close the screen. */
    protected final View.OnClickListener titleBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private FrameLayout rootLayout;
    private FrameLayout contentFrame;
    private ProgressDialog progressDialog;

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        rootLayout = new FrameLayout(this);
        contentFrame = new FrameLayout(this);
        rootLayout.addView(contentFrame, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int barHeight = getResources().getDimensionPixelSize(R.dimen.bbs_tool_bar_height);
        mToolBarContainer = new FrameLayout(this);
        mToolBarContainer.setBackgroundColor(Color.WHITE);
        mUpImageView = new ImageView(this);
        mUpImageView.setImageResource(R.drawable.arrow_up_black);
        mUpImageView.setScaleType(ImageView.ScaleType.CENTER);
        mToolBarContainer.addView(mUpImageView, new FrameLayout.LayoutParams(barHeight, barHeight,
                Gravity.START | Gravity.CENTER_VERTICAL));
        mTitleView = new TextView(this);
        mTitleView.setTextSize(18);
        mTitleView.setTextColor(Color.BLACK);
        mToolBarContainer.addView(mTitleView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        menuLayout = new LinearLayout(this);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        menuLayout.setGravity(Gravity.CENTER_VERTICAL);
        mToolBarContainer.addView(menuLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, barHeight, Gravity.END | Gravity.CENTER_VERTICAL));
        mToolBarDivider = new View(this);
        mToolBarDivider.setBackgroundColor(0xFFE0E0E0);
        mToolBarContainer.addView(mToolBarDivider, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        mToolBarContainer.setMinimumHeight(barHeight);
        mToolBarContainer.setPadding(0, getStatusBarHeight(), 0, 0);
        rootLayout.addView(mToolBarContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (contentNeedMargin) {
            ((FrameLayout.LayoutParams) contentFrame.getLayoutParams()).topMargin = barHeight + getStatusBarHeight();
        }
        super.setContentView(rootLayout);
        statusBarDarkMode(statusBarDark);
    }

    /** Shows the title and lets the up arrow do the given job. */
    public void setTitleAndBack(String title, View.OnClickListener backListener) {
        mTitleView.setText(title);
        mUpImageView.setOnClickListener(backListener);
    }

    /** Puts the screen's layout into the content area, under or below the tool bar. */
    public void setCustomContentView(int layoutResId) {
        contentFrame.removeAllViews();
        getLayoutInflater().inflate(layoutResId, contentFrame, true);
        mToolBarContainer.bringToFront();
    }

    /** Height of the status bar in pixels, 0 where the system names none. */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** Dark (true) or light status bar icons. */
    public void statusBarDarkMode(boolean dark) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** A waiting dialog with the message; one at a time. */
    public void showProDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Ends the stream when the screen reaches the given event of its life. */
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        dismissProDialog();
        super.onDestroy();
    }
}
