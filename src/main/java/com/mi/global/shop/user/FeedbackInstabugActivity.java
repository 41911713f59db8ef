/*
 * Runs a feedback screen whose single container holds either a list fragment or an edit fragment.
 * The title-bar home button and the back key share one navigation path. onCreate sets up the title
 * bar, then adds a list fragment under its class name unless a restored one is found by that tag.
 * switch2EditFragmet and switch2ListFragment put a fragment into the container through b and add
 * each change to the back stack. Back navigation hides the keyboard, then closes the activity as
 * cancelled while the list is showing, and otherwise returns to the list.
 */
package com.mi.global.shop.user;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mi.log.Logger;
import com.mi.global.shop.R;
import com.mi.global.shop.ShopApp;
import com.mi.global.shop.activity.BaseActivity;

public class FeedbackInstabugActivity extends BaseActivity implements
		View.OnClickListener {
	private FeedbackListFragment listFragment;
	private FeedbackEditFragment editFragment;
	private FragmentManager fragmentManager;
	private String title;
	private View titleBarHome;

	@Override
	protected void onCreate(Bundle savedINstanceState) {
		if (savedINstanceState != null) {
			Logger.log("FeedbackActivity", (new StringBuilder())
					.append("onCreate, savedInstanceState:")
					.append(savedINstanceState.toString()).toString());
		}
		super.onCreate(savedINstanceState);
		setContentLayout(R.layout.user_feedback_activity);
		setTitle(R.string.user_feedback_title);

		mCartView.setOnClickListener(this);
		mCartView.setVisibility(View.GONE);
		titleBarHome = findViewById(R.id.title_bar_home);
		titleBarHome.setVisibility(View.VISIBLE);
		titleBarHome.setOnClickListener(this);

		FragmentManager manager = getSupportFragmentManager();
		fragmentManager = manager;
		FragmentTransaction transaction = manager.a();
		// Reuse the list fragment restored by the fragment manager, if any
		if(savedINstanceState != null)
			listFragment = (FeedbackListFragment) fragmentManager
			.findFragmentByTag(FeedbackListFragment.class.getName());

		// On a first start, or when no fragment carries the tag, a new list fragment is registered
		// under its class name so the lookup above finds it after recreation.
		if(listFragment == null){
			listFragment = new FeedbackListFragment();
			transaction.a(R.id.user_feedback_fragment_top_container,
					listFragment, FeedbackListFragment.class.getName());
		}

		transaction.c();
	}

	/**
	 * A failed lookup is printed, and title keeps its previous value.
	 */
	public void setType(int resId) {
		try {
			setTitle(resId);
			title = ShopApp.getInstance().getResources().getString(resId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null until a call to setType succeeds.
	 */
	public String getType() {
		return title;
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.title_bar_home) {
				handleBackNavigation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The keyboard is hidden through the focused view's window token; with nothing focused, that
	 * step is skipped.
	 */
	private void handleBackNavigation() {
		View focusView = getCurrentFocus();
		if (focusView != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
		}
		// Leave the screen from the list; from any other fragment go back to the list
		if (fragmentManager.findFragmentById(R.id.user_feedback_fragment_top_container)
				instanceof FeedbackListFragment) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			switch2ListFragment();
		}
	}

	@Override
	public void onBackPressed() {
		handleBackNavigation();
	}

	public void switch2ListFragment() {
		// With no list fragment there is nothing to return to, so the activity closes as
		// cancelled.
		if (null != this.listFragment) {
			FragmentTransaction transaction = getSupportFragmentManager().a();
			transaction
					.b(R.id.user_feedback_fragment_top_container, listFragment);
			transaction.addToBackStack(null);
			transaction.c();
			setTitle(R.string.user_feedback_title);
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * A new edit fragment is built on each call, so nothing from an earlier edit visit is reused.
	 */
	public void switch2EditFragmet() {
		editFragment = new FeedbackEditFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.a();
		transaction.b(R.id.user_feedback_fragment_top_container, editFragment);
		transaction.addToBackStack(null);
		transaction.c();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
