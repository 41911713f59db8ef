// Stand-in for BGABanner (the registry's build uses the old support library, not androidx): a
// banner of pages on an androidx ViewPager2, one page a model, filled by the app's Adapter, with
// item clicks, page-change callbacks and optional auto play.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends RelativeLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private final ViewPager2 viewPager;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<View> views;
    private List<?> models = new ArrayList<>();
    private List<String> tips;
    private int itemLayoutRes;
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble = true;
    private int autoPlayInterval = 3000;
    private boolean indicatorVisible = true;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = getItemCount();
            if (count > 1) {
                // The move wraps from the last page back to the first, scrolling back across every
                // page between them. The library's banner instead keeps looping forward.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, autoPlayInterval);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    /**
     * Only RelativeLayout receives the attributes here. The library's BGABanner also reads its own
     * banner attributes from them, such as auto play, interval and indicator settings, so these
     * keep their defaults unless set in code.
     */
    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        viewPager.setAdapter(new PageAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** One page a model, each inflated from layoutResId and filled by the adapter. */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        this.itemLayoutRes = layoutResId;
        this.models = models == null ? new ArrayList<>() : models;
        // The tips are only stored here. The library's banner shows them as text over the pages,
        // but this stub never shows them.
        this.tips = tips;
        this.views = new ArrayList<>();
        for (int i = 0; i < this.models.size(); i++) {
            views.add(layoutResId != 0 ? LayoutInflater.from(getContext()).inflate(layoutResId, viewPager, false)
                    : new ImageView(getContext()));
        }
        viewPager.getAdapter().notifyDataSetChanged();
        startAutoPlay();
    }

    /** One ImageView page a model. */
    public void setData(List<?> models, List<String> tips) {
        setData(0, models, tips);
    }

    /** True while the banner holds no pages yet. */
    public boolean isEmpty() {
        return views == null || views.isEmpty();
    }

    public List<View> getViews() {
        return views;
    }

    public View getItemView(int position) {
        return views == null || position < 0 || position >= views.size() ? null : views.get(position);
    }

    public int getItemCount() {
        return views == null ? 0 : views.size();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    /** Replaces the listener set before, as a banner holds one. */
    public void setOnPageChangeListener(ViewPager2.OnPageChangeCallback callback) {
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = callback;
        viewPager.registerOnPageChangeCallback(callback);
    }

    /** This banner draws no indicator of its own; the flag is kept for the callers that read it. */
    public void setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    public void setAllowUserScrollable(boolean allow) {
        viewPager.setUserInputEnabled(allow);
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    public void setAutoPlayInterval(int interval) {
        this.autoPlayInterval = interval;
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (autoPlayAble && getItemCount() > 1) {
            handler.postDelayed(autoPlayTask, autoPlayInterval);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return BGABanner.this.getItemCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout page = new FrameLayout(parent.getContext());
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameLayout page = (FrameLayout) holder.itemView;
            page.removeAllViews();
            View itemView = views.get(position);
            if (itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            page.addView(itemView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            Object model = models.get(position);
            itemView.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onBannerItemClick(BGABanner.this, itemView, model, position);
                }
            });
            // The adapter fills the page after: a click listener of its own on the page stands.
            if (adapter != null) {
                adapter.fillBannerItem(BGABanner.this, itemView, model, position);
            }
        }
    }
}
