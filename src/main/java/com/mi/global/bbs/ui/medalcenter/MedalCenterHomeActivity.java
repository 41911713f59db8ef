/*
 * Shows one user's medal center. The header has the name, avatar and an earned/total count; below
 * it are three medal grids, an optional share button, and a toolbar that fades in as the page
 * scrolls. onCreate reads the target user and mode from the Intent, builds the views, then
 * requests the data; the response fills the header and the grids. In own mode, the check-in
 * button, get-more button and header open the sign-in or full-list pages. In other-user mode those
 * buttons are hidden and header taps are ignored. Tapping any grid cell opens that medal's detail
 * page.
 */
package com.mi.global.bbs.ui.medalcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.mi.global.bbs.R;
import com.mi.global.bbs.R2;
import account.AccountManager;
import com.mi.global.bbs.adapter.MadelCenterHomeGirdAdapter;
import com.mi.global.bbs.base.BaseActivity;
import com.mi.global.bbs.http.ApiClient;
import com.mi.global.bbs.model.MedalCenterHomeModel;
import com.mi.global.bbs.ui.checkin.SignActivity;
import com.mi.global.bbs.utils.GoogleTrackerUtil;
import com.mi.global.shopcomponents.util.image.ImageLoader;
import com.mi.global.bbs.utils.ListUtils;
import com.mi.global.bbs.utils.TextHelper;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mi.global.shopcomponents.widget.NoScrollGridView;
import com.mi.global.bbs.view.MyScrollView;
import com.mi.global.bbs.view.dialog.NewShareDialog;
import com.mi.util.DimenUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class MedalCenterHomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R2.id.user_name_text)
    TextView userCenterNameText;
    @BindView(R2.id.top_layout)
    LinearLayout topLayout;
    @BindView(R2.id.show_all_medals)
    TextView showAllMedalsText;
    @BindView(R2.id.user_icon)
    CircleImageView userItemIcon;
    @BindView(R2.id.check_in_gird)
    NoScrollGridView checkInGird;
    @BindView(R2.id.obtain_medal_gird)
    NoScrollGridView obtainMedalGird;
    @BindView(R2.id.exotic_gird)
    NoScrollGridView exoticGird;
    @BindView(R2.id.community_top_layout)
    LinearLayout communityTopLayout;
    @BindView(R2.id.exotic_layout)
    LinearLayout exoticLayout;
    @BindView(R2.id.check_in_now)
    TextView checkInNow;

    private ImageView medalCenterShare;
    private ImageView medalCenterEdit;
    @BindView(R2.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R2.id.get_more_medal)
    TextView getMoreMedal;
    @BindView(R2.id.arrow)
    ImageView arrow;

    /**
     * Set from the "uid" extra; stays empty when the extra is missing or empty.
     */
    private String uId = "";
    /**
     * The logged-in user's id, read again each time in getOtherData.
     */
    private String myId = "";
    private String shareUrl = "";
    private String shareTitle = "";

    public static final String FROM_SELF = "from_self";
    public static final String FROM_OTHER_PEOPLE = "from_other";
    /**
     * Own mode is the default, so an Intent with no "from" extra, such as the one from
     * jump(Context), loads the logged-in user's medals.
     */
    private String from = FROM_SELF;

    /**
     * A null uid opens nothing. A uid equal to the logged-in user's id opens own mode; any other
     * uid opens other-user mode with the buttons hidden.
     */
    public static void jump(Context context, String uId) {
        if (uId == null) {
            return;
        }
        if(!uId.equals(AccountManager.getInstance().getUserId())) {
            context.startActivity(new Intent(context, MedalCenterHomeActivity.class).putExtra("uid", uId).putExtra("from", FROM_OTHER_PEOPLE));
        } else{
            context.startActivity(new Intent(context, MedalCenterHomeActivity.class).putExtra("uid", uId).putExtra("from", FROM_SELF));
        }
    }

    /**
     * Sends no extras, so uId stays empty, from stays FROM_SELF, and getData asks for myId.
     */
    public static void jump(Context context) {
        context.startActivity(new Intent(context, MedalCenterHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        contentNeedMargin = false;
        statusBarDark = false;
        super.onCreate(savedInstanceState);
        setTitleAndBack("", titleBackListener);
        mUpImageView.setImageResource(R.drawable.arrow_up_white);
        setCustomContentView(R.layout.activity_medal_center_home);
        ButterKnife.bind(this);
        // Created here so the share dialog can be given this manager when it opens.
        callbackManager = CallbackManager.Factory.create();
        adjustTopMargin();
        // getOtherData must run before initView, which branches on from. initView must run before
        // getData because it creates medalCenterShare, whose visibility the response handler sets.
        getOtherData();
        initView();
        getData();
    }

    private void getOtherData() {
        myId = AccountManager.getInstance().getUserId();
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("uid"))) {
            uId = getIntent().getStringExtra("uid");
        }
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            from = getIntent().getStringExtra("from");
        }
    }

    private void adjustTopMargin() {
        // The top layout's top margin is set to the status bar height so the header starts below
        // the status bar. A height of 0 or less leaves the margin as it was.
        int navigationHeight = getStatusBarHeight();
        if (navigationHeight > 0) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
            margin.topMargin = navigationHeight;
            topLayout.requestLayout();
        }
    }

    private void getData() {
        showProDialog("");
        String id = "";
        // Other-user mode asks for the uid from the Intent; own mode asks for the logged-in id.
        if (from.equals(FROM_OTHER_PEOPLE)) {
            id = uId;

        } else {
            id = myId;
        }
        // Binding to DESTROY stops the request when the activity is destroyed, so neither callback
        // runs against views that are gone.
        ApiClient.getMedalCenterInfo(id, bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<MedalCenterHomeModel>() {
                    @Override
                    public void accept(MedalCenterHomeModel t) throws Exception {
                        dismissProDialog();
                        // The progress dialog is always dismissed first; a null response or null
                        // data leaves the page unfilled.
                        if (t != null && t.data != null) {
                            bindMedalCenterLayout(t);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProDialog();
                        throwable.printStackTrace();
                    }
                });
    }


    private void initToolbarItem() {
        LayoutInflater.from(this).inflate(R.layout.user_center_toolbar_action_layout, menuLayout, true);
        medalCenterShare = menuLayout.findViewById(R.id.user_center_share);
        medalCenterEdit = menuLayout.findViewById(R.id.user_center_edit);
        // Both toolbar icons start hidden. Edit is never shown on this page; share is shown only
        // when the response's share.flag is true.
        medalCenterEdit.setVisibility(View.GONE);
        medalCenterShare.setVisibility(View.GONE);
        medalCenterShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewShareDialog shareDialog = new NewShareDialog(MedalCenterHomeActivity.this);
                // shareTitle and shareUrl are read at click time, so the dialog uses the values
                // from the latest response.
                shareDialog.setShareTitle(shareTitle).setShareUrl(shareUrl).setCallbackManager(callbackManager).show();
            }
        });
    }

    private void bindMedalCenterLayout(MedalCenterHomeModel medalCenterHomeModel) {
        if (medalCenterHomeModel != null && medalCenterHomeModel.data != null) {
            if (medalCenterHomeModel.data.share.flag) {
                medalCenterShare.setVisibility(View.VISIBLE);
                shareUrl = medalCenterHomeModel.data.share.link;
                shareTitle = medalCenterHomeModel.data.share.title;
            } else {
                medalCenterShare.setVisibility(View.GONE);
            }
            userCenterNameText.setText(medalCenterHomeModel.data.user.name + " " + TextHelper.getQuantityString(this, R.plurals.has_award_medal_des, medalCenterHomeModel.data.sum));
            ImageLoader.load(medalCenterHomeModel.data.user.icon, userItemIcon);
            // For example, got "3" and all "10" give "3/10". indexOf returns 1, so the span colors
            // only "3" in the main yellow.
            String test = medalCenterHomeModel.data.count.got + "/" + medalCenterHomeModel.data.count.all;
            int start = test.indexOf("/");
            SpannableString ss = new SpannableString(test);
            if (start < test.length()) {
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_yellow)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            showAllMedalsText.setText(ss);
            bindGirdLayout(medalCenterHomeModel);
        }
    }

    private void initView() {
        // The @OnClick binding already attaches onClick at ButterKnife.bind. That means the top
        // layout stays clickable in other-user mode too, so onClick ignores it in that mode.
        if (from.equals(FROM_OTHER_PEOPLE)) {
            checkInNow.setVisibility(View.GONE);
            getMoreMedal.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
        } else {
            checkInNow.setOnClickListener(this);
            getMoreMedal.setOnClickListener(this);
            communityTopLayout.setOnClickListener(this);
            checkInNow.setVisibility(View.VISIBLE);
            getMoreMedal.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
        }

        initToolbarItem();
        mTitleView.setVisibility(View.INVISIBLE);
        mTitleView.setText(getResources().getString(R.string.medal_title));
        mToolBarContainer.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.main_title_bar_bg)));
        mToolBarContainer.getBackground().setAlpha(0);
        mToolBarDivider.setVisibility(View.INVISIBLE);
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollYDistance) {
                int scrollY = scrollYDistance;
                // 80 dp converted to pixels is the scroll distance at which the toolbar becomes
                // fully solid and switches to its dark style.
                int height = DimenUtil.dpToPx(80.0F);
                // Past the threshold, the name in the header is hidden and the title is shown in
                // the toolbar, with dark status bar icons, black arrow and share icons, and a
                // divider. Scrolling back reverses all of these.
                if (scrollY > height) {
                    statusBarDarkMode(true);
                    userCenterNameText.setVisibility(View.INVISIBLE);
                    mTitleView.setVisibility(View.VISIBLE);
                    mToolBarDivider.setVisibility(View.VISIBLE);
                    mUpImageView.setImageResource(R.drawable.arrow_up_black);
                    if (medalCenterShare.getVisibility() == View.VISIBLE) {
                        medalCenterShare.setImageResource(R.drawable.user_center_share);
                    }

                } else {
                    statusBarDarkMode(false);
                    userCenterNameText.setVisibility(View.VISIBLE);
                    mTitleView.setVisibility(View.INVISIBLE);
                    mUpImageView.setImageResource(R.drawable.arrow_up_white);
                    if (medalCenterShare.getVisibility() == View.VISIBLE) {
                        medalCenterShare.setImageResource(R.drawable.user_center_share_white);
                    }
                    mToolBarDivider.setVisibility(View.INVISIBLE);

                }

                if (scrollY <= 0) {
                    mToolBarContainer.getBackground().setAlpha(0);
                } else if (scrollY <= height) {
                    // Alpha rises in line with the scroll. For example, if height is 200 px and
                    // scrollY is 50, then scale is 0.25 and alpha is 63.75, which is cast to 63.
                    float scale = (float) scrollY / height;
                    float alpha = (255 * scale);

                    mToolBarContainer.getBackground().setAlpha((int) alpha);
                } else if (scrollY > height) {
                    mToolBarContainer.getBackground().setAlpha(255);
                }
            }
        });

    }

    private void bindGirdLayout(MedalCenterHomeModel medalCenterHomeModel) {
        // Each response builds new adapters, so a later response replaces the grids' contents
        // instead of adding to them.
        MadelCenterHomeGirdAdapter checkInAdapter = new MadelCenterHomeGirdAdapter(this, 4);
        checkInAdapter.setOnGridClick(new MadelCenterHomeGirdAdapter.onGridClick() {
            @Override
            public void onClickLink(MedalCenterHomeModel.DataBean.MedalInfo medalInfo) {
                // Every grid sends a tapped medal to the detail page in the same way.
                MedalDetailActivity.jump(MedalCenterHomeActivity.this, medalInfo);
            }
        });
        checkInGird.setAdapter(checkInAdapter);
        checkInAdapter.setData(medalCenterHomeModel.data.checkMedal);

        MadelCenterHomeGirdAdapter localAdapter = new MadelCenterHomeGirdAdapter(this, 4);
        localAdapter.setOnGridClick(new MadelCenterHomeGirdAdapter.onGridClick() {
            @Override
            public void onClickLink(MedalCenterHomeModel.DataBean.MedalInfo medalInfo) {
                MedalDetailActivity.jump(MedalCenterHomeActivity.this, medalInfo);
            }
        });
        obtainMedalGird.setAdapter(localAdapter);
        localAdapter.setData(medalCenterHomeModel.data.localMedal);

        //异域特色
        if (ListUtils.isEmpty(medalCenterHomeModel.data.otherMedal)) {
            exoticLayout.setVisibility(View.GONE);
        } else {
            exoticLayout.setVisibility(View.VISIBLE);
            MadelCenterHomeGirdAdapter otherAdapter = new MadelCenterHomeGirdAdapter(this, 4);
            otherAdapter.setOnGridClick(new MadelCenterHomeGirdAdapter.onGridClick() {
                @Override
                public void onClickLink(MedalCenterHomeModel.DataBean.MedalInfo medalInfo) {
                    MedalDetailActivity.jump(MedalCenterHomeActivity.this, medalInfo);
                }
            });
            exoticGird.setAdapter(otherAdapter);
            otherAdapter.setData(medalCenterHomeModel.data.otherMedal);
        }

    }

    @OnClick({R2.id.check_in_now, R2.id.community_top_layout, R2.id.get_more_medal})
    @Override
    public void onClick(View v) {
        // The check-in button works without a mode check because initView hides it in other-user
        // mode.
        if (v.getId() == R.id.check_in_now) {
            //点击前往签到
            GoogleTrackerUtil.sendRecordEvent("Medal_Center", "click_medal_checkin", "click_medal_checkin");
            SignActivity.jump(this);
        } else if (v.getId() == R.id.community_top_layout && !from.equals(FROM_OTHER_PEOPLE)) {
            //查看所有勋章
            GoogleTrackerUtil.sendRecordEvent("Medal_Center", "click_medal_checkall", "click_medal_checkall");
            MedalCenterListActivity.jump(this);
        } else if (v.getId() == R.id.get_more_medal) {
            GoogleTrackerUtil.sendRecordEvent("Medal_Center", "click_medal_get", "click_medal_get");
            MedalCenterListActivity.jump(this);
        }
    }
}
