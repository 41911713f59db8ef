/*
 * Puts the views of a MedalCenterHomeActivity layout into the activity's fields and sends clicks
 * on three of them to the activity's onClick. The constructor finds each view under a root view
 * and casts it to its field's type. The three clickable views are also kept in fields of this
 * class so that unbind can remove their listeners later. unbind then nulls every field it set. It
 * works once only: a second call throws IllegalStateException.
 */
package com.mi.global.bbs.ui.medalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mi.global.bbs.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mi.global.shopcomponents.widget.NoScrollGridView;
import com.mi.global.bbs.view.MyScrollView;

public class MedalCenterHomeActivity_ViewBinding implements Unbinder {
  private MedalCenterHomeActivity target;

  /**
   * Holds the check-in view only so unbind can detach its click listener; the other two view
   * fields below serve the same purpose.
   */
  private View view2131361971;

  private View view2131363235;

  private View view2131363221;

  public MedalCenterHomeActivity_ViewBinding(MedalCenterHomeActivity target) {
    // Uses the activity's decor view as the root, so lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public MedalCenterHomeActivity_ViewBinding(MedalCenterHomeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent under the root; the quoted field text only
    // feeds that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
    target.userItemIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userItemIcon'", CircleImageView.class);
    target.userCenterNameText = Utils.findRequiredViewAsType(source, R.id.user_name_text, "field 'userCenterNameText'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    // The view is fetched untyped first, so the same instance can be cast into the field and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.check_in_now, "field 'checkInNow' and method 'onClick'");
    target.checkInNow = Utils.castView(view, R.id.check_in_now, "field 'checkInNow'", TextView.class);
    view2131361971 = view;
    // All three listeners forward to the activity's single onClick, passing the tapped view. The
    // debouncing base class keeps rapid repeat taps from each reaching it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_top_layout, "field 'communityTopLayout' and method 'onClick'");
    target.communityTopLayout = Utils.castView(view, R.id.community_top_layout, "field 'communityTopLayout'", LinearLayout.class);
    view2131363235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.showAllMedalsText = Utils.findRequiredViewAsType(source, R.id.show_all_medals, "field 'showAllMedalsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_more_medal, "field 'getMoreMedal' and method 'onClick'");
    target.getMoreMedal = Utils.castView(view, R.id.get_more_medal, "field 'getMoreMedal'", TextView.class);
    view2131363221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.checkInGird = Utils.findRequiredViewAsType(source, R.id.check_in_gird, "field 'checkInGird'", NoScrollGridView.class);
    target.obtainMedalGird = Utils.findRequiredViewAsType(source, R.id.obtain_medal_gird, "field 'obtainMedalGird'", NoScrollGridView.class);
    target.exoticGird = Utils.findRequiredViewAsType(source, R.id.exotic_gird, "field 'exoticGird'", NoScrollGridView.class);
    target.exoticLayout = Utils.findRequiredViewAsType(source, R.id.exotic_layout, "field 'exoticLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field. The null check makes a second unbind
    // fail fast instead of silently doing nothing.
    MedalCenterHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.userItemIcon = null;
    target.userCenterNameText = null;
    target.topLayout = null;
    target.checkInNow = null;
    target.communityTopLayout = null;
    target.showAllMedalsText = null;
    target.getMoreMedal = null;
    target.arrow = null;
    target.checkInGird = null;
    target.obtainMedalGird = null;
    target.exoticGird = null;
    target.exoticLayout = null;

    // The anonymous listeners capture the activity, so removing them keeps the views from holding
    // on to it after unbind.
    view2131361971.setOnClickListener(null);
    view2131361971 = null;
    view2131363235.setOnClickListener(null);
    view2131363235 = null;
    view2131363221.setOnClickListener(null);
    view2131363221 = null;
  }
}
