/*
 * Shows a fixed list of prebuilt RecyclerViews as the rows of an outer RecyclerView.
 * getItemViewType returns the position, so onCreateViewHolder fetches the matching inner
 * RecyclerView by view type. It detaches that view from the parent if needed, gives it a
 * NestedStaggeredGridLayoutManager(2, 1), 30-pixel side padding and a spacing decoration, and
 * wraps it in a NestedViewHolder. bindView is empty, so binding changes nothing.
 */
package app.slide;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.selreto.Filters;

import com.xiaomi.widget.recyclerview.manager.NestedStaggeredGridLayoutManager;

import java.util.List;

public class NestedGridAdapter extends RecyclerView.Adapter {
    private final List decorations;
    private final List recyclerViews;

    static class NestedViewHolder extends RecyclerView.ViewHolder {
        public NestedViewHolder(RecyclerView itemView) {
            super(itemView);
        }
    }

    public NestedGridAdapter(List views, List decorations) {
        this.recyclerViews = views;
        this.decorations = decorations;
    }

    public void bindView(NestedViewHolder holder, int position) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public NestedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type equals position, so each row is created from its own inner view.
        RecyclerView horizontalRecyclerView = (RecyclerView) this.recyclerViews.get(viewType);
        // A view that already has a parent cannot be added again, so it is removed from this
        // parent first.
        if (parent == horizontalRecyclerView.getParent()) {
            ((ViewGroup) horizontalRecyclerView.getParent()).removeView(horizontalRecyclerView);
        }
        horizontalRecyclerView.setLayoutManager(new NestedStaggeredGridLayoutManager(2, 1));
        horizontalRecyclerView.setPadding(30, 0, 30, 0);
        horizontalRecyclerView.addItemDecoration(new Filters.Builder().setSpacing(30, 30).setEdgeSpacing(30, 0).build());
        return new NestedViewHolder(horizontalRecyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List list = this.recyclerViews;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * A distinct type per row keeps RecyclerView from recycling one inner view into another row.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return position;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindView((NestedViewHolder) holder, i);
    }
}
