/*
 * Gives every RecyclerView item a bottom offset read from a dimension resource, and pads the first
 * item when it is the banner text view. The Context passed to the constructor is kept and used on
 * every offset pass to reach the application's resources.
 */
package storefront;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import colorres.DimenRes;

public class BannerItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    public BannerItemDecoration(Context context) {
        this.context=context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // getItemOffsets runs for each child on every layout pass, so the dimensions are read
        // again each time; the bottom offset applies to every item, tagged or not.
        Resources resources=context.getApplicationContext().getResources();
        outRect.bottom=(int) resources.getDimension(DimenRes.itemBottomOffset);

        // Only a view tagged with the string "banner-text" at adapter position 0 gets the extra
        // top and bottom padding.
        if(view.getTag() instanceof String && view.getTag().equals("banner-text")
                && parent.getChildAdapterPosition(view)==0){
            // The padding is set on the view itself rather than through outRect, and left and
            // right are set to zero, which replaces any horizontal padding the view had.
            view.setPadding(0,(int) resources.getDimension(DimenRes.bannerTextPaddingTop),
                    0,
                    (int) resources.getDimension(DimenRes.bannerTextPaddingBottom));
        }
    }
}
