package pager;

import android.content.Context;

import com.xiaomi.shopviews.model.item.DiscoverExtendedGalleryBean;

import java.util.List;

/**
 * The pages of the discover image viewer: one zoomable photo per gallery item, loaded from the
 * item's image URL.
 */
public class DiscoverPagerAdapter extends UrlPagerAdapter {
    public DiscoverPagerAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected String urlOf(Object item) {
        return item == null ? null : ((DiscoverExtendedGalleryBean) item).getImageUrl();
    }
}
