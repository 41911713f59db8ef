/*
 * Concrete splash binding that sends clicks on the first image and the action button to a
 * ClickListener. The first image's and the action button's visibility follow two LiveData integers
 * on a SplashViewModel. Setters and LiveData callbacks OR bits into dirtyFlags and request a
 * rebind. executeBindings takes and clears the flags under the lock and updates only the views
 * whose mask matches. Bits: 0x1 skip-visible value, 0x2 seconds value, 0x4 home view model, 0x8
 * shop listener, 0x10 full rebind.
 */
package com.mi.global.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mi.global.home.BindingIds;
import com.mi.global.home.ViewIds;
import com.mi.global.home.generated.callback.OnClickListener;
import com.mi.global.home.viewmodel.SplashViewModel;
import app.click.ClickListener;
import com.mi.global.shopcomponents.widget.CustomButtonView;

public class ActivitySplashBindingImpl extends ActivitySplashBaseBinding implements OnClickListener.ItemClickCallback  {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only slot 3, the second image, is located by id; mapBindings fills the other slots from the
    // views' binding tags.
    sViewsWithIds.put(ViewIds.group, 3);
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10 before
   * any rebind.
   */
  private long dirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  /**
   * Both listeners are created once in the constructor and attached in executeBindings only when
   * 0x10 is set.
   */
  private final View.OnClickListener firstImageClickListener;

  private final View.OnClickListener actionButtonClickListener;

  public ActivitySplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Four slots: root at 0, first image at 1, action button at 2, second image at 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivitySplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields match the two LiveData observed through updateLiveDataRegistration in executeBindings().
    super(bindingComponent, root, 2, (ImageView) bindings[1], (ImageView) bindings[3], (CustomButtonView) bindings[2]);
    // Tags on the views found by tag are cleared, and setRootTag then links the root view to this
    // binding. The second image, found by id, keeps its tag.
    this.firstImage.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.actionButton.setTag(null);
    setRootTag(root);
    // Ids 1 and 2 select the cases in onItemClick; both call the same ClickListener.
    firstImageClickListener = new OnClickListener(this, 1);
    actionButtonClickListener = new OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only the full-rebind bit is set; every mask in executeBindings() contains it.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any remaining bit counts as pending until executeBindings clears it, including 0x8, which
    // triggers no view work.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BindingIds.shopViewModelId) {
      setShopViewModel((ClickListener) variable);
    } else if (variableId == BindingIds.homeViewModelId) {
      setHomeViewModel((SplashViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setShopViewModel(ClickListener shopViewModel) {
    this.mShopViewModel = shopViewModel;
    synchronized(this) {
      // No view update in executeBindings() depends on 0x8; clicks read mShopViewModel at click time.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BindingIds.shopViewModelId);
    super.requestRebind();
  }

  @Override
  public void setHomeViewModel(SplashViewModel homeViewModel) {
    this.mHomeViewModel = homeViewModel;
    synchronized(this) {
      // 0x4 is in both value masks, so a new view model re-reads seconds and skip-visible. Both
      // LiveData observers also move to the new instance's LiveData.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingIds.homeViewModelId);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids match the first argument of the updateLiveDataRegistration calls in executeBindings(); any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onViewModelFieldZero((MutableLiveData<Integer>) object, fieldId);
      case 1 :
        return onViewModelFieldOne((MutableLiveData<Integer>) object, fieldId);
    }
    return false;
  }

  private boolean onViewModelFieldZero(MutableLiveData<Integer> ViewModel, int fieldId) {
    // Only whole-value notifications (allId) set the bit; returning true makes ViewDataBinding
    // request a rebind.
    if (fieldId == BindingIds.allId) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onViewModelFieldOne(MutableLiveData<Integer> ViewModel, int fieldId) {
    if (fieldId == BindingIds.allId) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onItemClick(int id, View view) {
    // With no ClickListener set, clicks on either view do nothing. The listener is read at click
    // time, so setShopViewModel needs no rebind for clicks to reach it.
    boolean _tmpCallbackValue0 = false;
    switch(id) {
      case 1: {
        {
          ClickListener ViewModelOnClickCallback = mShopViewModel;
          _tmpCallbackValue0 = (ViewModelOnClickCallback != null) ;
        }
        {
          ClickListener ViewModelOnClickCallback_1 = mShopViewModel;
          if(_tmpCallbackValue0) {
            ViewModelOnClickCallback_1.onClick(view);
          }
        }
        break;
      }
      case 2: {
        {
          ClickListener ViewModelOnClickCallback = mShopViewModel;
          _tmpCallbackValue0 = (ViewModelOnClickCallback != null) ;
        }
        {
          ClickListener ViewModelOnClickCallback_1 = mShopViewModel;
          if(_tmpCallbackValue0) {
            ViewModelOnClickCallback_1.onClick(view);
          }
        }
        break;
      }
    }
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    int androidxDatabindingViewDataBindingSafeUnboxHomeViewModelSeconds = 0;
    int androidxDatabindingViewDataBindingSafeUnboxHomeViewModelSkipVisible = 0;
    // The flags are copied and zeroed in one locked step, so a change during this pass leaves its
    // bit for the next rebind.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    SplashViewModel homeViewModel = mHomeViewModel;
    LiveData<Integer> homeViewModelSkipVisible = null;
    Integer homeViewModelSkipVisibleGetValue = null;
    LiveData<Integer> homeViewModelSeconds = null;
    Integer homeViewModelSecondsGetValue = null;

    // 0x17 covers every bit except 0x8, so a listener-only change skips all reads.
    if ((dirtyFlags & 0x17L) != 0) {
      // Example: a skip-visible change sets 0x1. Since 0x1 & 0x15 is nonzero and 0x1 & 0x16 is
      // zero, only the action button's visibility is refreshed.
      if ((dirtyFlags & 0x15L) != 0) {
        androidxDatabindingViewDataBindingSafeUnboxHomeViewModelSkipVisible = 0;
        if (homeViewModel != null) {
          // read homeViewModel.getSkipVisible()
          homeViewModelSkipVisible = homeViewModel.getSkipVisible();
        }
        // Passing null when there is no view model removes the observer from any earlier LiveData.
        updateLiveDataRegistration(0, homeViewModelSkipVisible);


        if (homeViewModelSkipVisible != null) {
          // read homeViewModel.getSkipVisible().getValue()
          homeViewModelSkipVisibleGetValue = homeViewModelSkipVisible.getValue();
        }

        // A null LiveData value unboxes to 0, which setVisibility treats as View.VISIBLE.
        androidxDatabindingViewDataBindingSafeUnboxHomeViewModelSkipVisible = ViewDataBinding.safeUnbox(homeViewModelSkipVisibleGetValue);
      }
      if ((dirtyFlags & 0x16L) != 0) {
        androidxDatabindingViewDataBindingSafeUnboxHomeViewModelSeconds = 0;
        if (homeViewModel != null) {
          // read homeViewModel.getSeconds()
          homeViewModelSeconds = homeViewModel.getSeconds();
        }
        updateLiveDataRegistration(1, homeViewModelSeconds);


        if (homeViewModelSeconds != null) {
          // read homeViewModel.getSeconds().getValue()
          homeViewModelSecondsGetValue = homeViewModelSeconds.getValue();
        }

        // The seconds value follows the same null-to-zero rule.
        androidxDatabindingViewDataBindingSafeUnboxHomeViewModelSeconds = ViewDataBinding.safeUnbox(homeViewModelSecondsGetValue);
      }
    }
    // Click listeners are attached only on a full rebind.
    if ((dirtyFlags & 0x10L) != 0) {
      this.firstImage.setOnClickListener(this.firstImageClickListener);
      this.actionButton.setOnClickListener(this.actionButtonClickListener);
    }
    // The first image's visibility comes from the seconds integer, used directly as a visibility
    // constant; the action button's comes from the skip-visible integer.
    if ((dirtyFlags & 0x16L) != 0) {
      this.firstImage.setVisibility(androidxDatabindingViewDataBindingSafeUnboxHomeViewModelSeconds);
    }
    if ((dirtyFlags & 0x15L) != 0) {
      this.actionButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxHomeViewModelSkipVisible);
    }
  }
}
