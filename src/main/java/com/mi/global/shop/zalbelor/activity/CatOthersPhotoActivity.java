/*
 * Shows one photo posted by another user. onCreate reads a photo id from the intent and requests
 * its details; on success the bean is bound to the image, author, location, title, description,
 * device credit, like state and share items. A loading view hides the scroll content until the
 * request returns, and both its reload button and a login repeat the same request. The bound
 * PhotoInfoBean is shared by the binder, the like renderer and an RxBus subscription that applies
 * like events from other pages, so the count stays in step. The subscription lives from onCreate
 * to onDestroy.
 */
package com.mi.global.shop.zalbelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.load.d.a.p;
import com.mi.global.shop.R;
import com.mi.global.shop.ViewIds;
import com.mi.global.shop.activity.WebActivity;
import com.mi.global.shop.error.ErrorCodes;
import com.mi.global.shop.zalbelor.common.LikeClickListener;
import com.mi.global.shop.zalbelor.common.ZalbeLorUtils;
import com.mi.global.shop.zalbelor.common.RxBus;
import com.mi.global.shop.zalbelor.common.ShareHelper;
import com.mi.global.shop.zalbelor.common.config.AccountConfig;
import com.mi.global.shop.zalbelor.common.config.GameConfig;
import com.mi.global.shop.zalbelor.common.config.ShareConfig;
import com.mi.global.shop.zalbelor.common.config.TitleConfig;
import com.mi.global.shop.zalbelor.helper.ExpandableTextHelper;
import com.mi.global.shop.zalbelor.model.PhotoInfoBean;
import com.mi.global.shop.zalbelor.net.ApiCallback;
import com.mi.global.shop.zalbelor.net.JsonRequest;
import com.mi.global.shop.zalbelor.net.UrlConfig;
import com.mi.global.shop.zalbelor.widget.ExpandableTextView;
import com.mi.global.shop.zalbelor.widget.GivingLikeLayout;
import com.mi.global.shop.widget.CustomTextView;
import com.mi.global.shop.widget.EmptyLoadingView;
import com.mi.global.shop.widget.EmptyLoadingViewPlus;
import com.mi.util.RequestManager;

import g.k.n;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CatOthersPhotoActivity extends BaseZalbeLorActivity {
    /**
     * Maps a view id to the view found for it. _$_findCachedViewById fills it lazily and
     * _$_clearFindViewByIdCache empties it.
     */
    private HashMap viewCache4;

    /**
     * Same string as the literal passed to the tracking and share calls below, which do not
     * reference this constant.
     */
    public static final String PAGE_ID = "cat_others_photo";
    public static final Companion Companion = new Companion(null);

    /**
     * Set from the bean in bindPhoto. It stays -1 until a photo is bound, and is -1 again when the
     * bean is null.
     */
    private long photoId = -1L;
    /**
     * Photo id read from the "pid" extra and sent with every info request. It is -1 when the extra
     * is absent or null.
     */
    private long pid = -1L;
    /**
     * URL of the bound photo, which scanMediaFile resizes to build the share image.
     */
    private String photoUrl;
    /**
     * Last bean delivered by the info request. It is handed to the like listener and updated in
     * place by the RxBus handler, and loadPrizeInfo redraws from it.
     */
    private PhotoInfoBean photoInfo;
    /**
     * Like-event subscription. It is created in onCreate and disposed in onDestroy so the handler
     * stops touching this activity's views.
     */
    private Disposable subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(TitleConfig.INSTANCE.getOtherPhotoTitle());
        // Read before loadUserPage, which sends this value as the "pid" parameter.
        pid = getIntent().getLongExtra("pid", -1L);
        try {
            // Events are delivered on the main thread because the handler edits the bean and
            // redraws views. If subscribing throws, the error is printed and the page still loads.
            subscription = RxBus.getInstance()
                    .toObservable(LikeClickListener.LikeEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer() {
                                @Override
                                public void accept(Object event) {
                                    handleLike((LikeClickListener.LikeEvent) event);
                                }

                                // Adds the event's count to both liked_num and self_liked of the
                                // bound bean, matching on photoInfo.pid rather than the id field.
                                // For example, liked_num "12", self_liked 0 and a count of 1
                                // become "13" and 1, so the redraw shows the liked icon.
                                public final void handleLike(LikeClickListener.LikeEvent event) {
                                    // Likes sent by this page's own listener ("cat_photo") are skipped, as are likes of other photos
                                    if (!"cat_photo".equals(event.getFrom()) && photoInfo != null
                                            && event.getPid() != null && event.getPid() == photoInfo.pid) {
                                        if (photoInfo != null) {
                                            PhotoInfoBean bean = photoInfo;

                                            // liked_num is parsed as a decimal string and treated
                                            // as 0 when null. A non-numeric value makes
                                            // Long.parseLong throw inside the consumer.
                                            long count = 0L;
                                            PhotoInfoBean current = photoInfo;
                                            if (current != null) {
                                                String likedNum = current.liked_num;
                                                if (likedNum != null) {
                                                    count = Long.parseLong(likedNum);
                                                }
                                            }

                                            bean.liked_num = String.valueOf(count + event.getCount());
                                        }

                                        PhotoInfoBean target = photoInfo;
                                        if (target != null) {
                                            PhotoInfoBean current = photoInfo;
                                            target.self_liked = (current != null ? current.self_liked : 0L) + event.getCount();
                                        }

                                        // Redraws the icon and count from the updated bean.
                                        loadPrizeInfo();
                                    }
                                }
                            }
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.id.loading_view)).setBgColor(Color.TRANSPARENT);
        ((EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.id.loading_view)).setOnErrorReloadButtonClick(new EmptyLoadingView.OnReloadListener() {
            @Override
            public final void onReload() {
                loadUserPage();
            }
        });
        loadUserPage();
    }

    @Override
    public void onLogin(String account, String token, String extra) {
        super.onLogin(account, token, extra);
        this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                loadUserPage();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // dispose() is called only when the subscription exists and is not yet disposed; otherwise
        // nothing happens.
        Disposable disposable = subscription;
        if (disposable == null || !disposable.isDisposed()) {
            if (subscription != null) {
                subscription.dispose();
            }
        }
    }

    /**
     * Hides the content, shows the spinner and queues a JSON request with the account key and pid.
     * On success the visibility is reversed and the bean is bound. On any error the spinner stops
     * and a network error with a reload button is shown, whatever code or message arrived.
     */
    private final void loadUserPage() {
        ((ScrollView) _$_findCachedViewById(ViewIds.id.sv_content)).setVisibility(View.GONE);
        ((EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.id.loading_view)).setVisibility(View.VISIBLE);
        ((EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.id.loading_view)).startLoading(false);

        // The LinkedHashMap keeps atag ahead of pid in parameter order.
        Map params = new LinkedHashMap();
        params.put("atag", AccountConfig.getAccountKey());
        params.put("pid", pid);

        JsonRequest request = new JsonRequest<PhotoInfoBean>(
                UrlConfig.instance.getPhotoInfoUrl(),
                PhotoInfoBean.class,
                params,
                new ApiCallback<PhotoInfoBean>() {

            @Override
            public void onSuccess(PhotoInfoBean bean) {
                ((EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.id.loading_view)).stopLoading(true);
                ((EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.id.loading_view)).setVisibility(View.GONE);
                ((ScrollView) _$_findCachedViewById(ViewIds.id.sv_content)).setVisibility(View.VISIBLE);
                bindPhoto(bean);
            }

            @Override
            public void showError(int code, String message) {
                ((EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.id.loading_view)).stopLoading(true);
                ((EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.id.loading_view)).showError(
                        false,
                        ErrorCodes.ErrorCode.NETWROK_ERROR,
                        null
                );
            }
        });

        RequestManager.getInstance().addRequest(request);
    }


    /**
     * Stores the bean in the fields first, because loadPrizeInfo and scanMediaFile read photoInfo
     * and photoUrl instead of taking parameters. Every read of info is null-guarded. A null bean
     * therefore binds empty text and the default avatar, and skips the location and device rows.
     */
    private final void bindPhoto(final PhotoInfoBean info) {
        this.photoUrl = info != null ? info.url : null;
        this.photoInfo = info;
        this.photoId = info != null ? info.id : -1L;

        ImageView photoView = (ImageView) this._$_findCachedViewById(ViewIds.id.iv_photo);
        ZalbeLorUtils.loadImageWith$default(ZalbeLorUtils.INSTANCE, photoView, info != null ? info.url : null, 0, 0.0F, false, new p(), 28, null);

        // The avatar is loaded after layout so that its measured width can be used
        ImageView avatarView = (ImageView) this._$_findCachedViewById(ViewIds.id.iv_user_avatar);
        ZalbeLorUtils.INSTANCE.runOnLayout(avatarView, new Runnable() {
            @Override
            public final void run() {
                ImageView targetView = (ImageView) _$_findCachedViewById(ViewIds.id.iv_user_avatar);
                String avatar = info != null ? info.avatar : null;
                ImageView measuredView = (ImageView) _$_findCachedViewById(ViewIds.id.iv_user_avatar);
                // The corner radius is half the measured width, which gives a round avatar. Before
                // layout the measured width would still be 0.
                ZalbeLorUtils.loadImageWith$default(ZalbeLorUtils.INSTANCE, targetView, avatar, R.drawable.icon_usercentral_default_head,
                        measuredView.getMeasuredWidth() / 2.0F, false, null, 48, null);
            }
        });
        ((ImageView) this._$_findCachedViewById(ViewIds.id.iv_user_avatar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opens the list page with the bean's id field, or null when no bean is bound, and
                // tracks the tap as avatar_click.
                OthersPhotoListActivity.Companion.start(CatOthersPhotoActivity.this, info != null ? Long.valueOf(info.id) : null);
                ZalbeLorUtils.trackPageEvent$default(ZalbeLorUtils.INSTANCE, "cat_others_photo", "avatar_click", null, 4, null);
            }
        });

        CustomTextView userNameView = (CustomTextView) this._$_findCachedViewById(ViewIds.id.tv_user_name);
        userNameView.setText(info != null ? info.name : null);
        // The location row is made visible only when photo_local is non-empty. Otherwise its
        // visibility from the layout is left untouched.
        if (!TextUtils.isEmpty(info != null ? info.photo_local : null)) {
            CustomTextView locationView = (CustomTextView) this._$_findCachedViewById(ViewIds.id.tv_photo_location);
            locationView.setVisibility(View.VISIBLE);
            locationView = (CustomTextView) this._$_findCachedViewById(ViewIds.id.tv_photo_location);
            locationView.setText(info != null ? info.photo_local : null);
        }

        // Draws the like icon, listener and count from photoInfo, which was assigned at the top of
        // this method.
        this.loadPrizeInfo();
        CustomTextView titleView = (CustomTextView) this._$_findCachedViewById(ViewIds.id.tv_photo_title);
        titleView.setText(info != null ? info.title : null);

        ExpandableTextView descView = (ExpandableTextView) this._$_findCachedViewById(ViewIds.id.tv_photo_desc);
        String desc;
        // A null description is bound as empty text, and the isEmpty check below then hides the
        // view.
        if (info == null || (desc = info.desc) == null) {
            desc = "";
        }
        descView.setText(desc);
        descView = (ExpandableTextView) this._$_findCachedViewById(ViewIds.id.tv_photo_desc);
        descView.setVisibility(!TextUtils.isEmpty(info != null ? info.desc : null) ? View.VISIBLE : View.GONE);

        ExpandableTextHelper.Companion expandHelper = ExpandableTextHelper.Companion;
        descView = (ExpandableTextView) this._$_findCachedViewById(ViewIds.id.tv_photo_desc);
        ImageView toggleView = (ImageView) this._$_findCachedViewById(ViewIds.id.iv_expand_toggle);
        // The description is paired with its toggle image only after its text has been set.
        expandHelper.bindExpandToggle(descView, toggleView);

        String device;
        if (info == null || (device = info.device) == null) {
            device = "";
        }

        // The "shot by" line appears only when device is non-empty. Each span starts at the
        // position computed from shotBy and device and runs to the end of the formatted text.
        if (!TextUtils.isEmpty(device)) {
            String shotBy = this.getString(R.string.zalbelor_shot_by, device);
            final SpannableString spannable = new SpannableString(shotBy);
            spannable.setSpan(new StyleSpan(1), n.a(shotBy, device, 0, false, 6, null), shotBy.length(), 17);
            // With a product URL, the device part becomes an underlined, coloured link that opens
            // WebActivity with that URL. Without one, it is only set in a different fixed colour.
            if (!TextUtils.isEmpty(info != null ? info.product_url : null)) {
                final String deviceName = device;
                // The tap is tracked as phone_model_click with the label built as device name,
                // '|', product URL. deviceName is a final copy of device so this anonymous class
                // can read it.
                ClickableSpan productLink = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(CatOthersPhotoActivity.this, WebActivity.class);
                        intent.putExtra("url", info != null ? info.product_url : null);
                        CatOthersPhotoActivity.this.startActivity(intent);
                        StringBuilder label = new StringBuilder().append(deviceName).append('|');
                        ZalbeLorUtils.INSTANCE.trackPageEvent("cat_others_photo", "phone_model_click",
                                label.append(info != null ? info.product_url : null).toString());
                    }
                };
                spannable.setSpan(productLink, n.a(shotBy, device, 0, false, 6, null), shotBy.length(), 17);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#00BDEF")), n.a(shotBy, device, 0, false, 6, null), shotBy.length(), 17);
                spannable.setSpan(new UnderlineSpan(), n.a(shotBy, device, 0, false, 6, null), shotBy.length(), 17);
            } else {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), n.a(shotBy, device, 0, false, 6, null), shotBy.length(), 17);
            }

            CustomTextView shotByView = (CustomTextView) this._$_findCachedViewById(ViewIds.id.tv_photo_shot_by);
            shotByView.setText(spannable);
            shotByView = (CustomTextView) this._$_findCachedViewById(ViewIds.id.tv_photo_shot_by);
            // The ClickableSpan needs LinkMovementMethod to receive taps. It is set here even when
            // no link span was added.
            shotByView.setMovementMethod(LinkMovementMethod.getInstance());
            shotByView = (CustomTextView) this._$_findCachedViewById(ViewIds.id.tv_photo_shot_by);
            shotByView.setVisibility(View.VISIBLE);
        }

        // Share setup runs last and receives the share URL; the photo URL comes from the field set
        // above.
        this.scanMediaFile(info != null ? info.share_url : null);
    }

    /**
     * Redraws like state from photoInfo. The icon is the liked drawable when self_liked is above
     * 0, and the count shows liked_num or "0" when absent. Both bindPhoto and the RxBus handler
     * call it. Each call sets a new background and, when likes are enabled, a new listener holding
     * the current bean. The listener is tagged "cat_photo", so the handler skips its events.
     */
    private final void loadPrizeInfo() {
        ((ImageView) this._$_findCachedViewById(ViewIds.id.iv_photo_like)).setBackground((Drawable) ZalbeLorUtils.INSTANCE.createGradientBackground(this.getResources(), 16.0F, GameConfig.INSTANCE.getGradientColors()));
        ImageView likeView = (ImageView) this._$_findCachedViewById(ViewIds.id.iv_photo_like);
        PhotoInfoBean info = this.photoInfo;
        likeView.setImageResource((info != null ? info.self_liked : 0L) > 0L ? R.drawable.zalbelor_ic_liked_white
                : R.drawable.zalbelor_ic_like_white);
        if (GameConfig.INSTANCE.isLikeEnabled()) {
            ((ImageView) this._$_findCachedViewById(ViewIds.id.iv_photo_like)).setOnClickListener(new LikeClickListener(this, (CustomTextView) this._$_findCachedViewById(ViewIds.id.tv_photo_like_num), (ImageView) this._$_findCachedViewById(ViewIds.id.iv_photo_like), (GivingLikeLayout) this._$_findCachedViewById(ViewIds.id.giving_like_layout), this.photoInfo, R.drawable.zalbelor_ic_liked_white, "cat_photo"));
        }

        CustomTextView likeNumView = (CustomTextView) this._$_findCachedViewById(ViewIds.id.tv_photo_like_num);
        PhotoInfoBean current = this.photoInfo;
        String likedNum;
        if (current == null || (likedNum = current.liked_num) == null) {
            likedNum = "0";
        }

        likeNumView.setText(likedNum);
    }

    private final void scanMediaFile(String shareUrl) {
        // The share title is shown only when the social list is non-empty. Its text is built from
        // the share URL, using an empty string when that URL is null.
        if (ShareConfig.INSTANCE.getSocialList().isEmpty()) {
            CustomTextView shareTitleView = (CustomTextView) this._$_findCachedViewById(ViewIds.id.tv_share_title);
            shareTitleView.setVisibility(View.GONE);
        } else {
            CustomTextView shareTitleView = (CustomTextView) this._$_findCachedViewById(ViewIds.id.tv_share_title);
            shareTitleView.setVisibility(View.VISIBLE);
            CustomTextView titleView = (CustomTextView) this._$_findCachedViewById(ViewIds.id.tv_share_title);
            titleView.setText(ShareConfig.INSTANCE.getOtherPhotoShare(shareUrl != null ? shareUrl : "").getTitle());
        }

        // Both lists hold the first, second and third slots in the same order before being handed
        // to ShareHelper.
        ArrayList textViews = CollectionsKt.arrayListOf(new TextView[]{(CustomTextView) this._$_findCachedViewById(ViewIds.id.tv_share_item_fir), (CustomTextView) this._$_findCachedViewById(ViewIds.id.tv_share_item_sec), (CustomTextView) this._$_findCachedViewById(ViewIds.id.tv_share_item_third)});
        ArrayList imageViews = CollectionsKt.arrayListOf(new ImageView[]{(ImageView) this._$_findCachedViewById(ViewIds.id.iv_share_item_fir), (ImageView) this._$_findCachedViewById(ViewIds.id.iv_share_item_sec), (ImageView) this._$_findCachedViewById(ViewIds.id.iv_share_item_third)});
        // Asks for a 720 by 720 variant of photoUrl; a null result is passed on as an empty
        // string.
        String imageUrl = ZalbeLorUtils.INSTANCE.sizedImageUrl(this.photoUrl, 720, 720);

        ShareHelper.instance.bindShareItems(this, (ConstraintLayout) this.findViewById(R.id.common_share_layout), textViews, imageViews, false, 3, 40, "cat_others_photo", imageUrl == null ? "" : imageUrl, shareUrl != null ? shareUrl : "");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Adds a fixed launch flag when context is not an Activity. pid is stored as a
         * Serializable Long, which onCreate reads back with getLongExtra; a null pid makes it fall
         * back to -1.
         */
        public final void start(Context context, Long pid) {
            Intent intent = new Intent(context, CatOthersPhotoActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }

            intent.putExtra("pid", (Serializable) pid);
            context.startActivity(intent);
        }
    }


    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache4 != null) {
            this.viewCache4.clear();
        }
    }

    /**
     * Returns the cached view, or looks it up and caches it. An id missing from the layout is
     * cached as null, so it is looked up again on every call.
     */
    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache4 == null) {
            this.viewCache4 = new HashMap();
        }

        View view = (View) this.viewCache4.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache4.put(viewId, view);
        }

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.zalbelor_activity_cat_others_photo;
    }
}
