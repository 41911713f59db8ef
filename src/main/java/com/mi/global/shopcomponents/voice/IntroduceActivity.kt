/*
 * Shows the introduction screen before the candle game, with the image, button background and
 * share link chosen by country. The main button marks a pending login and opens the game, either
 * at once or from onLogin once login completes. The two share buttons, also gated on checkLogin,
 * share the country link, send a start-game request and collapse the share panel. Every tap, and
 * each successful login, is sent as a tracking event.
 */
package com.mi.global.shopcomponents.voice

import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import app.candle.BlowCandleRequestHelper
import app.util3.CountryConfig
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.BaseActivity
import sharing.ShareHelper
import shop.binding.BlowCandleShareBinding

class IntroduceActivity : BaseActivity() {

    private var binding: BlowCandleShareBinding? = null
    /**
     * Set only by the main button, so a login that finishes without a prior tap on it does not
     * open the game.
     */
    private var pendingLogin = false

    /**
     * Finishing this screen means going back from the game does not return here.
     */
    private fun openBlowCandle() {
        val intent = Intent(this@IntroduceActivity, BlowCandleActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Every login is tracked, but the game opens only if the main button asked for it.
     */
    override fun onLogin(userId: String?, nickName: String?, token: String?) {
        super.onLogin(userId, nickName, token)
        trackEvent("expose", "128", "0", 1, "21796", "IntroduceActivity", "happy_birthday_mi", "login_success")
        if (pendingLogin) {
            openBlowCandle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BlowCandleShareBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // The default matches the Spain link, so any other country shares it and keeps the image
        // and background as inflated.
        var SHAREURL = "https://event.store.example/es/game2019/anniversary"
        when {
            CountryConfig.isSpain() -> {
                SHAREURL = "https://event.store.example/es/game2019/anniversary"
                binding?.imageView?.setImageResource(DrawableIds.spainImage)
                binding?.textView?.background = ContextCompat.getDrawable(this, DrawableIds.spainBackground)
            }
            CountryConfig.isUnitedKingdom() -> {
                SHAREURL = "https://event.store.example/uk/game2019/anniversary"
                binding?.imageView?.setImageResource(DrawableIds.ukImage)
                binding?.textView?.background = ContextCompat.getDrawable(this, DrawableIds.ukBackground)
            }
            CountryConfig.isIndia() -> {
                SHAREURL = "https://in.event.store.example/in/happy-birthday-store"
                binding?.imageView?.setImageResource(DrawableIds.indiaImage)
                binding?.textView?.background = ContextCompat.getDrawable(this, DrawableIds.indiaBackground)
            }
            else -> {}
        }
        binding?.textView?.setOnClickListener {
            // Set before the check, so if checkLogin returns false, the later onLogin callback
            // opens the game.
            pendingLogin = true
            trackEvent("click", "128", "0", 1, "21773", "IntroduceActivity", "happy_birthday_mi", "got_it")
            if (checkLogin()) {
                openBlowCandle()
            }
        }
        // The share handlers read SHAREURL when tapped, after the country branch above has set it.
        binding?.shareView?.setShareFacebookOnClickListener {
            trackEvent("click", "128", "0", 1, "21773", "IntroduceActivity", "happy_birthday_mi", "facebook")
            if (checkLogin()) {
                val shareHelper = ShareHelper()
                shareHelper.setup(this, this, null, null,
                    getString(ShopResourceIds.shareTitle), getString(ShopResourceIds.shareContent), SHAREURL, "", "", "", null)
                shareHelper.shareToFacebook(false)
                BlowCandleRequestHelper.requestStartGame(null)
                // The panel is collapsed after each share, so it has to be reopened with its
                // toggle.
                binding?.shareView?.collapse()
            }
        }
        binding?.shareView?.setShareTwitterOnClickListener {
            trackEvent("click", "128", "0", 1, "21773", "IntroduceActivity", "happy_birthday_mi", "twitter")
            if (checkLogin()) {
                val shareHelper = ShareHelper()
                shareHelper.setup(this, this, null, null,
                    getString(ShopResourceIds.shareTitle), getString(ShopResourceIds.shareContent), SHAREURL, "", "", "", null)
                shareHelper.shareToTwitter()
                BlowCandleRequestHelper.requestStartGame(null)
                binding?.shareView?.collapse()
            }
        }
    }

    /**
     * Builds one event from the given fields; the defaults go unused here, since every call in
     * this class passes all eight arguments.
     */
    fun trackEvent(eventName: String, rs: String?, c: String, index: Int?, sm: String?,
                   pageClass: String? = "IntroduceActivity", pageTitle: String? = null, segment: String? = null) {
        OneTrackManager.getInstance().track(TrackEvent.Builder()
            .setEventType(eventName)
            .setRefSource(rs)
            .setSourceTag(c)
            .setIndex(index)
            .setSourceKey(sm)
            .setPageClass(pageClass)
            .setElementTitle(pageTitle)
            .setElementName(segment)
            .build())
    }
}
