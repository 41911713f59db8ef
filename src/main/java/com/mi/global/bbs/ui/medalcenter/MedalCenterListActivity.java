/*
 * Shows the signed-in user's medal collection. onCreate binds the layout, reads the current user
 * id and requests the medal list for that id while a progress dialog is showing. A successful
 * response fills a "got/all" counter and a grid whose items open MedalDetailActivity. The request
 * is bound to the activity's DESTROY event. Both the success and the error callback dismiss the
 * dialog. Other screens open this one through jump.
 */
package com.mi.global.bbs.ui.medalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.bbs.R;
import com.mi.global.bbs.R2;
import account.AccountManager;
import com.mi.global.bbs.adapter.MadelCenterListGirdAdapter;
import com.mi.global.bbs.base.BaseActivity;
import com.mi.global.bbs.http.ApiClient;
import com.mi.global.bbs.model.MedalCenterHomeModel;
import com.mi.global.bbs.model.MedalCenterListModel;
import com.mi.global.shopcomponents.widget.NoScrollGridView;
import com.mi.global.bbs.view.MyScrollView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class MedalCenterListActivity extends BaseActivity {
  private String myId;
  @BindView(R2.id.show_all_medals) TextView showAllMedalsText;
  @BindView(R2.id.obtain_medal_gird) NoScrollGridView obtainMedalGird;
  @BindView(R2.id.scroll_view) MyScrollView scrollView;
  @BindView(R2.id.community_top_layout) LinearLayout topLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    contentNeedMargin = true;
    statusBarDark = true;
    super.onCreate(savedInstanceState);
    setTitleAndBack(getResources().getString(R.string.medal_title), titleBackListener);
    setCustomContentView(R.layout.activity_medal_center_list);
    // Must run after setCustomContentView so the @BindView ids exist in the inflated layout.
    ButterKnife.bind(this);
    // Read once here; getData sends this id with the request.
    myId = AccountManager.getInstance().getUserId();
    getData();
  }

  private void getData() {
    showProDialog("");
    // bindUntilEvent ends the subscription when the activity is destroyed, so neither callback
    // runs against released views.
    ApiClient.getMedalCenterList(myId, this.<MedalCenterListModel>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Consumer<MedalCenterListModel>() {
          @Override
          public void accept(MedalCenterListModel medalCenterListModel) {
            dismissProDialog();
            // With a null response or null data, the dialog is still dismissed but the counter and
            // grid stay empty; the error path only logs.
            if (medalCenterListModel != null && medalCenterListModel.data != null) {
              bindMedalCenterLayout(medalCenterListModel);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            dismissProDialog();
            throwable.printStackTrace();
          }
        });
  }


  private void bindGirdLayout (final MedalCenterListModel medalCenterListModel) {
    final MadelCenterListGirdAdapter adapter = new MadelCenterListGirdAdapter(this, 4);
    // Tapping a grid item hands that item's MedalInfo to the detail screen.
    adapter.setOnGridClick(new MadelCenterListGirdAdapter.onGridClick() {
      @Override
      public void onClickLink(MedalCenterHomeModel.DataBean.MedalInfo data) {
        MedalDetailActivity.jump(MedalCenterListActivity.this, data);
      }
    });
    obtainMedalGird.setAdapter(adapter);
    adapter.setData(medalCenterListModel.data.list);
  }

  private void bindMedalCenterLayout(final MedalCenterListModel medalCenterListModel) {
    if (medalCenterListModel == null || medalCenterListModel.data == null) {
      return;
    }
    // Example: gotmedal 3 and allmedal 12 give "3/12". slashIndex is 1, so only "3" gets the
    // yellow span.
    String stringAllMedals = medalCenterListModel.data.gotmedal
        + "/"
        + medalCenterListModel.data.allmedal;
    // Highlight the obtained count before the slash
    int slashIndex = stringAllMedals.indexOf("/");
    SpannableString medalString = new SpannableString(stringAllMedals);
    if (slashIndex < stringAllMedals.length()) {
      medalString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_yellow)), 0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    showAllMedalsText.setText(medalString);
    bindGirdLayout(medalCenterListModel);
    // Focus is moved to the top layout after the grid is filled, so focus starts at the top of the
    // page rather than on the grid.
    topLayout.setFocusable(true);
    topLayout.setFocusableInTouchMode(true);
    topLayout.requestFocus();
  }

  /**
   * Takes no user argument; the list is always for the account returned by AccountManager.
   */
  public static void jump(Context pCtx) {
    Intent intent = new Intent(pCtx, MedalCenterListActivity.class);
    pCtx.startActivity(intent);
  }
}
