/*
 * Hand-written view binding for the activity_message layout. inflate inflates the layout and hands
 * it to bind, which looks up the title bar views and the content frame by id and wraps them in a
 * TitleBarBinding and an IncludedContentBinding. Both bindings only hold the views they were
 * given.
 */
package com.mi.global.shopcomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.R;

/**
 * Binds the activity_message layout: its title bar (includedBinding) and the content frame that
 * holds the Flutter view.
 */
public final class IncludedContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /** The title bar: back icon, title label and cart frame. */
    @NonNull
    public final TitleBarBinding includedBinding;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Private, so instances come only from bind.
     */
    private IncludedContentBinding(LinearLayout rootView, TitleBarBinding includedBinding, FrameLayout contentFrame) {
        this.rootView = rootView;
        this.includedBinding = includedBinding;
        this.contentFrame = contentFrame;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller adds getRoot() to its own
        // container.
        return bind(inflater.inflate(LayoutResourceIds.activity_message, null, false));
    }

    @NonNull
    public static IncludedContentBinding bind(@NonNull View view) {
        // The title bar views are searched from the whole inflated view, not from the title bar
        // container, so the ids only have to be unique within the layout.
        TitleBarBinding titleBar = new TitleBarBinding(view.findViewById(R.id.title_bar_container),
                view.findViewById(R.id.title_bar_cart_view),
                view.findViewById(R.id.title_bar_back),
                view.findViewById(R.id.title_bar_title));
        // The inflated root has to be a LinearLayout, or this cast throws ClassCastException.
        return new IncludedContentBinding((LinearLayout) view, titleBar,
                view.findViewById(R.id.fl_flutter_parent));
    }

    /** The title bar of the layout. */
    public static final class TitleBarBinding implements ViewBinding {
        /**
         * The view found as title_bar_container, returned by getRoot().
         */
        @NonNull
        private final View rootView;

        /** The cart button; its badge shows the cart count. */
        @NonNull
        public final FrameLayout frameFour;

        /** The back icon. */
        @NonNull
        public final ImageView iconThree;

        /** The title. */
        @NonNull
        public final TextView labelTwo;

        /**
         * Package-private, so title bar bindings are built only inside this package, here by bind.
         */
        TitleBarBinding(View rootView, FrameLayout frameFour, ImageView iconThree, TextView labelTwo) {
            this.rootView = rootView;
            this.frameFour = frameFour;
            this.iconThree = iconThree;
            this.labelTwo = labelTwo;
        }

        @NonNull
        @Override
        public View getRoot() {
            return rootView;
        }
    }
}
