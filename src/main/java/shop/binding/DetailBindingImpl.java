/*
 * Binds the product detail layout to AbstractDetailBinding. A static table maps child view ids to
 * slots of an 18-entry array, mapBindings fills that array from the root, and the private
 * constructor casts each slot to its view type. A long dirty flag, read and written only while
 * synchronized on this, records whether a rebind is pending. executeBindings clears that flag but
 * writes no view.
 */
package shop.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mi.global.shopcomponents.R;

public class DetailBindingImpl extends AbstractDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so hasPendingBindings reports true until the first executeBindings sets it to
     * 0.
     */
    private long mDirtyFlags = -1L;

    // Maps each view id to its index in the bindings array
    static {
        // Slot numbers must agree with the indices the private constructor reads: detail_price
        // maps to 11, and bindings[11] becomes priceLabel. Slot 0 has no entry here.
        sViewsWithIds.put(R.id.detail_left_image, 1);
        sViewsWithIds.put(R.id.detail_shadow_layout, 2);
        sViewsWithIds.put(R.id.detail_right_image, 3);
        sViewsWithIds.put(R.id.detail_original_price, 4);
        sViewsWithIds.put(R.id.detail_stock, 5);
        sViewsWithIds.put(R.id.detail_right_container, 6);
        sViewsWithIds.put(R.id.detail_marketing_tag, 7);
        sViewsWithIds.put(R.id.detail_discount, 8);
        sViewsWithIds.put(R.id.detail_energy_label, 9);
        sViewsWithIds.put(R.id.detail_description, 10);
        sViewsWithIds.put(R.id.detail_price, 11);
        sViewsWithIds.put(R.id.detail_footnote, 12);
        sViewsWithIds.put(R.id.detail_shipping, 13);
        sViewsWithIds.put(R.id.detail_subtitle, 14);
        sViewsWithIds.put(R.id.detail_left_container, 15);
        sViewsWithIds.put(R.id.detail_badge, 16);
        sViewsWithIds.put(R.id.detail_rating, 17);
    }

    public DetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 covers slot 0 plus the 17 ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; requestRebind then asks the base class to
            // schedule executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields passed to the base constructor, no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only a flag of exactly 0 means nothing is pending; both the initial -1 and the 1 set
            // by invalidateAll count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private DetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[3],
                (android.widget.LinearLayout) bindings[15], (android.widget.LinearLayout) bindings[6],
                (com.xiaomi.elementcell.view.MarketingTagTotal) bindings[7],
                (com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout) bindings[9],
                (com.xiaomi.elementcell.view.ShadowLayout) bindings[2],
                (com.xiaomi.exposure.view.ExposureConstraintLayout) bindings[0],
                (com.mi.global.shopcomponents.widget.ProductCommentRatingView) bindings[17],
                (com.xiaomi.elementcell.font.CamphorTextView) bindings[11], (com.xiaomi.elementcell.font.CamphorTextView) bindings[4],
                (com.xiaomi.elementcell.font.CamphorTextView) bindings[8], (com.xiaomi.elementcell.font.CamphorTextView) bindings[5],
                (com.xiaomi.elementcell.font.CamphorTextView) bindings[13], (com.xiaomi.elementcell.font.CamphorTextView) bindings[16],
                (com.xiaomi.elementcell.font.CamphorTextView) bindings[14], (com.xiaomi.elementcell.font.CamphorTextView) bindings[10],
                (com.xiaomi.elementcell.font.CamphorTextView) bindings[12]);
        // Clears the exposure layout's tag before setRootTag stores this binding on root;
        // invalidateAll then requests the first pass.
        this.exposureLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables are set through this binding's own setters; no id names one here.
        return false;
    }
}
