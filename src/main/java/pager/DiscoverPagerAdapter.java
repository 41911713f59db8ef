package pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.xiaomi.shopviews.model.item.DiscoverExtendedGalleryBean;

import imageloading.ImageLoader;

import java.util.List;

/**
 * The pages of the discover image viewer: one zoomable photo per gallery item, loaded from the
 * item's image URL.
 */
public class DiscoverPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List items;

    public DiscoverPagerAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        DiscoverExtendedGalleryBean item = (DiscoverExtendedGalleryBean) items.get(position);
        if (item != null && item.getImageUrl() != null) {
            ImageLoader.getInstance().loadImage(item.getImageUrl(), photoView);
        }
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
