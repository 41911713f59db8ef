/*
 * Supplies a ViewPager with one PhotoView page per list entry. getCount follows the list's size.
 * instantiateItem creates a full-size PhotoView, adds it to the container and passes the URL from
 * urlOf to the shared ImageLoader. destroyItem removes that view again. Because the page view
 * itself serves as the key object, isViewFromObject compares by identity. Subclasses override only
 * urlOf.
 */
package pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;

import imageloading.ImageLoader;

import java.util.List;

/**
 * The pages of the image viewer: one zoomable photo per image URL of the list.
 */
public class UrlPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List urls;

    public UrlPagerAdapter(Context context, List urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than failing.
        return urls == null ? 0 : urls.size();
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
        String url = urlOf(urls.get(position));
        // A null URL leaves the page blank instead of starting a load.
        if (url != null) {
            ImageLoader.getInstance().loadImage(url, photoView);
        }
        return photoView;
    }

    /** The image URL of a list item: the item itself. */
    protected String urlOf(Object item) {
        return item == null ? null : item.toString();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
