/*
 * Base type for a title and two radio buttons, held as public final fields from views a subclass
 * locates, plus a slot for a click handler. setHandler is left to subclasses, which store the
 * handler in mHandler and decide how it reaches the views.
 */
package shop.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.click.ClickListener;

public abstract class RadioChoiceBinding extends ViewDataBinding {
  protected ClickListener mHandler;

  public final RadioButton radioFirst;

  public final RadioButton radioSecond;

  public final TextView title;

  protected RadioChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, RadioButton radioFirst, RadioButton radioSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.title = title;
  }

  public abstract void setHandler(@Nullable ClickListener handler);
}
