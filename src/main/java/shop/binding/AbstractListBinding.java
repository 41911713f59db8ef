/*
 * Abstract data-binding base that holds six views of one layout as public final fields: four text
 * views, a guideline and a nested recycler view. A concrete subclass passes them in through the
 * constructor and supplies the binding logic.
 */
package shop.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.widget.recyclerview.NestedRecyclerView;

public abstract class AbstractListBinding extends ViewDataBinding {

    @NonNull
    public final CamphorTextView titleText;

    @NonNull
    public final CamphorTextView subtitleText;

    @NonNull
    public final CamphorTextView priceText;

    @NonNull
    public final CamphorTextView originalPriceText;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final NestedRecyclerView recyclerView;

    /**
     * flag goes to ViewDataBinding as its third argument, the count of local observable fields.
     * The view arguments are stored exactly as given, with no lookup and no null check.
     */
    protected AbstractListBinding(Object component, View view, int flag,
                                  CamphorTextView titleText, CamphorTextView subtitleText, 
                                  CamphorTextView priceText, CamphorTextView originalPriceText, 
                                  Guideline guideline, NestedRecyclerView recyclerView){
        super(component, view, flag);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.guideline = guideline;
        this.recyclerView = recyclerView;
    }
}
