/*
 * Data-binding subclass of AbstractDetailBinding for the product item layout. The public
 * constructor asks mapBindings to collect 18 view slots, using sViewsWithIds to place views that
 * have ids. The private constructor then casts each slot to its view type and hands it to the
 * superclass. Dirty state is a single long guarded by synchronized(this): invalidateAll sets it to
 * 1 and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero. A rebind changes no views, since executeBindings does nothing beyond clearing the
 * flags.
 */
package shop.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.widget.ProductCommentRatingView;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.view.MarketingTagTotal;
import com.xiaomi.elementcell.view.ShadowLayout;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

public class ProductItemBinding extends AbstractDetailBinding {
  /**
   * Null because mapBindings has no included layouts to bind for this layout.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array. Slots run from 1 to 17; slot 0 is not
   * filled through this table.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ShopComponentIds.productFirstImage, 1);
    sViewsWithIds.put(ShopComponentIds.productShadow, 2);
    sViewsWithIds.put(ShopComponentIds.productSecondImage, 3);
    sViewsWithIds.put(ShopComponentIds.productFirstText, 4);
    sViewsWithIds.put(ShopComponentIds.productSecondText, 5);
    sViewsWithIds.put(ShopComponentIds.productFirstLayout, 6);
    sViewsWithIds.put(ShopComponentIds.productMarketingTag, 7);
    sViewsWithIds.put(ShopComponentIds.productThirdText, 8);
    sViewsWithIds.put(ShopComponentIds.productEnergyLabel, 9);
    sViewsWithIds.put(ShopComponentIds.productFourthText, 10);
    sViewsWithIds.put(ShopComponentIds.productFifthText, 11);
    sViewsWithIds.put(ShopComponentIds.productSixthText, 12);
    sViewsWithIds.put(ShopComponentIds.productSeventhText, 13);
    sViewsWithIds.put(ShopComponentIds.productEighthText, 14);
    sViewsWithIds.put(ShopComponentIds.productSecondLayout, 15);
    sViewsWithIds.put(ShopComponentIds.productNinthText, 16);
    sViewsWithIds.put(ShopComponentIds.productRating, 17);
  }

  public ProductItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 is the slot count: slot 0 plus the 17 ids mapped above, so bindings[17] is the last valid
    // index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  /**
   * The mDirtyFlags initializer runs only after the super constructor returns. The call to invalidateAll()
   * below then replaces its all-ones value with 1.
   */
  private ProductItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 passed here fits onFieldChange, which never reports a field change.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[15]
        , (LinearLayout) bindings[6]
        , (MarketingTagTotal) bindings[7]
        , (EnergyLabelAndDurabilityLayout) bindings[9]
        , (ShadowLayout) bindings[2]
        , (ExposureConstraintLayout) bindings[0]
        , (ProductCommentRatingView) bindings[17]
        , (CamphorTextView) bindings[10]
        , (CamphorTextView) bindings[4]
        , (CamphorTextView) bindings[8]
        , (CamphorTextView) bindings[5]
        , (CamphorTextView) bindings[12]
        , (CamphorTextView) bindings[16]
        , (CamphorTextView) bindings[14]
        , (CamphorTextView) bindings[11]
        , (CamphorTextView) bindings[13]
        );
    this.exposureLayout.setTag(null);
    // setRootTag attaches this binding to root so it can later be recovered from the view.
    setRootTag(root);
    // Leaves a pending rebind: hasPendingBindings stays true from here until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Runs after the lock is released; the rebind it schedules eventually reaches executeBindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value counts, so the initial all-ones value and the 1 set by invalidateAll
      // both report pending work.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false for every field means no change ever marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing to 0 is the only work done here, which is what makes hasPendingBindings false
      // afterwards.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables are set through this binding's own setters; no id names one here.
        return false;
    }
}
