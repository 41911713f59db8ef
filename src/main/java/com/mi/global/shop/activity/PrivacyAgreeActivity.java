/*
 * Shows a non-cancelable privacy consent dialog as soon as the activity is created. Agreeing
 * clears the consent preference, sends the agreement to the server and opens the main tab screen.
 * The first refusal opens a decline dialog. Its confirm button records that the second chance was
 * used and shows the consent dialog again, and its cancel button exits the process. Any refusal
 * after that exits straight away. The dialog title is rendered with clickable link spans placed at
 * per-locale character offsets. The Companion reads the consent preference so callers can tell
 * whether the dialog is still needed.
 */
package com.mi.global.shop.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.android.volley.Request;
import com.mi.global.shop.R;
import com.mi.global.shop.ShopApp;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.global.shop.newmodel.PrivateResult;
import com.mi.global.shop.request.ApiRequest;
import com.mi.global.shop.request.GoApiRequest;
import com.mi.global.shop.util.AesHelper;
import com.mi.global.shop.util.ApiUrls;
import com.mi.global.shop.widget.CustomTextView;
import com.mi.global.shop.widget.dialog.CustomCancelDialog;
import com.mi.multimonitor.CrashReport;
import com.mi.util.RequestManager;

import java.util.HashMap;

public final class PrivacyAgreeActivity extends BaseBridgeActivity {
    public static final Companion Companion = new Companion();
    /**
     * Lazily created map from view id to the view found for it; see _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the dialog is built, so every getString call below happens after the locale
        // step.
        LocaleUtil.applyLocale(this);
        showPrivacyDialog();
    }

    private final void showPrivacyDialog() {
        // Each locale's translation puts the three links at different offsets
        SpannableString privacyText = null;
        // The locale checks are not exclusive: a later matching check overwrites the offsets from
        // an earlier one. If none match, the default offsets on the dialogText line are used.
        if (LocaleUtil.isLocaleWithLinksAt166()) {
            privacyText = buildPrivacySpans(166, 188, 227, 249, 251, 273);
        }
        if (LocaleUtil.isLocaleWithLinksAt198()) {
            privacyText = buildPrivacySpans(198, 226, 273, 301, 308, 328);
        }
        if (LocaleUtil.isLocaleWithoutFirstLink()) {
            // The -1 pair makes buildPrivacySpans skip the first link, because it sets that range
            // only when both offsets are zero or more.
            privacyText = buildPrivacySpans(-1, -1, 188, 213, 257, 294);
        }
        if (LocaleUtil.isLocaleWithLinksAt215()) {
            privacyText = buildPrivacySpans(215, 232, 273, 290, 295, 311);
        }
        if (LocaleUtil.isLocaleWithLinksAt217()) {
            privacyText = buildPrivacySpans(217, 245, 291, 319, 322, 352);
        }
        if (LocaleUtil.isLocaleWithLinksAt53()) {
            privacyText = buildPrivacySpans(53, 57, 91, 95, 96, 100);
        }
        if (LocaleUtil.isLocaleWithLinksAt44()) {
            privacyText = buildPrivacySpans(44, 48, 82, 86, 87, 91);
        }
        if (LocaleUtil.isLocaleWithLinksAt162()) {
            privacyText = buildPrivacySpans(162, 183, 292, 313, 322, 339);
        }
        // Fallback ranges: privacy links at 157–171 and 217–231, and terms of use at 236–250. The
        // result is null when the content string is empty.
        SpannableString dialogText = privacyText == null ? buildPrivacySpans(157, 171, 217, 231, 236, 250) : privacyText;
        CustomCancelDialog.Builder builder = new CustomCancelDialog.Builder(this);
        // The title is first set as plain text and is later replaced with the spanned version.
        // With setCancelable(false), back or outside taps cannot dismiss the dialog without a
        // button choice.
        builder.setTitle(getString(R.string.user_private_content)).setCancelable(false)
                .setPositiveButton(getString(R.string.user_private_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Setting this preference to false makes Companion.isPrivacyDialogEnabled
                        // return false from now on.
                        AesHelper.PrefUtil.setBooleanPref(PrivacyAgreeActivity.this, "pref_key_private_dialog", false);
                        reportAgreement();
                        openMainActivity();
                    }
                }).setNegativeButton(getString(R.string.user_private_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A second refusal closes the app
                        if (!AesHelper.PrefUtil.getBooleanPref(PrivacyAgreeActivity.this, "pref_key_private_again_dialog", true)) {
                            System.exit(0);
                            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                        }
                        showDeclineDialog();
                    }
                });
        builder.create().show();
        CustomTextView titleView = builder.tvTitle;
        // A ClickableSpan only receives taps when the TextView uses a link movement method.
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
        builder.afterShow();
        // A highlight color of 0 is fully transparent, so tapped links get no selection highlight.
        builder.tvTitle.setHighlightColor(0);
        // If the content string is empty, dialogText is null and the title ends up with no text.
        builder.tvTitle.setText(dialogText);
    }

    /**
     * Builds the consent text with up to three link ranges. Each range gets an underline, a link
     * color and a click span. The first two ranges open the privacy policy URL and the third opens
     * the terms of use. Offsets are character indices with an exclusive end. A range past the
     * string length makes setSpan throw, which the catch below handles, so any spans set before
     * the failure stay and the string is still returned. An empty string returns null.
     */
    private final SpannableString buildPrivacySpans(int firstBegin, int firstEnd, int secondBegin, int secondEnd, int thirdBegin, int thirdEnd) {
        String str = getString(R.string.user_private_content);
        SpannableString spannableString = new SpannableString(str);
        if (!TextUtils.isEmpty(spannableString)) {
            try {
                String privateUrl = ApiUrls.getPrivacyPolicyUrl();
                if (firstBegin >= 0 && firstEnd >= 0) {
                    spannableString.setSpan(new UnderlineSpan(), firstBegin, firstEnd, 17);
                    int linkColor = getLinkColor();
                    spannableString.setSpan(new ForegroundColorSpan(linkColor), firstBegin, firstEnd, 17);
                    spannableString.setSpan(new UrlClickableSpan(privateUrl), firstBegin, firstEnd, 17);
                }
                spannableString.setSpan(new UnderlineSpan(), secondBegin, secondEnd, 17);
                int linkColor2 = getLinkColor();
                spannableString.setSpan(new ForegroundColorSpan(linkColor2), secondBegin, secondEnd, 17);
                spannableString.setSpan(new UrlClickableSpan(privateUrl), secondBegin, secondEnd, 17);
                String privateContentUrl = AboutAcitvity.getTermsOfUseUrl();
                spannableString.setSpan(new UnderlineSpan(), thirdBegin, thirdEnd, 17);
                int linkColor3 = getLinkColor();
                spannableString.setSpan(new ForegroundColorSpan(linkColor3), thirdBegin, thirdEnd, 17);
                spannableString.setSpan(new UrlClickableSpan(privateContentUrl), thirdBegin, thirdEnd, 17);
            } catch (Exception e) {
                // The failure is reported as a crash unless the locale check says to skip it. The
                // dialog still shows with whatever spans were applied.
                if (!LocaleUtil.shouldSkipCrashReport()) {
                    CrashReport.postCrash(Thread.currentThread(), e);
                }
            }
        } else {
            spannableString = null;
        }
        return spannableString;
    }

    private final int getLinkColor() {
        // The overload of getColor that takes a theme exists only from API 23, so older devices
        // use the single-argument form.
        return Build.VERSION.SDK_INT >= 23 ? getResources().getColor(R.color.orange_red, getTheme()) : getResources().getColor(R.color.orange_red);
    }

    /**
     * Second-chance dialog shown after the first refusal. Its confirm button returns the user to
     * the consent dialog.
     */
    private final void showDeclineDialog() {
        CustomCancelDialog.Builder builder = new CustomCancelDialog.Builder(this);
        builder.setTitle(getString(R.string.user_private_t_content)).setCancelable(false)
                .setPositiveButton(getString(R.string.user_private_t_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Recording the second chance means the next refusal in the consent dialog
                        // exits instead of showing this dialog again.
                        AesHelper.PrefUtil.setBooleanPref(PrivacyAgreeActivity.this, "pref_key_private_again_dialog", false);
                        showPrivacyDialog();
                    }
                }).setNegativeButton(getString(R.string.user_private_t_cancel), ExitOnClickListener.INSTANCE);
        builder.create().show();
        builder.afterShow();
    }

    /**
     * Sends the agreement with is_agreed=true appended to the agreement URL. ShopApp.isGo()
     * selects which request class is used, and both parse a PrivateResult. The response is only
     * logged, and a failed report does not block opening the main screen.
     */
    private final void reportAgreement() {
        Uri.Builder buildUpon = Uri.parse(ApiUrls.getPrivacyAgreeUrl()).buildUpon();
        buildUpon.appendQueryParameter("is_agreed", "true");
        PrivateResultListener responseListener = new PrivateResultListener();
        Request privacyReportRequest;
        if (ShopApp.isGo()) {
            privacyReportRequest = new GoApiRequest<>(buildUpon.toString(), PrivateResult.class, responseListener);
        } else {
            privacyReportRequest = new ApiRequest<>(buildUpon.toString(), PrivateResult.class, responseListener);
        }
        privacyReportRequest.setTag("PrivacyAgreeActivity");
        RequestManager.getInstance(this).addRequest(privacyReportRequest);
    }

    private final void openMainActivity() {
        // Copying the launching intent carries its extras and data to the main screen. setFlags
        // replaces any flags copied from it, and setClass changes the target.
        Intent intent = new Intent(getIntent());
        intent.setFlags(67108864);
        intent.setClass(this, MainTabActivity.class);
        startActivity(intent);
        // Disables the transition animation. finish removes this activity, so back does not return
        // to the consent screen.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Click span that opens WebActivity with its stored URL in the "url" extra.
     */
    public final class UrlClickableSpan extends ClickableSpan {
        private final String url;

        public UrlClickableSpan(String content) {
            this.url = content;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(PrivacyAgreeActivity.this, WebActivity.class);
            intent.putExtra("url", this.url);
            PrivacyAgreeActivity.this.startActivity(intent);
        }

        /**
         * The empty body stops ClickableSpan from applying its own default link styling.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Leaves the paint as is; underline and color come from the other spans
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    /**
     * Returns the cached view for an id, or looks it up and caches it. A null lookup result is
     * stored but reads back as a miss, so that id is looked up again on each call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns true until the user agrees, because the preference defaults to true when it has
         * never been written.
         */
        public final boolean isPrivacyDialogEnabled(Context context) {
            return AesHelper.PrefUtil.getBooleanPref(context, "pref_key_private_dialog", true);
        }
    }
}
