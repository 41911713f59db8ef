/*
 * Lists the enabled banks of one cardless EMI debit option, each row showing the bank's logo and
 * the option's shared subtitle. setEmiDebit filters the banks into enabledEmis and refreshes the
 * list. onBindViewHolder then reads rows from that filtered list and from the stored emiDebit.
 */
package com.mi.global.shopcomponents.buy.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.newmodel.pay.payinfo.NewEmi;
import com.mi.global.shopcomponents.newmodel.pay.payinfo.NewEmiDebit;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.mi.global.shopcomponents.util.fresco.FrescoUtils;

import java.util.ArrayList;

public class CardlessEmiAdapter extends RecyclerView.Adapter<CardlessEmiAdapter.CardlessEmiViewHolder> {

    private Context context;
    /**
     * Holds only enabled banks, in their original order. For banks A (enabled), B (disabled) and C
     * (enabled), it holds A and C, giving two rows.
     */
    private ArrayList<NewEmi> enabledEmis = new ArrayList<>();
    private NewEmiDebit emiDebit;

    public CardlessEmiAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(CardlessEmiViewHolder holder, int position) {
        if (enabledEmis == null) return;
        NewEmi data = enabledEmis.get(position);
        // Without an img the logo is cleared, so a recycled row does not keep a previous logo.
        if (!TextUtils.isEmpty(data.img)) {
            FrescoUtils.displayUrl(UrlUtils.normalizeUrl(data.img), holder.itemLogo);
        } else {
            holder.itemLogo.setImageURI((Uri) null);
        }

        // Every row shows the same sub_title from the debit option, and it is hidden when empty.
        if (emiDebit != null && !TextUtils.isEmpty(emiDebit.sub_title)) {
            holder.itemSubtitle.setVisibility(View.VISIBLE);
            holder.itemSubtitle.setText(emiDebit.sub_title);
        } else {
            holder.itemSubtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public CardlessEmiAdapter.CardlessEmiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.item_cardless_emi, parent, false);
        return new CardlessEmiViewHolder(view);
    }

    // Keeps only the enabled banks of the given debit option.
    public void setEmiDebit(NewEmiDebit emiDebit) {
        // A null debit or bank list is ignored, leaving the current rows and subtitle unchanged.
        if (emiDebit == null || emiDebit.bank == null) return;
        this.emiDebit = emiDebit;

        enabledEmis.clear();
        for (int i = 0; i < emiDebit.bank.size(); i++) {
            if (emiDebit.bank.get(i).enable) {
                enabledEmis.add(emiDebit.bank.get(i));
            }
        }
        // A full refresh, since the row count may change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return enabledEmis == null ? 0 : enabledEmis.size();
    }


    static class CardlessEmiViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView itemLogo;
        TextView itemSubtitle;

        CardlessEmiViewHolder(View itemView) {
            super(itemView);
            // Fills itemLogo and itemSubtitle through
            // CardlessEmiAdapter$CardlessEmiViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
