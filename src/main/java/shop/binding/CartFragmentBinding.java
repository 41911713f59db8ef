/*
 * Declares the view fields of a cart screen's data-binding layout and leaves applying the click
 * listener to a concrete subclass through bindData; setListener does nothing but forward its
 * argument there.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.click.ClickListener;
import com.mi.global.shopcomponents.cartv3.CartRecyclerView;
import com.xiaomi.elementcell.font.CamphorTextView;

public abstract class CartFragmentBinding extends ViewDataBinding {
    /**
     * Protected so a subclass's bindData can keep the listener it receives; nothing in this class
     * assigns it.
     */
    protected ClickListener mData;

    public final ConstraintLayout container;

    public final CamphorTextView titleText;

    /**
     * summary and footer hold bindings of included layouts, not views, so their own children are
     * reached through them.
     */
    public final CheckableLabelBinding summary;

    public final ImageView iconLeft;

    public final ImageView iconRight;

    public final ImageContentItemBinding footer;

    public final LinearLayout actionRow;

    public final CartRecyclerView cartList;

    public final CamphorTextView totalText;

    public final CamphorTextView checkoutText;

    protected CartFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout container, CamphorTextView titleText, CheckableLabelBinding summary,
            ImageView iconLeft, ImageView iconRight, ImageContentItemBinding footer,
            LinearLayout actionRow, CartRecyclerView cartList,
            CamphorTextView totalText, CamphorTextView checkoutText) {
        // The three leading arguments go unchanged to ViewDataBinding; the rest are stored in the
        // final fields in parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.summary = summary;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.footer = footer;
        this.actionRow = actionRow;
        this.cartList = cartList;
        this.totalText = totalText;
        this.checkoutText = checkoutText;
    }

    public abstract void bindData(ClickListener data);

    /** The screen's click listener, under the name the screen sets it with. */
    public void setListener(ClickListener listener) {
        bindData(listener);
    }
}
