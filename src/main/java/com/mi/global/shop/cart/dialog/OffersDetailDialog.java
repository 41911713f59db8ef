/*
 * Shows a dialog listing cart offers from CmsOfferItem entries, where each row displays the offer
 * content and sets its arrow's visibility by whether the offer has a link. Tapping a row records a
 * click event numbered by its position and opens the offer's link in WebActivity. The close icon
 * dismisses the dialog, and the OK button records an event before dismissing.
 */
package com.mi.global.shop.cart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shop.R;
import com.mi.global.shop.ViewIds;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.cart.model.CmsOfferItem;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shopcomponents.widget.CustomTextView;

import java.util.ArrayList;

public final class OffersDetailDialog extends Dialog {
    private final Context context;

    /**
     * The list is kept by reference inside OffersAdapter, so it must not be null by the time rows
     * are counted.
     */
    public OffersDetailDialog(Context context, ArrayList<CmsOfferItem> list) {
        super(context, R.style.CommonDialog);
        this.context = context;
        setContentView(R.layout.dialog_offers_detail);
        OffersAdapter offersAdapter = new OffersAdapter(context, list);
        RecyclerView listForLayout = (RecyclerView) findViewById(ViewIds.Id.rv_offers);
        listForLayout.setLayoutManager(new LinearLayoutManager(context, 1, false));
        RecyclerView listForAdapter = (RecyclerView) findViewById(ViewIds.Id.rv_offers);
        listForAdapter.setAdapter(offersAdapter);
        ((ImageView) findViewById(ViewIds.Id.iv_offer_dialog_close)).setOnClickListener(view -> dismiss());
        ((TextView) findViewById(ViewIds.Id.tv_offers_dialog_ok)).setOnClickListener(view -> {
            TrackUtils.track("offer-ok_click", "cart");
            dismiss();
        });
    }

    /**
     * Adapter over the caller's offer list; onCreateViewHolder and onBindViewHolder simply
     * delegate to createOfferHolder and bindOfferHolder.
     */
    public static final class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OfferViewHolder> {
        private final Context context;
        private final ArrayList<CmsOfferItem> offers;

        public static final class OfferViewHolder extends RecyclerView.ViewHolder {
            private final ImageView arrow;
            private final CustomTextView text;

            /**
             * findViewById returns null when the row layout lacks an id, which is why the bind
             * code checks both getters.
             */
            public OfferViewHolder(View itemView) {
                super(itemView);
                this.text = (CustomTextView) itemView.findViewById(R.id.tv_offers_detail);
                this.arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            }

            public final CustomTextView getText() {
                return this.text;
            }

            public final ImageView getArrow() {
                return this.arrow;
            }
        }

        public OffersAdapter(Context context, ArrayList<CmsOfferItem> list) {
            this.context = context;
            this.offers = list;
        }

        /**
         * The content text is set whenever the text view exists. The arrow gets one visibility
         * value for an empty or null link and the other for a non-empty link, so a recycled row
         * never keeps a previous offer's arrow state.
         */
        public void bindOfferHolder(OfferViewHolder offerViewHolder, int position) {
            CustomTextView text = offerViewHolder.getText();
            if (text != null) {
                text.setText(this.offers.get(position).content);
            }
            if (TextUtils.isEmpty(this.offers.get(position).link)) {
                ImageView arrow = offerViewHolder.getArrow();
                if (arrow != null) {
                    arrow.setVisibility(8);
                    return;
                }
                return;
            }
            ImageView arrow2 = offerViewHolder.getArrow();
            if (arrow2 != null) {
                arrow2.setVisibility(0);
                return;
            }
            return;
        }

        public OfferViewHolder createOfferHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_offers_detail, parent, false);
            OfferViewHolder offerViewHolder = new OfferViewHolder(view);
            offerViewHolder.itemView.setOnClickListener(clicked -> {
                // Clicks on a holder without a valid position, or with a position past the end of
                // the list, are ignored.
                if (offerViewHolder.getAdapterPosition() >= 0
                        && offerViewHolder.getAdapterPosition() <= this.offers.size() - 1) {
                    // The event name uses the 1-based position, so the first row sends
                    // offer-offer_1_click, with the offer content as the key value.
                    TrackUtils.track("offer-offer_" + (offerViewHolder.getAdapterPosition() + 1) + "_click", "cart",
                            "key", this.offers.get(offerViewHolder.getAdapterPosition()).content);
                    Intent intent = new Intent();
                    intent.setClass(this.context, WebActivity.class);
                    intent.putExtra("url", this.offers.get(offerViewHolder.getAdapterPosition()).link);
                    this.context.startActivity(intent);
                }
            });
            return offerViewHolder;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(OfferViewHolder offerViewHolder, int position) {
            bindOfferHolder(offerViewHolder, position);
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public OfferViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createOfferHolder(viewGroup, viewType);
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            // Counts the shared list directly, so its size at layout time decides how many rows
            // appear.
            return this.offers.size();
        }
    }
}
