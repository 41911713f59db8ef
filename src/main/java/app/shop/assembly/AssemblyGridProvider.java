/*
 * Renders one assembly row of a multi-type list: a title, a two-column grid of cards and a "view
 * more" button. Each time convert binds the row, it builds a fresh AssemblyGridAdapter for the
 * row's PageDataBean. The grid shows only the first four entries until the row is expanded.
 * Clicking "view more" sets hasShowMore on the bean and asks the outer adapter to rebind this row.
 * The next bind then shows every entry and hides the button. The bean also keeps references to the
 * row's RecyclerView and button.
 */
package app.shop.assembly;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.xiaomi.shopviews.model.item.PageDataBean;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView;
import com.xiaomi.shopviews.widget.recycleview.FullyGridLayoutManager;

import app.resources2.IdResourceIds;
import app.resources2.LayoutResourceIds;

import dimen.DimenUtils;
import config.ConfigUtils;
import decoration.SpacingItemDecoration;

import delegate.BaseAssemblyDelegate;
import delegate.AssemblyClickListener;

public class AssemblyGridProvider extends BaseAssemblyDelegate {
    private MultipleItemRvAdapter adapter;
    /**
     * One decoration instance is shared by every row this delegate binds: 2 columns with 10 dp
     * spacing.
     */
    private SpacingItemDecoration spacingDecoration;
    /**
     * Replaced on every bind; it only ever refers to the adapter of the row bound last.
     */
    private AssemblyGridAdapter innerAdapter;
    private AssemblyClickListener callback;

    public AssemblyGridProvider(AssemblyClickListener callback, MultipleItemRvAdapter adapter) {
        spacingDecoration = new SpacingItemDecoration(2, DimenUtils.dpToPx(ConfigUtils.appContext, 10.0f));
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public int layout() {
        return LayoutResourceIds.assembly_grid;
    }

    public void bindContent(BaseViewHolder helper, final PageDataBean pageData, final int position) {
        View view = helper.itemView;
        CustomTextView subtitle = (CustomTextView) view.findViewById(IdResourceIds.assembly_title);
        if (!TextUtils.isEmpty(pageData.title)) {
            // 0 is View.VISIBLE and 8 is View.GONE, so an untitled row takes up no space for the
            // title.
            subtitle.setVisibility(0);
            subtitle.setText(pageData.title);
        } else {
            subtitle.setVisibility(8);
        }
        if (ConfigUtils.useBoldTitle()) {
            subtitle.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            subtitle.setTypeface(Typeface.DEFAULT);
        }
        final AnalyticsRecyclerView recyclerView = (AnalyticsRecyclerView) view.findViewById(IdResourceIds.assembly_recycler_view);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 2));
        // Row views are recycled, so the decoration is added only when none is present; otherwise
        // each rebind would stack more spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(spacingDecoration);
        }
        innerAdapter = new AssemblyGridAdapter(mContext, pageData, callback);
        innerAdapter.setPageIndex(position);
        recyclerView.setAdapter(innerAdapter);
        // Nested scrolling is turned off so the grid does not scroll apart from the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        pageData.recyclerView = recyclerView;
        // The row is collapsed when it has more than 4 entries and is not yet expanded. For
        // example, 6 entries with hasShowMore false show only subList(0, 4) and make the button
        // visible. The same condition is checked again below for the button, so the two must stay
        // identical.
        if (pageData.assembly_info == null || pageData.assembly_info.size() <= 4 || pageData.hasShowMore) {
            innerAdapter.setItems(pageData.assembly_info);
        } else {
            innerAdapter.setItems(pageData.assembly_info.subList(0, 4));
        }
        final CustomTextView viewMore = (CustomTextView) view.findViewById(IdResourceIds.assembly_view_more);
        if (pageData.assembly_info == null || pageData.assembly_info.size() <= 4 || pageData.hasShowMore) {
            viewMore.setVisibility(8);
        } else {
            viewMore.setVisibility(0);
        }
        pageData.viewMore = viewMore;
        // The row position is captured at bind time; the click handler uses it to rebind and to
        // report navigation.
        final int i = position;
        viewMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flag must be set before notifyItemChanged, because the rebind through
                // bindContent reads it to show the full list and hide the button.
                pageData.hasShowMore = true;
                adapter.notifyItemChanged(i);
                if (callback != null) {
                    callback.trackEvent("view_more_click", "audio");
                    // -1 stands in for the item position, because this click is on the row's
                    // button rather than on a card.
                    callback.onNavigate(i, -1, "", "view_more", true);
                }
                // The exposure check is delayed by 100 ms so that it runs after the posted rebind,
                // when the newly revealed cards can be seen.
                recyclerView.postDelayed(new Runnable() {
                    public void run() {
                        recyclerView.checkExposure(Boolean.valueOf(true));
                    }
                }, 100);
            }
        });
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        handleClick(helper, (PageDataBean) data, position);
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindContent(helper, (PageDataBean) data, position);
    }

    @Override
    public int viewType() {
        // The multi-type adapter uses this value to route rows of this type to this delegate.
        return 10;
    }

    public void handleClick(BaseViewHolder helper, PageDataBean homePageItem, int position) {
        super.onClick(helper, homePageItem, position);
    }
}
