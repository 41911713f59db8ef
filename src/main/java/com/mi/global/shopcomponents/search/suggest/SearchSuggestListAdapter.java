/*
 * Feeds a list of search-word suggestions into an AdapterView, drawing each entry as a row whose
 * name shows the typed keyword in a highlight colour. getView recycles rows and keeps their child
 * views in a TitleViewHolder stored as the row's tag. The first entry, when flagged in_act, gets a
 * special layout: an event title, or a product card with image and price. Every other entry is a
 * plain highlighted title. setKeyWord and clear change the keyword and the list after
 * construction, and both take effect on the next redraw.
 */
package com.mi.global.shopcomponents.search.suggest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import colorres.ColorRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.newmodel.search.SearchWordResult;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.ArrayList;

import app.util3.LocaleUtils;

public class SearchSuggestListAdapter extends BaseAdapter {
    private Context mContext;
    private String mWord;
    /**
     * Held by reference, not copied, so this adapter and the caller share the same list object. It
     * may be null, in which case the count is zero.
     */
    private ArrayList<SearchWordResult.DataBean> mList;

    public SearchSuggestListAdapter(Context context, String word, ArrayList<SearchWordResult.DataBean> list) {
        mContext = context;
        mWord = word;
        mList = list;
    }

    /**
     * Empties the shared list itself but does not notify observers, so the caller must refresh the
     * view afterwards.
     */
    public void clear() {
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id. Ids are therefore stable only while the list order
        // stays the same.
        return mList != null ? position : 0;
    }

    /**
     * Caches a row's child views so a recycled row needs no further lookups. ButterKnife.bind
     * fills the fields.
     */
    static class TitleViewHolder {
        @BindView(ShopComponentIds.item_title)
        CamphorTextView itemTitle;
        @BindView(ShopComponentIds.item_action_title)
        CamphorTextView itemActionTitle;

        @BindView(ShopComponentIds.item_v2)
        RelativeLayout itemV2;

        @BindView(ShopComponentIds.item_image)
        SimpleDraweeView itemImage;
        @BindView(ShopComponentIds.item_title_v2)
        CamphorTextView itemTitleV2;

        @BindView(ShopComponentIds.item_price)
        CamphorTextView itemPrice;

        @BindView(ShopComponentIds.item_old_price)
        CamphorTextView itemOldPrice;

        @BindView(ShopComponentIds.tv_footer)
        CamphorTextView tvFooter;


        TitleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a new row is inflated and given a holder. A recycled convertView already carries
        // its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(LayoutIds.search_suggest_item, parent, false);
            convertView.setTag(new TitleViewHolder(convertView));
        }

        TitleViewHolder holder = (TitleViewHolder) convertView.getTag();
        SearchWordResult.DataBean mDataBean = mList.get(position);

        SpannableString spanStr = null;
        // Rows are recycled, so each branch sets the visibility of all three sections. This makes
        // a row reused from another position show only the section for this entry.
        if (position == 0 && mDataBean.in_act) {
            if ("event".equals(mDataBean.item_type)) {
                holder.itemActionTitle.setVisibility(View.VISIBLE);
                holder.itemV2.setVisibility(View.GONE);
                holder.itemTitle.setVisibility(View.GONE);
                holder.itemActionTitle.setText(mDataBean.name);
            } else {
                holder.itemActionTitle.setVisibility(View.GONE);
                holder.itemV2.setVisibility(View.VISIBLE);
                holder.itemTitle.setVisibility(View.GONE);
                // highlight the typed keyword inside the suggestion name
                if (!TextUtils.isEmpty(mDataBean.name) && !TextUtils.isEmpty(mWord)) {
                    spanStr = new SpannableString(mDataBean.name);
                    String sContent = mDataBean.name.toUpperCase();
                    String cutName = mWord.toUpperCase();
                    if (sContent.contains(cutName)) {
                        // The match is found case-insensitively on upper-cased copies, but the
                        // span is set on the original name. For example, with name "Redmi Note"
                        // and keyword "note", the index is 6 and characters 6 to 10 ("Note") are
                        // coloured.
                        int a = sContent.indexOf(cutName);
                        spanStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(ColorRes.keyword_highlight)), a, mWord.length() + a,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // spanStr stays null when the name or keyword is empty, which sets empty text. A
                // name with no match is shown uncoloured.
                holder.itemTitleV2.setText(spanStr);
                // The price view is hidden when no price is given, so a recycled row does not keep
                // showing an earlier entry's price.
                if (!TextUtils.isEmpty(mDataBean.price)) {
                    holder.itemPrice.setVisibility(View.VISIBLE);
                    holder.itemPrice.setText(LocaleUtils.formatPriceString(mDataBean.price));
                } else {
                    holder.itemPrice.setVisibility(View.GONE);
                }
                // Glide loads the image asynchronously into the view that belongs to this row's
                // holder.
                Glide.with(holder.itemImage.getContext())
                        .load(mDataBean.image)
                        .into(holder.itemImage);
            }
        } else {
            holder.itemActionTitle.setVisibility(View.GONE);
            holder.itemV2.setVisibility(View.GONE);
            holder.itemTitle.setVisibility(View.VISIBLE);

            // highlight the typed keyword inside the suggestion name
            if (!TextUtils.isEmpty(mDataBean.name) && !TextUtils.isEmpty(mWord)) {
                spanStr = new SpannableString(mDataBean.name);
                String sContent = mDataBean.name.toUpperCase();
                String cutName = mWord.toUpperCase();
                if (sContent.contains(cutName)) {
                    int a = sContent.indexOf(cutName);
                    spanStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(ColorRes.keyword_highlight)), a, mWord.length() + a,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Every entry other than a flagged first one lands here and uses the title-only
            // layout, highlighted the same way.
            holder.itemTitle.setText(spanStr);
        }
        return convertView;
    }

    /**
     * The new keyword only affects rows drawn by later getView calls. Rows already on screen keep
     * the old highlight until the adapter is refreshed.
     */
    public void setKeyWord(String keyword) {
        mWord = keyword;
    }

}
