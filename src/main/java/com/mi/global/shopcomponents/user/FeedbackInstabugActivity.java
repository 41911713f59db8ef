/*
 * Feedback screen that shows a list fragment and an edit fragment in one container. onCreate adds
 * the list fragment, or after recreation finds the copy the fragment manager restored, using its
 * class name as tag. switch2EditFragmet and switch2ListFragment swap the container's content and
 * push each swap onto the back stack. Both the system back key and the toolbar back button go
 * through handleBack, which hides the keyboard and then either finishes with RESULT_CANCELED while
 * the list is shown or swaps the list back in.
 */
package com.mi.global.shopcomponents.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopIds;
import com.mi.global.shopcomponents.ShopLayouts;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.activity.BaseActivity;
import logging.Logger;

public class FeedbackInstabugActivity extends BaseActivity
        implements View.OnClickListener
{
    private FragmentManager fragmentManager;
    private FeedbackListFragment listFragment;
    private FeedbackEditFragment editFragment;
    private View closeButton;
    /**
     * Resolved text of the last resource id passed to setType; null until setType succeeds.
     */
    private String type;

    public String getType() {
        return type;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        try {
            int vId = v.getId();
            if (vId == ShopIds.btn_back) {
                handleBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Logger.debug("FeedbackActivity", "onCreate, savedInstanceState:"
                    + savedInstanceState.toString());
        }
        super.onCreate(savedInstanceState);
        setCustomContentView(ShopLayouts.activity_feedback);
        setTitle(StringRes.feedback_title);
        // The cart view comes from BaseActivity; it is hidden, and onClick ignores its id.
        mCartView.setOnClickListener(this);
        mCartView.setVisibility(View.GONE);

        closeButton = findViewById(ShopIds.btn_back);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag;
        // After recreation the fragment manager has already restored the list fragment, so it is
        // looked up by tag instead of adding a second copy.
        if (savedInstanceState != null) {
            tag = FeedbackListFragment.class.getName();
            listFragment = (FeedbackListFragment) fragmentManager
                    .findFragmentByTag(tag);
        }
        if (listFragment == null) {
            listFragment = new FeedbackListFragment();
            tag = FeedbackListFragment.class.getName();
            transaction.add(ShopIds.fragment_container, listFragment, tag);
        }
        // Committed even when nothing was added, which happens when the list fragment was
        // restored.
        transaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Sets the title and stores the resource's text as type; any exception is printed and
     * swallowed, so type can keep its previous value.
     */
    public void setType(int resId) {
        try {
            setTitle(resId);
            type = ShopApp.getInstance().getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void switch2EditFragmet() {
        // A new edit fragment is created on every call, and the swap is added to the back stack.
        editFragment = new FeedbackEditFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ShopIds.fragment_container, editFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Swaps the kept list fragment back in and restores the feedback title; if there is no list
     * fragment, the screen is cancelled and finished instead.
     */
    public void switch2ListFragment() {
        if (listFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(ShopIds.fragment_container, listFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            setTitle(StringRes.feedback_title);
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private void handleBack() {
        View view = this.getCurrentFocus();
        // Hides the soft keyboard using the focused view's window token; "input_method" is the
        // input method service name.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService("input_method");
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Decides by what the container currently shows: the list finishes the screen, and
        // anything else returns to the list.
        Fragment fragment = fragmentManager.findFragmentById(ShopIds.fragment_container);
        if (fragment instanceof FeedbackListFragment) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            switch2ListFragment();
        }
    }
}
