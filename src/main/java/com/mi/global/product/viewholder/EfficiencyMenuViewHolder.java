/*
 * Builds a grid of menu shortcuts from an element's slides, set up at most once per holder.
 * bindSlides trims the slides to an even count. With eight or fewer it lays them out as a vertical
 * four-column grid. With more, it uses a horizontally scrolling two-line grid, reorders the first
 * eight so the first four fill the top line, shows a scroll progress indicator and installs an
 * accessibility delegate that scrolls the list as focus moves. The holder position and section
 * name are stored before exposure tracking starts, because buildTrackEvent reads them for every
 * exposed slide.
 */
package com.mi.global.product.viewholder;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mi.global.shopcomponents.util.DisplayUtils;
import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.SlideInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.TransferInfo;
import com.xiaomi.elementcell.view.HIndicator;

import analytics2.GaEventTracker;

import app.slide.SlideAdapter;

import element.ExposureTracker;

import app.category.RecyclerExposureHelper;

import views.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class EfficiencyMenuViewHolder extends CommonViewHolder {
    private final int screenWidth;
    private final int verticalGap;
    private final int horizontalGap;
    private final int itemSize;
    /**
     * Set in bindSlides before the exposure helper is created, and read by buildTrackEvent for
     * every exposure.
     */
    private String sectionName;
    private int adapterPosition;
    /**
     * Once true, later calls to bindSlides do nothing, even if the element's slides change. This
     * also keeps decorations, listeners and the delegate from being added twice.
     */
    private boolean initialized;
    private int alpha = 255;

    public EfficiencyMenuViewHolder(View itemView) {
        super(itemView);
        DisplayUtils displayUtils = DisplayUtils.INSTANCE;
        this.screenWidth = displayUtils.getScreenSize(itemView.getContext()).x;
        // Spacing and cell size scale with screen width. On a 1080px-wide screen, verticalGap is
        // 34, horizontalGap 60 and itemSize 194, each truncated by the int cast.
        this.verticalGap = (int) (screenWidth * 0.032F);
        this.horizontalGap = (int) (screenWidth * 0.056F);
        this.itemSize = (int) (screenWidth * 0.18F);
    }

    /**
     * C is the 1-based holder position joined to the section name. C1 is the 1-based position of
     * the slide in the list. The element title is the first button's text, and only when the slide
     * has buttons.
     */
    private TrackEventBean buildTrackEvent(int position, SlideInfo item) {
        TrackEventBean trackEvent = new TrackEventBean();
        trackEvent.setB("store");
        int index = adapterPosition + 1;
        String channelId = index + "_" + sectionName;
        trackEvent.setC(channelId);
        trackEvent.setC1(String.valueOf(position + 1));
        trackEvent.setD(0);
        trackEvent.setE("16756");
        trackEvent.setGaEventName("expose");
        trackEvent.setPageType("store");

        if (item.getButtons() != null && !item.getButtons().isEmpty()) {
            trackEvent.setElementTitle(item.getButtons().get(0).getText());
        }
        trackEvent.setElementName("subheader");

        return trackEvent;
    }

    // 横向两行列表中，按顺序移动无障碍焦点并滚动到下一个可见位置
    private void setupAccessibilityScroll(RecyclerView recyclerView, int listSize, GridLayoutManager layoutManager) {
        // The grid fills slot by slot with two spans, so position % 2 gives the top (0) or bottom
        // (1) line and position / 2 gives the slot counted from the left. The variables named
        // column and row below hold these two values in that order.
        recyclerView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            // Position of the previously accessibility-focused child; NO_POSITION until the first
            // focus event arrives.
            private int lastPosition = -1;
            // Set by hover enter or exit events and consumed by the next accessibility-focus
            // event. Focus moves with no hover in between leave it false.
            private boolean focusChanged = false;

            // True only when the view's on-screen rect lies horizontally inside the list's rect
            // and none of its width is clipped.
            private boolean isFullyVisible(RecyclerView recyclerView, View view) {
                Rect itemRect = new Rect();
                view.getGlobalVisibleRect(itemRect);
                Rect parentRect = new Rect();
                recyclerView.getGlobalVisibleRect(parentRect);
                return itemRect.left >= parentRect.left
                        && itemRect.right <= parentRect.right
                        && itemRect.width() == view.getWidth();
            }

            // Position 1 is the first item of the bottom line. This runs through post after
            // scrollToPosition, so the view can be found after the jump is laid out; a null view
            // is skipped.
            private static void focusFirstItem(GridLayoutManager layoutManager) {
                View itemView = layoutManager.findViewByPosition(1);
                if (itemView != null) {
                    itemView.requestFocus();
                    itemView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }

            // listSize - 2 is the last item of the top line; for example, 8 when the list holds 10
            // slides.
            private static void focusItemBefore(GridLayoutManager layoutManager, int listSize) {
                View itemView = layoutManager.findViewByPosition(listSize - 2);
                if (itemView != null) {
                    itemView.requestFocus();
                    itemView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }

            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
                int eventType = event.getEventType();
                if (eventType == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER
                        || eventType == AccessibilityEvent.TYPE_VIEW_HOVER_EXIT) {
                    focusChanged = true;
                }

                if (eventType != AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    return super.onRequestSendAccessibilityEvent(host, child, event);
                }

                // Records whether a hover came before this focus, then resets the flag for the
                // next event.
                boolean isFinished = focusChanged;
                focusChanged = false;

                // A child with no adapter position resets the tracking, so the next focus starts
                // fresh.
                int currentPosition = recyclerView.getChildAdapterPosition(child);
                if (currentPosition == RecyclerView.NO_POSITION) {
                    lastPosition = currentPosition;
                    return super.onRequestSendAccessibilityEvent(host, child, event);
                }

                // The first focus only records its position, because the direction needs two
                // positions.
                if (lastPosition == RecyclerView.NO_POSITION) {
                    lastPosition = currentPosition;
                    return super.onRequestSendAccessibilityEvent(host, child, event);
                }

                int lastColumn = lastPosition % 2;
                int column = currentPosition % 2;

                int lastRow = lastPosition / 2;
                int row = currentPosition / 2;

                // This is the number of slots. The size passed in is always even, so every slot
                // has a top and a bottom item.
                int rowCount = listSize / 2;

                // 焦点向后移动
                if (column == lastColumn && row > lastRow
                        || !isFinished && column > lastColumn) {
                    // 从第一行末尾移到第二行开头
                    if (lastColumn == 0 && lastRow == rowCount - 1) {
                        // 滑到最左
                        recyclerView.scrollToPosition(0);
                        // Worked case with 10 slides: focus goes from 8 (top line, last slot) to
                        // 9, so the list jumps back to the start and focus moves to 1, the first
                        // bottom item. Posting waits until the jump has been laid out.
                        recyclerView.post(() -> focusFirstItem(layoutManager));
                    }
                    // 下一个未完全显示时向右滚动
                    else if (row < rowCount - 1) {
                        // currentPosition + 2 is the next slot on the same line. Scrolling by one
                        // cell width plus the gap brings it fully into view.
                        View view = layoutManager.findViewByPosition(currentPosition + 2);
                        if (view != null && !isFullyVisible(recyclerView, view)) {
                            recyclerView.smoothScrollBy(child.getWidth() + horizontalGap, 0);
                        }
                    }
                }
                // 焦点向前移动
                else {
                    // 上一个未完全显示时向左滚动
                    if (row > 0) {
                        // currentPosition - 2 is the previous slot on the same line.
                        View view = layoutManager.findViewByPosition(currentPosition - 2);
                        if (view != null && !isFullyVisible(recyclerView, view)) {
                            recyclerView.smoothScrollBy(-(child.getWidth() + horizontalGap), 0);
                        }
                    }
                    // 从第二行开头移到第一行末尾
                    if (lastRow == 0 && lastColumn == 1 && !isFinished) {
                        // This reverses the wrap above. Leaving position 1 backwards with no hover
                        // in between jumps to the end of the list and focuses the last top-line
                        // item.
                        recyclerView.scrollToPosition(listSize - 2);
                        recyclerView.post(() -> focusItemBefore(layoutManager, listSize));
                    }
                }
                // Updated after every focus event that has a position, so the direction is always
                // measured against the immediately previous focus.
                lastPosition = currentPosition;
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        });
    }

    /**
     * Tracks only when the clicked view, the tracker and the transfer info are all non-null; the
     * tracker itself is not passed to trackElement.
     */
    private void onSlideClick(ExposureTracker tracker, ElementInfo info, View view, TransferInfo transferInfo, int position) {
        if (view != null && tracker != null && transferInfo != null) {
            trackElement(view, info, transferInfo, position, null);
        }
    }

    /**
     * Sends the event built by buildTrackEvent through the GA tracker under the store page and the
     * EfficiencyFragment name.
     */
    private void trackSlideExpose(SlideInfo slideInfo, int position, boolean isExpose) {
        TrackEventBean trackEvent = buildTrackEvent(position, slideInfo);
        GaEventTracker.INSTANCE.trackWithPage(trackEvent, "store", "EfficiencyFragment");
    }

    protected void bindSlides(BaseViewHolder holder, ExposureTracker tracker, ElementInfo info) {
        setTracker(tracker);
        // With fewer than four slides nothing is set up at all. The initialized check makes this
        // body run at most once per holder.
        if (info != null && info.getSlides() != null && info.getSlides().size() >= 4 && !initialized) {
            initialized = true;
            List<SlideInfo> list = new ArrayList<>(info.getSlides());
            int size = list.size();
            // 组件滑坞是奇数时，去掉最后一个
            if (size % 2 == 1) {
                // list is a copy of the element's slides, so this removal and the reorder below
                // leave the bound data as it is. The count is made even so every slot has a top and a
                // bottom item.
                list.remove(list.size() - 1);
                size = size - 1;
            }
            // 横向两行时，前4个放第一行，第5~8个放第二行
            if (size > 8) {
                // temp is a snapshot, so reads in the loop never see slots already overwritten.
                // Slide i goes to 2i for i < 4 (top line: 0, 2, 4, 6) and to 2(i-4)+1 otherwise
                // (bottom line: 1, 3, 5, 7), so slide 5 lands at 3. Slides from position 8 on keep
                // their places.
                List<SlideInfo> temp = new ArrayList<>(list);
                for (int i = 0; i < 8; i++) {
                    int index = i < 4 ? 2 * i : 2 * (i - 4) + 1;
                    list.set(index, temp.get(i));
                }
            }

            // Stored before the adapter and the exposure helper are created, since buildTrackEvent
            // reads both fields.
            adapterPosition = holder.getAbsoluteAdapterPosition();
            sectionName = info.getName();
            RecyclerView mRecyclerView = holder.getView(ViewIds.rv_menu);
            HIndicator indicator = holder.getView(ViewIds.menu_indicator);

            GridLayoutManager layoutManager;
            // With 4 to 8 slides: four columns stacked vertically, half a gap of side padding, and
            // verticalGap above every item after the first four.
            if (size <= 8) {
                mRecyclerView.setPadding(this.horizontalGap / 2,
                        mRecyclerView.getPaddingTop(),
                        this.horizontalGap / 2,
                        mRecyclerView.getPaddingBottom());
                layoutManager = new GridLayoutManager(holder.itemView.getContext(), 4, GridLayoutManager.VERTICAL, false);
                mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int itemPosition = parent.getChildAdapterPosition(view);
                        if (itemPosition < 4) {
                            outRect.top = 0;
                        } else {
                            outRect.top = verticalGap;
                        }
                    }
                });
            } else {
                // With more than 8 slides: two lines that scroll sideways. Even positions form the
                // top line with no top offset and odd positions the bottom line. Every item gets
                // horizontalGap on its left, and the last two positions, the final slot, also get
                // it on their right.
                layoutManager = new GridLayoutManager(holder.itemView.getContext(), 2, GridLayoutManager.HORIZONTAL, false);
                // A separate local is needed because size is reassigned above, and the anonymous
                // class can only capture an effectively final value.
                int finalSize = size;
                mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int itemPosition = parent.getChildAdapterPosition(view);
                        if (itemPosition % 2 == 0) {
                            outRect.top = 0;
                        } else {
                            outRect.top = verticalGap;
                        }
                        outRect.left = horizontalGap;
                        if (itemPosition == finalSize - 1 || itemPosition == finalSize - 2) {
                            outRect.right = horizontalGap;
                        }
                    }
                });
                setupAccessibilityScroll(mRecyclerView, size, layoutManager);
            }

            mRecyclerView.setLayoutManager(layoutManager);
            // The adapter receives the trimmed and reordered copy, not the element's own list.
            SlideAdapter mAdapter = new SlideAdapter(list, itemSize, info.getName(), holder.getAbsoluteAdapterPosition());
            mAdapter.setClickListener((view, transferInfo, position) -> {
                onSlideClick(tracker, info, view, transferInfo, position);
            });
            mRecyclerView.setAdapter(mAdapter);
            // The helper reports each exposed item, and each item is cast to SlideInfo, so the
            // adapter's data must be SlideInfo objects.
            new RecyclerExposureHelper<Object>(mRecyclerView,
                    (item, position, isExpose) -> trackSlideExpose((SlideInfo) item, position, isExpose)).resumeExposure();

            if (size <= 8) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
                // Eight slides (four slots) count as one screen, so the visible share is 8 / size;
                // for example, 12 slides give about 0.67.
                indicator.setRatio(8.0F / size);

                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int webExtent = recyclerView.computeHorizontalScrollExtent();//当前RecyclerView的宽度
                        int webRange = recyclerView.computeHorizontalScrollRange();//所有Item的总宽度
                        int webOffset = recyclerView.computeHorizontalScrollOffset();//当前position之前的宽度,即是已经滑动的宽度
                        // Progress is the scrolled fraction, from 0 at the start to 1 at the end.
                        // With range 2000, extent 1000 and offset 500 it is 0.5.
                        float progress = webOffset / (float) (webRange - webExtent);
                        indicator.setProgress(progress);
                    }
                });
            }
        }
    }

    public void bindLayouts(BaseViewHolder holder, ExposureTracker tracker, ComponentInfo.Layouts layouts, List<Object> payloads) {
        // Nothing is bound when layouts or its children are null or empty; otherwise only the
        // first child is used.
        if (layouts != null && layouts.getChildren() != null && !layouts.getChildren().isEmpty()) {
            ElementInfo elementInfo = layouts.getChildren().get(0);
            bindSlides(holder, tracker, elementInfo);
        }
    }
}
