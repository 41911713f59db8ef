package app.pager;

import android.content.Context;

/**
 * What a navigator shows: how many pages, a title view for each and the indicator under them.
 */
public abstract class PageAdapter {
    public abstract int getCount();

    /** The indicator; the navigator shows it only if it is a View. */
    public abstract PageCallback createView(Context context);

    /** The title of page index; the navigator shows it only if it is a View. */
    public abstract TitleView2 createPage(Context context, int index);
}
