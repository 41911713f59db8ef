/*
 * Binds an element as a horizontally scrolling row of items inside the holder's button container.
 * On each bind it first removes any RecyclerView children left in the container, then builds a new
 * RecyclerView backed by an ElementCellAdapter for the element and adds it. Item clicks become a
 * ButtonInfo made from the adapter's link and title, passed on with a 1-based index. Exposure
 * callbacks from a RecyclerExposureHelper reach the shared ExposureTracker only when the helper
 * marks them as first. Nothing is bound when the element is null, skipExposure is set, or the
 * element's extstr is empty.
 */
package com.xiaomi.adapter.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import java.util.List;

import app.element.ElementCellAdapter;
import colorres.ColorRes;
import colorres.DimenRes;
import element.ExposureTracker;
import app.category.RecyclerExposureHelper;
import storefront.ResourceIds;

public class ButtonListCell extends BaseElementLayout {

    public ButtonListCell(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }

    /**
     * The ButtonInfo is built fresh on each click from the adapter's data at that position. The
     * reported index is shifted to start at 1, so a click on position 0 is sent as index 1.
     */
    private void bindButtonClick(final ElementCellAdapter adapter , final ElementInfo elementInfo, View view, int position) {
        final ButtonInfo buttonInfo = new ButtonInfo();
        buttonInfo.setGotoUrl(adapter.getLink(position));
        buttonInfo.setText(adapter.getTitle(position));
        final int index = position+1;
        bindButtonClickWithEvent(view, elementInfo, buttonInfo, index,"click");
    }

    /**
     * The index is passed in but does not affect the result; the event is tracked only when first
     * is true, and every other callback is dropped.
     */
    private static void reportEvent(ExposureTracker exposureTracker, TrackEventBean mEvent, int index, boolean first) {
        if (first) {
            exposureTracker.trackEvent(mEvent);
        }
    }

    @Override
    void bindContent(BaseViewHolder baseViewHolder, List list, ExposureTracker exposureTracker, int layoutType, ElementInfo mElementInfo, int cellWidth, int cellId) {
        // A null element or a set skipExposure flag returns before the container is touched, so
        // the holder keeps whatever it showed before.
        if (mElementInfo == null || skipExposure) {
            return;
        }
        if (mElementInfo.getExtstr().isEmpty())
            return;

        ExposureConstraintLayout buttonContainer = baseViewHolder.getView(ResourceIds.buttonListContainer);
        // Counting down from the last child keeps removeViewAt from shifting children not yet
        // checked. Only RecyclerViews are removed, so a recycled holder never stacks a second row
        // and other children stay in place.
        for (int i = buttonContainer.getChildCount() - 1; i >= 0; i--) {
            if (buttonContainer.getChildAt(i) instanceof RecyclerView) {
                buttonContainer.removeViewAt(i);
            }
        }
        RecyclerView mRecyclerView = new RecyclerView(baseViewHolder.itemView.getContext());

        // The height comes from a dimension resource and is truncated to whole pixels by the int
        // cast.
        mRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) baseViewHolder.itemView.getResources().getDimension(DimenRes.buttonListHeight)));
        mRecyclerView.setBackgroundColor(baseViewHolder.itemView.getResources().getColor(ColorRes.buttonListBackground));
        final ElementCellAdapter adapter = new ElementCellAdapter(baseViewHolder.itemView.getContext(), mElementInfo, layoutType, this.pageId, cellId);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(baseViewHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        buttonContainer.addView(mRecyclerView);
        // The lambda keeps the final adapter, so the link and title are read from the same adapter
        // that produced the clicked view.
        adapter.setOnItemClickListener((view, index) -> bindButtonClick(adapter, mElementInfo, view, index));
        // The callback casts each exposed object to TrackEventBean, so the items the helper
        // reports must be of that type or the cast throws.
        RecyclerExposureHelper<Object> exposureTracker2 = new RecyclerExposureHelper<>(mRecyclerView, 30, (obj, position, first) -> reportEvent(exposureTracker, (TrackEventBean) obj, position, first));
        exposureTracker2.resumeExposure();
    }
}
