/*
 * Binds the cardless EMI row holder's logo and subtitle views by id, cast to SimpleDraweeView and
 * TextView, when ButterKnife binds CardlessEmiViewHolder.
 */
package com.mi.global.shopcomponents.buy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.IdRes;

public class CardlessEmiAdapter$CardlessEmiViewHolder_ViewBinding implements Unbinder {
    public CardlessEmiAdapter$CardlessEmiViewHolder_ViewBinding(CardlessEmiAdapter.CardlessEmiViewHolder cardlessEmiViewHolder, View view) {
        // Each lookup throws if the id is missing from the row layout or the view has another
        // type.
        cardlessEmiViewHolder.itemLogo = (SimpleDraweeView) Utils.findRequiredViewAsType(view, IdRes.cardless_item_logo, "field 'itemLogo'", SimpleDraweeView.class);
        cardlessEmiViewHolder.itemSubtitle = (TextView) Utils.findRequiredViewAsType(view, IdRes.cardless_item_subtitle, "field 'itemSubtitle'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
