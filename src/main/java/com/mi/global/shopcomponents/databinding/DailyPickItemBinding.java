/*
 * Binds the views of the daily_pick_item layout to typed fields. inflate builds the layout and
 * hands it to bind, which looks up five child views by ID and wraps them together with the
 * ConstraintLayout root. bind fails on the first missing view with a NullPointerException naming
 * that view's resource, so the layout and this lookup list must keep the same IDs.
 */
package com.mi.global.shopcomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.SlidingButton4;

public final class DailyPickItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View clickLayout;

    @NonNull
    public final SlidingButton4 handleSwitch;

    @NonNull
    public final View spaceLine;

    @NonNull
    public final CustomTextView txtDailyPickDescription;

    @NonNull
    public final CustomTextView txtDailyPickTitle;

    /**
     * Private, so instances only come from bind, which has already checked that every view is
     * non-null.
     */
    private DailyPickItemBinding(@NonNull ConstraintLayout rootView, @NonNull View clickLayout,
            @NonNull SlidingButton4 handleSwitch, @NonNull View spaceLine,
            @NonNull CustomTextView txtDailyPickDescription, @NonNull CustomTextView txtDailyPickTitle) {
        this.rootView = rootView;
        this.clickLayout = clickLayout;
        this.handleSwitch = handleSwitch;
        this.spaceLine = spaceLine;
        this.txtDailyPickDescription = txtDailyPickDescription;
        this.txtDailyPickTitle = txtDailyPickTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching and adds the root afterwards when attachToParent is true, so
     * parent must be non-null in that case.
     */
    @NonNull
    public static DailyPickItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.daily_pick_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DailyPickItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out so the error can name its ID.
        int id;
        missingId: {
            // Each step sets id before the search, so on a break id names the view that was not
            // found.
            id = IdRes.click_layout;
            View clickLayout = ViewBindings.findChildViewById(rootView, id);
            if (clickLayout == null) {
                break missingId;
            }

            id = IdRes.handle_switch;
            // findChildViewById is generic, so a view of another class under handle_switch throws
            // ClassCastException here instead of reaching the missing-ID error.
            SlidingButton4 handleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (handleSwitch == null) {
                break missingId;
            }

            id = IdRes.space_line;
            View spaceLine = ViewBindings.findChildViewById(rootView, id);
            if (spaceLine == null) {
                break missingId;
            }

            id = IdRes.txt_daily_pick_description;
            CustomTextView txtDailyPickDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDailyPickDescription == null) {
                break missingId;
            }

            id = IdRes.txt_daily_pick_title;
            CustomTextView txtDailyPickTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtDailyPickTitle == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout; any other root type throws
            // ClassCastException at this cast.
            return new DailyPickItemBinding((ConstraintLayout) rootView, clickLayout, handleSwitch,
                    spaceLine, txtDailyPickDescription, txtDailyPickTitle);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
