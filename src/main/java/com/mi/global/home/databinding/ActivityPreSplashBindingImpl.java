/*
 * Concrete pre-splash binding that sends clicks on the GIF view and the action button to a
 * ClickListener. It drives the action button's text and visibility, and the GIF view's visibility,
 * from three LiveData values on a HomeMainViewModel. Setters and LiveData callbacks only OR bits
 * into dirtyFlags and request a rebind. executeBindings later takes and clears the flags under the
 * lock and recomputes just the views whose masks match. Bits: 0x1 page index, 0x2 span count, 0x4
 * title, 0x8 home view model, 0x10 shop listener, 0x20 full rebind.
 */
package com.mi.global.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mi.dvideo.DVideoPlayer;
import com.mi.global.home.BindingIds;
import com.mi.global.home.ViewIds;
import com.mi.global.home.generated.callback.OnClickListener;
import com.mi.global.home.viewmodel.HomeMainViewModel;
import app.click.ClickListener;
import com.mi.global.shopcomponents.widget.CustomButtonView;

import pl.droidsonroids.gif.GifImageView;

public class ActivityPreSplashBindingImpl extends ActivityPreSplashBaseBinding implements OnClickListener.ItemClickCallback  {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the video player is located by id, at slot 3; mapBindings fills the other slots from
    // the views' binding tags.
    sViewsWithIds.put(ViewIds.preSplashVideo, 3);
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x20 before
   * any rebind.
   */
  private long dirtyFlags = -1L;

  /**
   * Both listeners are created once and attached only when bit 0x20 is set, so a later
   * invalidateAll reattaches the same objects.
   */
  private final View.OnClickListener gifClickListener;

  private final View.OnClickListener buttonClickListener;

  public ActivityPreSplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityPreSplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields match the three LiveData observed through updateLiveDataRegistration in executeBindings().
    super(bindingComponent, root, 3, (RelativeLayout) bindings[0], (CustomButtonView) bindings[2], (GifImageView) bindings[1], (DVideoPlayer) bindings[3]);
    // The tags used to locate these views are cleared, then setRootTag links the root view to this
    // binding.
    this.rootLayout.setTag(null);
    this.actionButton.setTag(null);
    this.gifView.setTag(null);
    setRootTag(root);
    // Ids 1 and 2 are the cases onItemClick switches on; both forward to mShopViewModel.
    gifClickListener = new OnClickListener(this, 1);
    buttonClickListener = new OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 is in every mask executeBindings tests, so a full rebind recomputes the title, both
      // visibilities and the click listeners.
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  /**
   * True while any bit is set, including 0x10, which leads to no view work. There are no included
   * child bindings to check because sIncludes is null.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true only for the two known ids. A wrong object type throws ClassCastException at the
   * cast, and any other id returns false with nothing changed.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BindingIds.shopViewModelId) {
      setShopViewModel((ClickListener) variable);
    } else if (variableId == BindingIds.homeViewModelId) {
      setHomeViewModel((HomeMainViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setShopViewModel(ClickListener shopViewModel) {
    this.mShopViewModel = shopViewModel;
    synchronized(this) {
      // No view update in executeBindings() depends on 0x10; clicks read mShopViewModel when they happen.
      dirtyFlags |= 0x10L;
    }
    // Notifies observers of this binding object itself, separately from the view rebind requested
    // next.
    notifyPropertyChanged(BindingIds.shopViewModelId);
    super.requestRebind();
  }

  @Override
  public void setHomeViewModel(HomeMainViewModel homeViewModel) {
    this.mHomeViewModel = homeViewModel;
    synchronized(this) {
      // 0x8 is in all three value masks, so a new view model re-reads page index, span count and
      // title. The LiveData observers also move to the new instance's LiveData.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BindingIds.homeViewModelId);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index given to updateLiveDataRegistration: 0 is page index, 1 span
    // count, 2 title. Each handler marks only its own bit.
    switch (localFieldId) {
      case 0 :
        return onViewModelFieldZero((MutableLiveData<Integer>) object, fieldId);
      case 1 :
        return onViewModelFieldOne((MutableLiveData<Integer>) object, fieldId);
      case 2 :
        return onViewModelFieldTwo((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }

  private boolean onViewModelFieldZero(MutableLiveData<Integer> ViewModel, int fieldId) {
    // Only a whole-value change (allId) marks the bit; returning true makes ViewDataBinding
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

  private boolean onViewModelFieldTwo(MutableLiveData<String> ViewModel, int fieldId) {
    if (fieldId == BindingIds.allId) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onItemClick(int id, View view) {
    // Both ids behave the same: if a ClickListener is set it receives the clicked view, otherwise
    // nothing happens. The listener is read now rather than at bind time, so a listener set later
    // works without a rebind.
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
    // The flags are copied and zeroed in one locked step, so a change arriving during this pass
    // sets a fresh bit for the next rebind instead of being lost.
    long dirtyFlags = 0;
    String homeViewModelTitleString = null;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    HomeMainViewModel homeViewModel = mHomeViewModel;
    String androidxDatabindingViewDataBindingSafeUnboxHomeViewModelTitle = null;
    int androidxDatabindingViewDataBindingSafeUnboxHomeViewModelPageIndex = 0;
    int androidxDatabindingViewDataBindingSafeUnboxHomeViewModelSpanCount = 0;
    LiveData<Integer> homeViewModelPageIndex = null;
    Integer homeViewModelPageIndexGetValue = null;
    LiveData<Integer> homeViewModelSpanCount = null;
    Integer homeViewModelSpanCountGetValue = null;
    LiveData<String> homeViewModelTitle = null;

    // 0x2f is the union of the three value masks below; with only 0x10 set, for a listener change,
    // no LiveData is read.
    if ((dirtyFlags & 0x2fL) != 0) {
      // Example: a page-index change sets 0x1, which matches 0x29 but not 0x2a or 0x2c, so only
      // the action button's visibility is recomputed.
      if ((dirtyFlags & 0x29L) != 0) {
        androidxDatabindingViewDataBindingSafeUnboxHomeViewModelPageIndex = 0;
        if (homeViewModel != null) {
          // read homeViewModel.getPageIndex()
          homeViewModelPageIndex = homeViewModel.getPageIndex();
        }
        // Called even with null, which drops any observer still attached to an earlier view
        // model's LiveData.
        updateLiveDataRegistration(0, homeViewModelPageIndex);


        if (homeViewModelPageIndex != null) {
          // read homeViewModel.getPageIndex().getValue()
          homeViewModelPageIndexGetValue = homeViewModelPageIndex.getValue();
        }

        // safeUnbox turns a null value into 0, so a missing view model or an unset LiveData gives
        // 0, which is View.VISIBLE.
        androidxDatabindingViewDataBindingSafeUnboxHomeViewModelPageIndex = ViewDataBinding.safeUnbox(homeViewModelPageIndexGetValue);
      }
      if ((dirtyFlags & 0x2aL) != 0) {
        androidxDatabindingViewDataBindingSafeUnboxHomeViewModelSpanCount = 0;
        if (homeViewModel != null) {
          // read homeViewModel.getSpanCount()
          homeViewModelSpanCount = homeViewModel.getSpanCount();
        }
        updateLiveDataRegistration(1, homeViewModelSpanCount);


        if (homeViewModelSpanCount != null) {
          // read homeViewModel.getSpanCount().getValue()
          homeViewModelSpanCountGetValue = homeViewModelSpanCount.getValue();
        }

        androidxDatabindingViewDataBindingSafeUnboxHomeViewModelSpanCount = ViewDataBinding.safeUnbox(homeViewModelSpanCountGetValue);
      }
      if ((dirtyFlags & 0x2cL) != 0) {
        homeViewModelTitle = null;
        if (homeViewModel != null) {
          // read homeViewModel.getTitle()
          homeViewModelTitle = homeViewModel.getTitle();
        }
        updateLiveDataRegistration(2, homeViewModelTitle);


        if (homeViewModelTitle != null) {
          // read homeViewModel.getTitle().getValue()
          homeViewModelTitleString = homeViewModelTitle.getValue();
        }
        // The title is not unboxed; a null title stays null and is passed to setText as it is.
        androidxDatabindingViewDataBindingSafeUnboxHomeViewModelTitle = homeViewModelTitleString;
      }
    }
    // Each view update sits behind the same mask as the branch that computed its value, so it
    // never applies a default left by a skipped read.
    if ((dirtyFlags & 0x2cL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, androidxDatabindingViewDataBindingSafeUnboxHomeViewModelTitle);
    }
    if ((dirtyFlags & 0x20L) != 0) {
      this.actionButton.setOnClickListener(this.buttonClickListener);
      this.gifView.setOnClickListener(this.gifClickListener);
    }
    if ((dirtyFlags & 0x29L) != 0) {
      // The page index integer is used directly as a visibility value: 0 visible, 4 invisible, 8
      // gone.
      this.actionButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxHomeViewModelPageIndex);
    }
    if ((dirtyFlags & 0x2aL) != 0) {
      // Likewise, the span count integer sets the GIF view's visibility.
      this.gifView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxHomeViewModelSpanCount);
    }
  }
}
