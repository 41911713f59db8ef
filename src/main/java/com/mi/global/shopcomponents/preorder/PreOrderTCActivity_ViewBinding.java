/*
 * Binds the terms page's WebView and agree button to PreOrderTCActivity, and sends button clicks
 * to its onViewClicked. The listener is a debouncing one, so it drops a click that comes right
 * after another. The button view is kept in its own field so unbind can remove the listener after
 * clearing the activity's fields.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class PreOrderTCActivity_ViewBinding implements Unbinder {
    private PreOrderTCActivity target;
    private View learnBtnView;

    public PreOrderTCActivity_ViewBinding(PreOrderTCActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PreOrderTCActivity_ViewBinding(final PreOrderTCActivity target, View source) {
        this.target = target;

        View view;
        target.wv = Utils.findRequiredViewAsType(source, ShopComponentIds.wv, "field 'wv'", WebView.class);
        // One lookup serves both the field and the listener, so its description names both. A
        // missing id fails before either is set.
        view = Utils.findRequiredView(source, ShopComponentIds.learnBtn, "field 'learnBtn' and method 'onViewClicked'");
        target.learnBtn = Utils.castView(view, ShopComponentIds.learnBtn, "field 'learnBtn'", CamphorTextView.class);
        learnBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PreOrderTCActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv = null;
        target.learnBtn = null;

        learnBtnView.setOnClickListener(null);
        learnBtnView = null;
    }
}
