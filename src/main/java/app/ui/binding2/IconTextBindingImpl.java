/*
 * Concrete binding for a scroll view holding an icon, a title and a subtitle, with four observable
 * slots. Each handler sets bit 1 << slot under the lock, invalidateAll sets 16, and
 * executeBindings takes the bits and updates each view whose mask matches. A slot 1 change or a
 * full rebind refreshes all three views: the icon gets a drawable resource and both texts are set
 * to null.
 */
package app.ui.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import listener.DynamicLinkListener;

import adapters.ImageViewAdapters;
import adapters.TextViewAdapters;

import app.res3.AttrIds;
import app.res3.DrawableIds;

public class IconTextBindingImpl extends AbstractIconTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is mapped by id; the constructor clears all four views' tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits 1, 2, 4, 8 for slots 0 to 3, and 16 for a full rebind.
     */
    private long dirtyFlags;
    private final ScrollView scrollView;

    public IconTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable iconIv = null;
        // 31 covers all five bits; 19, 22 and 26 are 16 + 2 plus the bit of slot 0, 2 and 3.
        if ((dirtyFlags2 & 31) != 0) {
            if ((dirtyFlags2 & 19) != 0) {
                updateRegistration(0, (Observable) null);
            }
            if ((dirtyFlags2 & 22) != 0) {
                updateRegistration(2, (Observable) null);
            }
            if ((dirtyFlags2 & 26) != 0) {
                updateRegistration(3, (Observable) null);
                if ((dirtyFlags2 & 26) != 0) {
                    dirtyFlags2 |= 32;
                }
                // Loaded under mask 26, the same test that guards the image update below, so that
                // update receives the freshly loaded drawable.
                iconIv = ViewDataBinding.getDrawableFromResource(this.iconView, DrawableIds.icon);
            }
        }
        if ((26 & dirtyFlags2) != 0) {
            ImageViewAdapters.setImageDrawable(this.iconView, iconIv);
        }
        if ((22 & dirtyFlags2) != 0) {
            TextViewAdapters.setText(this.titleText, null);
        }
        if ((19 & dirtyFlags2) != 0) {
            this.subtitleText.setText(null);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is in every mask, so the next pass refreshes all views.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 passes null rather than the object; its handler reads only fieldId.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField) object, fieldId);
            case 1:
                return onChange$viewModel(null, fieldId);
            case 2:
                return onChangeSubtitle((ObservableField) object, fieldId);
            case 3:
                return onChangeVisible((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChange$viewModel(DynamicLinkListener $viewModel, int fieldId) {
        // Bit 2 is in masks 19, 22 and 26, so this one change refreshes icon, title and subtitle.
        // Field ids other than AttrIds._all return false here and in the handlers below.
        if (fieldId == AttrIds._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeVisible(ObservableBoolean visible, int fieldId) {
        // Slot 3, bit 8: reloads and resets the icon.
        if (fieldId == AttrIds._all) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeTitle(ObservableField title, int fieldId) {
        // Slot 0, bit 1: resets subtitleText under mask 19.
        if (fieldId == AttrIds._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeSubtitle(ObservableField subtitle, int fieldId) {
        // Slot 2, bit 4: resets titleText under mask 22.
        if (fieldId == AttrIds._all) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else {
            return false;
        }
    }

    private IconTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots; bindings[3] is the icon, 1 the title, 2 the subtitle, and 0 the
        // outer ScrollView kept in scrollView.
        super(bindingComponent, root, 4, (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        // Overwritten with 16 by invalidateAll below.
        this.dirtyFlags = -1;
        this.iconView.setTag((Object) null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }
}
