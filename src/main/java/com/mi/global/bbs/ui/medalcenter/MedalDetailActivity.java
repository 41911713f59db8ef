/*
 * Shows the details of one medal, passed in as a parcelable "medalInfo" extra by jump. onCreate
 * sets up a transparent title bar and then reads the extra. updateUI chooses a colour or grey
 * icon, an area label, either an obtain time or a discontinued notice, and whether to show a
 * get-medal button. These choices come from the medal's "1"/"0" string flags. If the extra is
 * missing, the layout keeps its default content.
 */
package com.mi.global.bbs.ui.medalcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.bbs.R;
import com.mi.global.bbs.R2;
import com.mi.global.bbs.base.BaseActivity;
import com.mi.global.bbs.model.MedalCenterHomeModel.DataBean.MedalInfo;
import com.mi.global.bbs.ui.checkin.SignActivity;
import com.mi.global.shopcomponents.util.image.ImageLoader;
import com.mi.global.bbs.utils.TextHelper;

public class MedalDetailActivity extends BaseActivity {

  /**
   * Flags in MedalInfo are strings: only an exact "1" counts as true, and any other value is
   * treated as false.
   */
  public static final String BOOLEAN_TRUE = "1";
  public static final String BOOLEAN_FLASE = "0";

  @BindView(R2.id.medal_icon) ImageView medalIcon;
  @BindView(R2.id.medal_name) TextView medalName;
  @BindView(R2.id.medal_des) TextView medalDes;
  @BindView(R2.id.medal_bottom_des) TextView medalBottomDes;
  @BindView(R2.id.get_medal) TextView medalGetMedal;
  @BindView(R2.id.medal_time) TextView medalTime;
  @BindView(R2.id.medal_area) TextView medalArea;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    statusBarDark = false;
    contentNeedMargin = false;
    super.onCreate(savedInstanceState);
    setTitleAndBack("", titleBackListener);
    setCustomContentView(R.layout.activity_medal_detail);
    ButterKnife.bind(this);
    mUpImageView.setImageResource(R.drawable.arrow_up_white);
    // The bar gets a solid colour drawable whose alpha is then set to 0, so it starts fully
    // transparent over the content.
    mToolBarContainer.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.main_title_bar_bg)));
    mToolBarContainer.getBackground().setAlpha(0);
    mToolBarDivider.setVisibility(View.INVISIBLE);

    getExtraData();
  }

  private void getExtraData() {
    Intent intent = getIntent();
    if (intent != null) {
      // The key must match the one written in jump.
      MedalInfo medalInfo = intent.getParcelableExtra("medalInfo");
      if (medalInfo != null) {
        updateUI(medalInfo);
      }
    }
  }

  private void updateUI(MedalInfo medalInfo) {
    String iconUrl;
    // The colour image is used only for a medal that is both available and got. Discontinued or
    // not-yet-obtained medals show imagegrey.
    if (medalInfo.available.equals(BOOLEAN_TRUE) && medalInfo.got.equals(BOOLEAN_TRUE)) {
      iconUrl = medalInfo.image;
    } else {
      iconUrl = medalInfo.imagegrey;
    }
    ImageLoader.load(iconUrl, medalIcon);
    medalName.setText(medalInfo.name);
    if (TextUtils.isEmpty(medalInfo.area)) {
      medalArea.setVisibility(View.GONE);
    } else {
      medalArea.setVisibility(View.VISIBLE);
      setMedalAreaText(medalArea, medalInfo.area);
    }
    if (medalInfo.available.equals(BOOLEAN_TRUE)) {
      if (medalInfo.got.equals(BOOLEAN_TRUE)) {
        // An addtime of "0" is treated like a missing one, so the obtain-time row is hidden.
        if (TextUtils.isEmpty(medalInfo.addtime) || medalInfo.addtime.equals("0")) {
          medalTime.setVisibility(View.GONE);
        } else {
          medalTime.setVisibility(View.VISIBLE);
          medalTime.setText(getResources().getString(R.string.medal_detail_obtain_time, medalInfo.addtime));
        }
        medalGetMedal.setVisibility(View.GONE);
      } else {
        medalTime.setVisibility(View.GONE);
        // url only decides whether the button shows; the tap opens SignActivity whatever the url
        // holds.
        if (TextUtils.isEmpty(medalInfo.url)) {
          medalGetMedal.setVisibility(View.GONE);
        } else {
          medalGetMedal.setVisibility(View.VISIBLE);
          medalGetMedal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              SignActivity.jump(MedalDetailActivity.this);
            }
          });
        }
      }
    } else {
      // Discontinued medals reuse the time row for the notice and never show the button, even when
      // got is "1".
      medalTime.setText(getResources().getString(R.string.medal_detail_discontinued));
      medalTime.setVisibility(View.VISIBLE);
      medalGetMedal.setVisibility(View.GONE);
    }
    medalDes.setText(medalInfo.description);
    // usercount is turned into a string for the plural text; for example, usercount 5 is passed as
    // "5".
    medalBottomDes.setText(TextHelper.getQuantityString(this, R.plurals.medal_detail_bottom_des, String.valueOf(medalInfo.usercount)));
  }

  private void setMedalAreaText(TextView textView, String area) {
    // An area code not listed here leaves the view's existing text in place while it stays
    // visible, because updateUI makes the view visible before this call.
    switch (area) {
      case "in":
        textView.setText(getResources().getString(R.string.medal_detail_from_in));
        break;
      case "fr":
        textView.setText(getResources().getString(R.string.medal_detail_from_fr));
        break;
      case "ru":
        textView.setText(getResources().getString(R.string.medal_detail_from_ru));
        break;
      case "id":
        textView.setText(getResources().getString(R.string.medal_detail_from_id));
        break;
      case "mx":
        textView.setText(getResources().getString(R.string.medal_detail_from_mx));
        break;
      case "ph":
        textView.setText(getResources().getString(R.string.medal_detail_from_ph));
        break;
      case "vn":
        textView.setText(getResources().getString(R.string.medal_detail_from_vn));
        break;
      case "es":
        textView.setText(getResources().getString(R.string.medal_detail_from_es));
        break;
      case "arab":
        textView.setText(getResources().getString(R.string.medal_detail_from_arab));
        break;
      case "bd":
        textView.setText(getResources().getString(R.string.medal_detail_from_bd));
        break;
      case "ae":
        textView.setText(getResources().getString(R.string.medal_detail_from_ae));
        break;
      case "it":
        textView.setText(getResources().getString(R.string.medal_detail_from_it));
        break;
      case "sg":
        textView.setText(getResources().getString(R.string.medal_detail_from_sg));
        break;
      case "th":
        textView.setText(getResources().getString(R.string.medal_detail_from_th));
        break;
      case "ua":
        textView.setText(getResources().getString(R.string.medal_detail_from_ua));
        break;
    }
  }

  /**
   * MedalInfo goes into the intent as a parcelable, which getExtraData reads back under the same
   * key.
   */
  public static void jump(Context pCtx, MedalInfo medalInfo) {
    Intent intent = new Intent(pCtx, MedalDetailActivity.class);
    intent.putExtra("medalInfo", medalInfo);
    pCtx.startActivity(intent);
  }
}
