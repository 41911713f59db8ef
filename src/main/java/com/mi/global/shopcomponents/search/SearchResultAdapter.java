/*
 * Keeps its own copy of the products passed to setData and builds one plain text cell per product
 * in code, with no layout file. Binding puts the product's name in the cell and sets a click
 * listener. The listener opens WebActivity with the product's item_link as its "url" extra and
 * then sends a "product_click" event. It reads viewId when the tap happens, so setViewId may be
 * called before or after the data is bound.
 */
package com.mi.global.shopcomponents.search;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.newmodel.search.SearchResult;
import com.mi.global.shopcomponents.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of the older search result page: one cell a product showing its name; a tap opens
 * the product's page and is tracked with the view id the page was opened with.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ProductHolder> {
    /**
     * Gives the context for the web screen and starts it; taps are ignored while the fragment has
     * no activity.
     */
    private final SearchResultFragment fragment;
    private final List<SearchResult.CommodityDetailBean> items = new ArrayList<>();
    private String viewId;

    public SearchResultAdapter(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    /** Shows these products instead of the current ones. */
    public void setData(List<SearchResult.CommodityDetailBean> list) {
        // The list is copied, so later changes to the caller's list only show after another
        // setData; null leaves the adapter empty.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        // 14 dp in pixels for this screen, e.g. 28 px at a density of 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f,
                parent.getResources().getDisplayMetrics());
        cell.setPadding(padding, padding, padding, padding);
        cell.setTextColor(0xFF191919);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ProductHolder(cell);
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        final SearchResult.CommodityDetailBean item = items.get(position);
        ((TextView) holder.itemView).setText(item.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment.getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
                intent.putExtra("url", item.item_link);
                fragment.startActivity(intent);
                // The current viewId is the parameter key and the product id its value;
                // AnalyticsTracker drops that pair when viewId is null or empty.
                AnalyticsTracker.trackEvent("product_click", "search_landing", viewId, item.id);
            }
        });
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        ProductHolder(View view) {
            super(view);
        }
    }
}
