/*
 * Abstract data binding that holds a text view, an image view and a linear layout. Its static
 * inflate methods inflate the item_switch_language layout and return the result typed as this
 * class.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mi.global.shopcomponents.LayoutIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public abstract class SimpleItemBinding extends ViewDataBinding {

    @NonNull
    public final CamphorTextView titleText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout layout;

    /**
     * localFieldCount is forwarded to ViewDataBinding as the number of observable fields the
     * subclass tracks. The three views are stored as given.
     */
    protected SimpleItemBinding(Object bindingComponent, View root, int localFieldCount,
                                CamphorTextView titleText, ImageView imageView, LinearLayout layout) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.imageView = imageView;
        this.layout = layout;
    }

    
    /**
     * Delegates to the four-argument form with the default binding component.
     */
    @NonNull
    public static SimpleItemBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    
    /**
     * component, which may be null, is handed to inflateInternal together with the layout id, the
     * parent and the attach flag. Whatever binding that creates is returned after the cast.
     */
    @NonNull
    public static SimpleItemBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while layout item_switch_language is a data binding layout whose binding class extends
        // SimpleItemBinding.
        return (SimpleItemBinding) inflateInternal(inflater, LayoutIds.ITEM_SWITCH_LANGUAGE, root, attachToRoot, component);
    }

}
