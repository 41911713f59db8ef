/*
 * Shows the blow-candle game's introduction screen, picks artwork and a share link by store
 * locale, and leads into BlowCandleActivity. Pressing got it records the click. The game then
 * opens at once if checkLogin passes, or later from onLogin once the user signs in. The two share
 * actions, invoked by BlowCandleShareView, read one shared link holder and also require login.
 * They share to Facebook or Twitter, report the game start to the server and hide the share view.
 * View lookups go through a per-instance cache that is filled on first access.
 */
package com.mi.global.shop.voice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mi.global.shop.R;
import com.mi.global.shop.ShopResources;
import com.mi.global.shop.activity.BaseActivity;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.voice.widget.BlowCandleShareView;
import com.mi.global.shop.widget.share.CustomShareUtil;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class IntroduceActivity extends BaseActivity {
    /**
     * Maps view ids to views found through findViewById; created on first use.
     */
    private HashMap viewCache;
    /**
     * Set on the got-it click even while login is still pending, so onLogin knows to continue into
     * the game. It is never reset.
     */
    private boolean hasClickedGotIt;

    /**
     * Invoked by BlowCandleShareView for its Facebook button. It holds the shared link holder, so
     * the link chosen in onCreate is read when the button is pressed.
     */
    final class FacebookShareAction extends Lambda implements Function0<Unit> {
        final Ref.ObjectRef $shareUrl;

        @Override
        public Unit invoke() {
            shareFacebook();
            return Unit.INSTANCE;
        }

        FacebookShareAction(Ref.ObjectRef shareUrl) {
            super(0);
            this.$shareUrl = shareUrl;
        }

        public final void shareFacebook() {
            TrackUtils.track("share_click", "blowcandle");
            if (IntroduceActivity.this.checkLogin()) {
                CustomShareUtil util = new CustomShareUtil();
                util.share(IntroduceActivity.this, IntroduceActivity.this, null, null, IntroduceActivity.this.getString(R.string.blow_candle_share_title), IntroduceActivity.this.getString(R.string.blow_candle_share_content), (String) this.$shareUrl.element, "", "", "");
                util.shareFacebook(false);
                // No callback is passed, so the server's answer is not handled here.
                BlowCandleApi.instance.startGame(null);
                ((BlowCandleShareView) IntroduceActivity.this._$_findCachedViewById(ShopResources.ViewIds.dialog_share_view)).animateHide();
            }
        }
    }

    /**
     * Follows the same flow as FacebookShareAction but shares through Twitter.
     */
    final class TwitterShareAction extends Lambda implements Function0<Unit> {
        final Ref.ObjectRef $shareUrl;

        @Override
        public Unit invoke() {
            shareTwitter();
            return Unit.INSTANCE;
        }

        TwitterShareAction(Ref.ObjectRef shareUrl) {
            super(0);
            this.$shareUrl = shareUrl;
        }

        public final void shareTwitter() {
            TrackUtils.track("share_click", "blowcandle");
            if (IntroduceActivity.this.checkLogin()) {
                CustomShareUtil util = new CustomShareUtil();
                util.share(IntroduceActivity.this, IntroduceActivity.this, null, null, IntroduceActivity.this.getString(R.string.blow_candle_share_title), IntroduceActivity.this.getString(R.string.blow_candle_share_content), (String) this.$shareUrl.element, "", "", "");
                util.shareTwitter();
                BlowCandleApi.instance.startGame(null);
                ((BlowCandleShareView) IntroduceActivity.this._$_findCachedViewById(ShopResources.ViewIds.dialog_share_view)).animateHide();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_blow_candle_introduce);
        // Share link and artwork depend on the store locale
        Ref.ObjectRef shareUrl = new Ref.ObjectRef();
        // The default link is the same as the Spanish one, and only the UK locale changes it. Any
        // other locale keeps the layout's default artwork and button background.
        shareUrl.element = "https://event.mi.com/es/game2019/anniversary";
        if (LocaleUtil.isSpanish()) {
            shareUrl.element = "https://event.mi.com/es/game2019/anniversary";
            ((ImageView) _$_findCachedViewById(ShopResources.ViewIds.iv_blow_candle_tips)).setImageResource(R.drawable.img_blow_candle_introduce_es);
            TextView tv_blow_candle_got_it = (TextView) _$_findCachedViewById(ShopResources.ViewIds.tv_blow_candle_got_it);
            Intrinsics.checkExpressionValueIsNotNull(tv_blow_candle_got_it, "tv_blow_candle_got_it");
            tv_blow_candle_got_it.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_blow_candle_got_it_es));
        } else if (LocaleUtil.isUK()) {
            shareUrl.element = "https://event.mi.com/uk/game2019/anniversary";
            ((ImageView) _$_findCachedViewById(ShopResources.ViewIds.iv_blow_candle_tips)).setImageResource(R.drawable.img_blow_candle_introduce_uk);
            TextView tv_blow_candle_got_it2 = (TextView) _$_findCachedViewById(ShopResources.ViewIds.tv_blow_candle_got_it);
            Intrinsics.checkExpressionValueIsNotNull(tv_blow_candle_got_it2, "tv_blow_candle_got_it");
            tv_blow_candle_got_it2.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_blow_candle_got_it_uk));
        }
        ((TextView) _$_findCachedViewById(ShopResources.ViewIds.tv_blow_candle_got_it)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Set before the login check so that, if checkLogin starts a sign-in, onLogin can
                // finish the launch afterwards.
                IntroduceActivity.this.hasClickedGotIt = true;
                TrackUtils.track("got_it_click", "blowcandle");
                if (IntroduceActivity.this.checkLogin()) {
                    IntroduceActivity.this.launchBlowCandle();
                }
            }
        });
        ((BlowCandleShareView) _$_findCachedViewById(ShopResources.ViewIds.dialog_share_view)).setShareFacebookOnClickListener(new FacebookShareAction(shareUrl));
        ((BlowCandleShareView) _$_findCachedViewById(ShopResources.ViewIds.dialog_share_view)).setShareTwitterOnClickListener(new TwitterShareAction(shareUrl));
    }

    /**
     * Runs after every successful sign-in, but opens the game only if the user had already pressed
     * got it.
     */
    @Override
    public void onLogin(String passToken, String p1, String authtoken) {
        super.onLogin(passToken, p1, authtoken);
        TrackUtils.track("login_success", "blowcandle");
        if (this.hasClickedGotIt) {
            launchBlowCandle();
        }
    }

    /**
     * Finishing here removes the introduction from the back stack, so pressing back in the game
     * does not return to it.
     */
    private final void launchBlowCandle() {
        startActivity(new Intent(this, BlowCandleActivity.class));
        finish();
    }

    /**
     * Checks the cache first and calls findViewById only on a miss. A null result is stored too,
     * but get then returns null again, so an id that is not found is searched for on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    /**
     * Needed whenever the content view is replaced, because cached views would otherwise still
     * point at the old layout.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
