/*
 * Binds MedalDetailActivity's seven view fields by id under a root view, which is the window's
 * decor view when only the activity is given. unbind clears those fields again. Every lookup is
 * required, so a layout missing any of these ids fails at bind time. No listeners are set here,
 * because the activity wires the get-medal click itself in updateUI. A second unbind throws
 * IllegalStateException.
 */
package com.mi.global.bbs.ui.medalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.bbs.R;

public class MedalDetailActivity_ViewBinding implements Unbinder {
  private MedalDetailActivity target;

  public MedalDetailActivity_ViewBinding(MedalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MedalDetailActivity_ViewBinding(MedalDetailActivity target, View source) {
    this.target = target;

    target.medalIcon = Utils.findRequiredViewAsType(source, R.id.medal_icon, "field 'medalIcon'", ImageView.class);
    target.medalName = Utils.findRequiredViewAsType(source, R.id.medal_name, "field 'medalName'", TextView.class);
    target.medalDes = Utils.findRequiredViewAsType(source, R.id.medal_des, "field 'medalDes'", TextView.class);
    target.medalBottomDes = Utils.findRequiredViewAsType(source, R.id.medal_bottom_des, "field 'medalBottomDes'", TextView.class);
    // The get_medal id fills the field named medalGetMedal.
    target.medalGetMedal = Utils.findRequiredViewAsType(source, R.id.get_medal, "field 'medalGetMedal'", TextView.class);
    target.medalTime = Utils.findRequiredViewAsType(source, R.id.medal_time, "field 'medalTime'", TextView.class);
    target.medalArea = Utils.findRequiredViewAsType(source, R.id.medal_area, "field 'medalArea'", TextView.class);
  }

  @Override
  public void unbind() {
    MedalDetailActivity target = this.target;
    // Nulls the target before clearing fields, so a repeated call trips this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medalIcon = null;
    target.medalName = null;
    target.medalDes = null;
    target.medalBottomDes = null;
    target.medalGetMedal = null;
    target.medalTime = null;
    target.medalArea = null;
  }
}
