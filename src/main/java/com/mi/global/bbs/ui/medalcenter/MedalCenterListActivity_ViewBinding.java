/*
 * Assigns the four views that MedalCenterListActivity declares with @BindView, finding each by id
 * under the given root, and clears them again in unbind. The one-argument constructor uses the
 * window's decor view as that root. No listeners are attached here, so unbind only nulls fields.
 * Calling it a second time throws IllegalStateException.
 */
package com.mi.global.bbs.ui.medalcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.bbs.R;
import com.mi.global.shopcomponents.widget.NoScrollGridView;
import com.mi.global.bbs.view.MyScrollView;

public class MedalCenterListActivity_ViewBinding implements Unbinder {
  private MedalCenterListActivity target;

  public MedalCenterListActivity_ViewBinding(MedalCenterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MedalCenterListActivity_ViewBinding(MedalCenterListActivity target, View source) {
    this.target = target;

    target.showAllMedalsText = Utils.findRequiredViewAsType(source, R.id.show_all_medals, "field 'showAllMedalsText'", TextView.class);
    target.obtainMedalGird = Utils.findRequiredViewAsType(source, R.id.obtain_medal_gird, "field 'obtainMedalGird'", NoScrollGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
    // The field named topLayout is bound to the community_top_layout id, not to a top_layout id.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.community_top_layout, "field 'topLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MedalCenterListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showAllMedalsText = null;
    target.obtainMedalGird = null;
    target.scrollView = null;
    target.topLayout = null;
  }
}
