/*
 * Shows one photo posted by another user, fetched by its id, with its author, location, like
 * count, description, device credit and share slots. onCreate reads the pid extra, subscribes to
 * like events on the EventBus and calls loadPhoto. loadPhoto hides the content behind a loading
 * view and requests the photo info. On success, bindPhoto fills the views and then calls
 * updateLikes and setupShare. mPhotoInfoBean is the shared state: the like-event handler and
 * updateLikes both read it, and it stays null until the first successful load. Views are fetched
 * through a per-id cache, and the like subscription is disposed in onDestroy.
 */
package com.mi.global.shopcomponents.zalbelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.q.c.p_2;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.loading.LoadingState;
import com.mi.global.shopcomponents.zalbelor.api.ApiCallback;
import com.mi.global.shopcomponents.zalbelor.api.ApiUrls;
import com.mi.global.shopcomponents.zalbelor.api.JsonRequest;
import com.mi.global.shopcomponents.zalbelor.dialog.CatPhotoDialog;
import com.mi.global.shopcomponents.zalbelor.model.PhotoInfoBean;
import com.mi.global.shopcomponents.zalbelor.util.EventBus;
import com.mi.global.shopcomponents.zalbelor.util.LikeClickListener;
import com.mi.global.shopcomponents.zalbelor.util.ZalbeLorHelper;
import com.mi.global.shopcomponents.zalbelor.util.ZalbeLorShare;
import com.mi.global.shopcomponents.zalbelor.util.CommonConfigHelper;
import com.mi.global.shopcomponents.zalbelor.util.ShareHelper;
import com.mi.global.shopcomponents.zalbelor.util.TitleHelper;
import com.mi.global.shopcomponents.zalbelor.util.UserSession;
import com.mi.global.shopcomponents.zalbelor.widget.ExpandableTextView;
import com.mi.global.shopcomponents.zalbelor.widget.GivingLikeLayout;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.EmptyLoadingView;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.mi.util.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class CatOthersPhotoActivity extends BaseZalbeLorActivity {
    /**
     * Static launcher, used as Companion.start(context, pid); with its private constructor, this
     * field is the only instance created here.
     */
    public static final CatOthersPhotoLauncher Companion = new CatOthersPhotoLauncher();
    /**
     * Page tag passed to trackEvent and bindShareItems for this screen.
     */
    public static final String PAGE_ID = "cat_others_photo";
    /**
     * Created lazily by _$_findCachedViewById; maps a view id to the View that findViewById
     * returned for it.
     */
    private HashMap _$_findViewCache;
    /**
     * Photo to load. It stays -1 when the pid extra is absent or null, and loadPhoto still sends
     * that value.
     */
    private long photoId = -1L;
    /**
     * Bean from the last bind; null until a load succeeds. The like-event handler changes its
     * counts in place, and updateLikes reads them.
     */
    private PhotoInfoBean mPhotoInfoBean;
    /**
     * Kept so setupShare can build the share image URL; it is assigned at the top of bindPhoto.
     */
    private String photoUrl;
    /**
     * Like-event subscription made in onCreate; it stays null if subscribing threw.
     */
    private Disposable subscription;

    /**
     * Fills the content views from a loaded bean and accepts a null bean: each field then reads as
     * null or empty, the text views are cleared, the description is hidden, and the location and
     * shot-by rows keep whatever visibility they had.
     */
    private final void bindPhoto(final PhotoInfoBean photoInfoBean) {
        // Both fields are set before updateLikes and setupShare run below, because those methods
        // read the fields rather than this parameter.
        this.photoUrl = photoInfoBean != null ? photoInfoBean.url : null;
        this.mPhotoInfoBean = photoInfoBean;
        if (photoInfoBean != null) {
            long id = photoInfoBean.id;
        }
        ZalbeLorHelper zalbeLorHelper = ZalbeLorHelper.INSTANCE;
        ImageView photoView = (ImageView) _$_findCachedViewById(IdRes.iv_photo);
        ZalbeLorHelper.loadImage$default(zalbeLorHelper, photoView, photoInfoBean != null ? photoInfoBean.url : null, 0, 0.0f, false, new p_2(), 28, null);
        int avatarId = IdRes.iv_user_avatar;
        ImageView avatarView = (ImageView) _$_findCachedViewById(avatarId);
        // Load the avatar once its size is known so it can be rounded to a circle
        zalbeLorHelper.onLayoutReady(avatarView, new Runnable() {
            @Override
            public final void run() {
                ZalbeLorHelper helper = ZalbeLorHelper.INSTANCE;
                ImageView avatar = (ImageView) CatOthersPhotoActivity.this._$_findCachedViewById(IdRes.iv_user_avatar);
                // The corner radius is half the measured width: for example, a 96 px avatar gets
                // radius 48.0f.
                ZalbeLorHelper.loadImage$default(helper, avatar, photoInfoBean != null ? photoInfoBean.avatar : null, DrawableRes.icon_usercentral_default_head, ((ImageView) CatOthersPhotoActivity.this._$_findCachedViewById(IdRes.iv_user_avatar)).getMeasuredWidth() / 2.0f, false, null, 48, null);
            }
        });
        ((ImageView) _$_findCachedViewById(avatarId)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OthersPhotoListActivity.OthersPhotoListLauncher launcher = OthersPhotoListActivity.Companion;
                CatOthersPhotoActivity catOthersPhotoActivity = CatOthersPhotoActivity.this;
                // Passes the bean's id, or null when the bean is null, and the list launcher turns
                // it into its uid extra.
                launcher.start(catOthersPhotoActivity, photoInfoBean != null ? Long.valueOf(photoInfoBean.id) : null);
                ZalbeLorHelper.trackEvent$default(ZalbeLorHelper.INSTANCE, CatOthersPhotoActivity.PAGE_ID, "avatar_click", null, 4, null);
            }
        });
        CustomTextView userNameView = (CustomTextView) _$_findCachedViewById(IdRes.tv_user_name);
        userNameView.setText(photoInfoBean != null ? photoInfoBean.name : null);
        // The location row is only ever made visible here, never hidden, so with an empty
        // photo_local it keeps its earlier state.
        if (!TextUtils.isEmpty(photoInfoBean != null ? photoInfoBean.photo_local : null)) {
            int locationId = IdRes.tv_photo_location;
            CustomTextView locationView = (CustomTextView) _$_findCachedViewById(locationId);
            locationView.setVisibility(0);
            CustomTextView locationTextView = (CustomTextView) _$_findCachedViewById(locationId);
            locationTextView.setText(photoInfoBean != null ? photoInfoBean.photo_local : null);
        }
        // Must follow the assignment of mPhotoInfoBean at the top, since updateLikes reads only
        // that field.
        updateLikes();
        CustomTextView titleView = (CustomTextView) _$_findCachedViewById(IdRes.tv_photo_title);
        titleView.setText(photoInfoBean != null ? photoInfoBean.title : null);
        ExpandableTextView descView = (ExpandableTextView) _$_findCachedViewById(IdRes.tv_photo_desc);
        // A null description becomes empty text, and the next line hides the view for empty or
        // missing text.
        descView.setText(photoInfoBean != null && photoInfoBean.desc != null ? photoInfoBean.desc : "");
        ExpandableTextView descVisibilityView = (ExpandableTextView) _$_findCachedViewById(IdRes.tv_photo_desc);
        descVisibilityView.setVisibility(TextUtils.isEmpty(photoInfoBean != null ? photoInfoBean.desc : null) ? 8 : 0);
        CatPhotoDialog.Companion companion = CatPhotoDialog.companion;
        ExpandableTextView expandableDescView = (ExpandableTextView) _$_findCachedViewById(IdRes.tv_photo_desc);
        ImageView expandToggleView = (ImageView) _$_findCachedViewById(IdRes.iv_expand_toggle);
        companion.setupExpandToggle(expandableDescView, expandToggleView);
        // A null device becomes empty, and that skips the whole shot-by block below.
        String phoneModel = photoInfoBean != null ? photoInfoBean.device : null;
        if (phoneModel == null) {
            phoneModel = "";
        }
        if (!TextUtils.isEmpty(phoneModel)) {
            // Each span below runs from the first occurrence of the model in the formatted text to
            // the end of that text. For an 11-character result with the model at index 9, the
            // spans cover 9 to 11; any text after the model would be styled too.
            String string = getString(StringRes.zalbelor_shot_by, phoneModel);
            SpannableString spannableString = new SpannableString(string);
            // Style the phone model part of the text
            spannableString.setSpan(new StyleSpan(1), string.indexOf(phoneModel), string.length(), 17);
            // With a product URL, the model part becomes a tappable, colored, underlined link.
            // Without one, it is only recolored.
            if (!TextUtils.isEmpty(photoInfoBean != null ? photoInfoBean.product_url : null)) {
                final String clickedModel = phoneModel;
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CatOthersPhotoActivity.this, WebActivity.class);
                        intent.putExtra("url", photoInfoBean != null ? photoInfoBean.product_url : null);
                        CatOthersPhotoActivity.this.startActivity(intent);
                        ZalbeLorHelper helper = ZalbeLorHelper.INSTANCE;
                        // The tracking label joins the model and the URL with '|', for example
                        // "X1|" followed by the URL.
                        helper.trackEvent(CatOthersPhotoActivity.PAGE_ID, "phone_model_click", clickedModel + '|' + (photoInfoBean != null ? photoInfoBean.product_url : null));
                    }
                }, string.indexOf(phoneModel), string.length(), 17);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00BDEF")), string.indexOf(phoneModel), string.length(), 17);
                spannableString.setSpan(new UnderlineSpan(), string.indexOf(phoneModel), string.length(), 17);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), string.indexOf(phoneModel), string.length(), 17);
            }
            CustomTextView shotByView = (CustomTextView) _$_findCachedViewById(IdRes.tv_photo_shot_by);
            shotByView.setText(spannableString);
            CustomTextView shotByLinkView = (CustomTextView) _$_findCachedViewById(IdRes.tv_photo_shot_by);
            // LinkMovementMethod is what lets the ClickableSpan receive taps; it is set even when
            // no link span was added.
            shotByLinkView.setMovementMethod(LinkMovementMethod.getInstance());
            CustomTextView shotByVisibilityView = (CustomTextView) _$_findCachedViewById(IdRes.tv_photo_shot_by);
            shotByVisibilityView.setVisibility(0);
        }
        // Runs last because setupShare reads photoUrl, which was set at the top of this method.
        setupShare(photoInfoBean != null ? photoInfoBean.share_url : null);
    }

    /**
     * Shows the share title only when ShareHelper reports share items, taking the title from the
     * share info for this URL. It then hands the three fixed text/icon share slots, the sized
     * image URL and the share URL to ZalbeLorShare. Null URLs are passed on as empty strings.
     */
    private final void setupShare(final String shareUrl) {
        if (ShareHelper.INSTANCE.getShareItems().isEmpty()) {
            CustomTextView shareTitleView = (CustomTextView) _$_findCachedViewById(IdRes.tv_share_title);
            shareTitleView.setVisibility(8);
        } else {
            int shareTitleId = IdRes.tv_share_title;
            CustomTextView shareTitleView = (CustomTextView) _$_findCachedViewById(shareTitleId);
            shareTitleView.setVisibility(0);
            CustomTextView shareTitleTextView = (CustomTextView) _$_findCachedViewById(shareTitleId);
            shareTitleTextView.setText(ShareHelper.INSTANCE.getShareInfo(shareUrl != null ? shareUrl : "").getTitle());
        }
        TextView[] shareTextViewArray = {(CustomTextView) _$_findCachedViewById(IdRes.tv_share_item_fir), (CustomTextView) _$_findCachedViewById(IdRes.tv_share_item_sec), (CustomTextView) _$_findCachedViewById(IdRes.tv_share_item_third)};
        ArrayList<TextView> shareTextViews = new ArrayList<>(Arrays.asList(shareTextViewArray));
        ImageView[] shareImageViewArray = {(ImageView) _$_findCachedViewById(IdRes.iv_share_item_fir), (ImageView) _$_findCachedViewById(IdRes.iv_share_item_sec), (ImageView) _$_findCachedViewById(IdRes.iv_share_item_third)};
        ArrayList<ImageView> shareImageViews = new ArrayList<>(Arrays.asList(shareImageViewArray));
        // Derives the share image from the stored photoUrl with 720 by 720 size arguments; a null
        // result becomes an empty string in the next call.
        String imageUrl = ZalbeLorHelper.INSTANCE.appendSizeSuffix(this.photoUrl, 720, 720);
        ZalbeLorShare.INSTANCE.bindShareItems(this, (ConstraintLayout) findViewById(IdRes.common_share_layout), shareTextViews, shareImageViews, false, 3, 40, PAGE_ID, imageUrl != null ? imageUrl : "", shareUrl != null ? shareUrl : "");
    }

    /**
     * Fetches the photo info for photoId with the session atag and shows the loading view over the
     * hidden scroll view until a callback runs. It is called from onCreate, from the error view's
     * reload button and after login, and each call queues a new request.
     */
    private final void loadPhoto() {
        ScrollView scrollView = (ScrollView) _$_findCachedViewById(IdRes.sv_content);
        scrollView.setVisibility(8);
        int loadingViewId = IdRes.loading_view;
        EmptyLoadingViewPlus emptyLoadingViewPlus = (EmptyLoadingViewPlus) _$_findCachedViewById(loadingViewId);
        emptyLoadingViewPlus.setVisibility(0);
        ((EmptyLoadingViewPlus) _$_findCachedViewById(loadingViewId)).startLoading(false);
        LinkedHashMap params = new LinkedHashMap();
        params.put("atag", UserSession.getAtag());
        // The pid goes in boxed; -1 here means the intent carried no id.
        params.put("pid", Long.valueOf(this.photoId));
        JsonRequest jsonRequest = new JsonRequest(ApiUrls.INSTANCE.getPhotoInfoUrl(), PhotoInfoBean.class, params, new ApiCallback<PhotoInfoBean>() {
            // On failure, the loader stops and switches to its network-error state, whose reload
            // button (set in onCreate) calls loadPhoto again. The content stays hidden.
            @Override
            public void showError(int code, String message) {
                ((EmptyLoadingViewPlus) CatOthersPhotoActivity.this._$_findCachedViewById(IdRes.loading_view)).stopLoading(true);
                ((EmptyLoadingViewPlus) CatOthersPhotoActivity.this._$_findCachedViewById(IdRes.loading_view)).showError(false, LoadingState.ErrorType.NETWROK_ERROR, null);
            }

            // On success, the loader is hidden and the content is shown before binding. A null
            // bean still reaches bindPhoto, which checks each field.
            @Override
            public void onSuccess(PhotoInfoBean photoInfoBean) {
                ((EmptyLoadingViewPlus) CatOthersPhotoActivity.this._$_findCachedViewById(IdRes.loading_view)).stopLoading(true);
                EmptyLoadingViewPlus loadingView = (EmptyLoadingViewPlus) CatOthersPhotoActivity.this._$_findCachedViewById(IdRes.loading_view);
                loadingView.setVisibility(8);
                ScrollView contentView = (ScrollView) CatOthersPhotoActivity.this._$_findCachedViewById(IdRes.sv_content);
                contentView.setVisibility(0);
                CatOthersPhotoActivity.this.bindPhoto(photoInfoBean);
            }
        });
        // The request is only queued here; the views stay in the loading state until one of the
        // callbacks above runs.
        RequestManager.getInstance().add(jsonRequest);
    }

    /**
     * Redraws the like button and count from mPhotoInfoBean. It runs after each bind and each
     * matching like event. When likes are enabled, each call replaces the click listener with a
     * new LikeClickListener that holds the current bean and uses the tag "cat_photo".
     */
    private final void updateLikes() {
        ImageView imageView = (ImageView) _$_findCachedViewById(IdRes.iv_photo_like);
        ZalbeLorHelper zalbeLorHelper = ZalbeLorHelper.INSTANCE;
        Resources resources = getResources();
        CommonConfigHelper commonConfigHelper = CommonConfigHelper.INSTANCE;
        // The background is a gradient with a 16f radius built from the configured colors, and it
        // is rebuilt on every call.
        imageView.setBackground(zalbeLorHelper.createRoundedGradient(resources, 16.0f, commonConfigHelper.getGradientColors()));
        ImageView likeIconView = (ImageView) _$_findCachedViewById(IdRes.iv_photo_like);
        PhotoInfoBean photoInfoBean = this.mPhotoInfoBean;
        // For example, self_liked 1 picks the liked icon, while 0 or a null bean picks the plain
        // one.
        likeIconView.setImageResource((photoInfoBean != null ? photoInfoBean.self_liked : 0L) > 0L ? DrawableRes.zalbelor_ic_liked_white : DrawableRes.zalbelor_ic_like_white);
        // With likes disabled, no listener is set here, so any listener attached by an earlier
        // call stays in place.
        if (commonConfigHelper.isLikeEnabled()) {
            ((ImageView) _$_findCachedViewById(IdRes.iv_photo_like)).setOnClickListener(new LikeClickListener(this, (CustomTextView) _$_findCachedViewById(IdRes.tv_photo_like_num), (ImageView) _$_findCachedViewById(IdRes.iv_photo_like), (GivingLikeLayout) _$_findCachedViewById(IdRes.giving_like_layout), this.mPhotoInfoBean, DrawableRes.zalbelor_ic_liked_white, "cat_photo"));
        }
        // A missing liked_num or a null bean shows "0".
        CustomTextView likeNumView = (CustomTextView) _$_findCachedViewById(IdRes.tv_photo_like_num);
        PhotoInfoBean likedBean = this.mPhotoInfoBean;
        String likedNum = likedBean != null ? likedBean.liked_num : null;
        likeNumView.setText(likedNum != null ? likedNum : "0");
    }

    @Override
    public int getLayoutId() {
        return LayoutResourceIds.zalbelor_activity_cat_others_photo;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(TitleHelper.INSTANCE.getOtherPhotoTitle());
        // A missing or null extra yields the default, -1.
        this.photoId = getIntent().getLongExtra("pid", -1L);
        try {
            // Subscribes before the first load. Events that arrive while mPhotoInfoBean is still
            // null fail the check below and are dropped, not queued.
            this.subscription = EventBus.getInstance().observeEvents(LikeClickListener.LikeEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LikeClickListener.LikeEvent>() {
                @Override
                public final void accept(LikeClickListener.LikeEvent likeEvent) {
                    // Sync like count and state when this photo was liked from another page
                    if (!"cat_photo".equals(likeEvent.getFrom()) && CatOthersPhotoActivity.this.mPhotoInfoBean != null
                            && likeEvent.getPid() != null && likeEvent.getPid() == CatOthersPhotoActivity.this.mPhotoInfoBean.pid) {
                        // Beyond the pid match, events tagged "cat_photo", the same tag this page
                        // gives its own LikeClickListener, are skipped, so only likes made
                        // elsewhere are applied here.
                        PhotoInfoBean photoInfoBean = CatOthersPhotoActivity.this.mPhotoInfoBean;
                        if (photoInfoBean != null) {
                            PhotoInfoBean currentBean = CatOthersPhotoActivity.this.mPhotoInfoBean;
                            long likedNum;
                            if (currentBean != null && currentBean.liked_num != null) {
                                likedNum = Long.parseLong(currentBean.liked_num);
                            } else {
                                likedNum = 0L;
                            }
                            // Adds the event's delta to the count text: "12" with delta 1 becomes
                            // "13", and a null count is read as 0.
                            photoInfoBean.liked_num = String.valueOf(likedNum + likeEvent.getDelta());
                        }
                        PhotoInfoBean likedBean = CatOthersPhotoActivity.this.mPhotoInfoBean;
                        if (likedBean != null) {
                            PhotoInfoBean currentBean = CatOthersPhotoActivity.this.mPhotoInfoBean;
                            // self_liked moves by the same delta, so 0 plus 1 gives 1, and
                            // updateLikes then shows the liked icon.
                            likedBean.self_liked = (currentBean != null ? currentBean.self_liked : 0L) + likeEvent.getDelta();
                        }
                        CatOthersPhotoActivity.this.updateLikes();
                    }
                }
            });
        } catch (Exception e) {
            // A failure while subscribing is only printed: the page still loads without like
            // syncing, and subscription stays null.
            e.printStackTrace();
        }
        // The color 0 and the reload handler are set before the first loadPhoto call, so an error
        // from that first request can already be retried.
        int loadingViewId = IdRes.loading_view;
        ((EmptyLoadingViewPlus) _$_findCachedViewById(loadingViewId)).setBgColor(0);
        ((EmptyLoadingViewPlus) _$_findCachedViewById(loadingViewId)).setOnErrorReloadButtonClick(new EmptyLoadingView.OnReloadClickListener() {
            @Override
            public final void onReloadClick() {
                CatOthersPhotoActivity.this.loadPhoto();
            }
        });
        loadPhoto();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Disposable disposable = this.subscription;
        // Disposes only a subscription that exists and is not yet disposed; it is null when
        // subscribing failed in onCreate.
        if (disposable == null || !disposable.isDisposed()) {
            Disposable currentSubscription = this.subscription;
            if (currentSubscription != null) {
                currentSubscription.dispose();
            }
        }
    }

    @Override
    public void onLogin(String str, String str2, String str3) {
        super.onLogin(str, str2, str3);
        // The reload is posted to the UI thread because loadPhoto changes views.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                CatOthersPhotoActivity.this.loadPhoto();
            }
        });
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Empties the view cache, so the next lookups go back to findViewById.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // A stored null counts as a miss, so an id that is not in the layout is searched again on
        // every call.
        if (view == null) {
            View findViewById = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    public static final class CatOthersPhotoLauncher {
        private CatOthersPhotoLauncher() {
        }

        /**
         * A null pid is stored as a null extra, and getLongExtra in onCreate then returns -1.
         */
        public final void start(Context context, Long pid) {
            Intent intent = new Intent(context, CatOthersPhotoActivity.class);
            // The flag is added only when context is not an Activity, for example an application
            // context.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            intent.putExtra("pid", pid);
            context.startActivity(intent);
        }
    }
}
