/*
 * Shows the signed-in user's notification subscription switches and sends changes to them. On
 * start, checkEmailBinding fetches account info and stores whether an e-mail is bound, then
 * initData runs loadNotificationData, whose response bindNotificationData turns into the
 * notificationItems list behind a NotificationSettingAdapter. A switch tap goes to onSwitchOn or
 * onSwitchOff. For the Email Promotion switch these first open a dialog (add an e-mail, accept the
 * policy, or pick an unsubscribe reason); for any other switch they call updateSubscription
 * directly, and a successful update triggers refreshNotificationData to reload the list. The four
 * request methods share the mIsRequesting flag, so a call is skipped while another holds it, and
 * each must clear it on completion for the next to start.
 */
package com.mi.global.shop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.mi.global.shop.R;
import com.mi.global.shop.ShopApp;
import com.mi.global.shop.ViewIds;
import com.mi.global.shop.adapter.NotificationSettingAdapter;
import com.mi.global.shop.error.ErrorCodes;
import com.mi.global.shop.request.ApiRequest;
import com.mi.global.shop.request.GoApiRequest;
import com.mi.global.shop.request.ResponseListener;
import com.mi.global.shop.newmodel.notificationswitch.NotificationData;
import com.mi.global.shop.newmodel.notificationswitch.NotificationDataResult;
import com.mi.global.shop.newmodel.notificationswitch.NotificationDataResultRes;
import com.mi.global.shop.newmodel.notificationswitch.NotificationDataResultResItem;
import com.mi.global.shop.newmodel.notificationswitch.NotificationUpdateData;
import com.mi.global.shop.newmodel.usercenter.NewMiAccountResult;
import com.mi.global.shop.zalbelor.dialog.ConvertDialogFragment;
import com.mi.global.shop.util.ApiUrls;
import com.mi.global.shop.util.PreferenceUtil;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.voice.dialog.BaseDialogFragment;
import com.mi.global.shop.voice.dialog.ConvertListener;
import com.mi.global.shop.voice.dialog.ViewHolder;
import com.mi.global.shop.widget.CustomEditTextView;
import com.mi.global.shop.widget.EmptyLoadingView;
import com.mi.global.shop.widget.EmptyLoadingViewPlus;
import com.mi.global.shop.widget.SlidingButton;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.global.shop.xmsf.account.AccountManager;
import com.mi.util.RequestManager;

import g.Unit;
import g.f.a.Function0;
import g.f.b.DefaultConstructorMarker;
import g.f.b.Intrinsics;
import g.f.b.Ref;
import g.k.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity behind the notification preferences screen. The loading view and the recycler view swap
 * visibility during each request that passes showLoading true, and the loading view's retry button
 * is rewired by checkEmailBinding and initData.
 */
public final class NotificationSwitchActivity extends BaseActivity {
    /**
     * Single shared instance of the nested Companion class, built through its public constructor
     * with a null argument.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Server key of the switch that gets the dialog flows. onSwitchOn and onSwitchOff compare each
     * item's itemTag, which bindNotificationData copies from the response map key, against this
     * exact string, and the agree buttons send it as the name parameter.
     */
    public static final String NOTIFICATION_EMAIL_PROMOTION = "Email Promotion";
    /**
     * Reason codes sent as the extra parameter when the Email Promotion switch is turned off. The
     * agree button maps each radio button's text to one of them and falls back to this first code
     * when no known reason is selected.
     */
    public static final String UNSUBSCRIBE_REASON_1 = "1";
    public static final String UNSUBSCRIBE_REASON_2 = "2";
    public static final String UNSUBSCRIBE_REASON_3 = "3";
    /**
     * Unlike the other codes this one ends in a colon, because the typed text of the other reason
     * is appended to it; typing "spam" yields the extra value "4:spam".
     */
    public static final String UNSUBSCRIBE_REASON_4 = "4:";
    /**
     * View lookup cache keyed by boxed layout id, created lazily by _$_findCachedViewById and
     * emptied by _$_clearFindViewByIdCache.
     */
    private HashMap _$_findViewCache;
    /**
     * Created on the first bindNotificationData call and reused afterwards; later binds only push
     * the list through updateData.
     */
    private NotificationSettingAdapter adapter;
    /**
     * Set once the first loadNotificationData succeeds; after that initData does nothing, so the
     * first load runs at most once.
     */
    private boolean mIsDataInitiated;
    /**
     * Guard shared by checkEmailBinding, loadNotificationData, refreshNotificationData and
     * updateSubscription. Each of them returns without doing anything while it is true, and their
     * listeners reset it to false when the response or error arrives.
     */
    private boolean mIsRequesting;
    /**
     * bindNotificationData clears and refills this list in place, and the field itself is never
     * reassigned, so every bind and updateData call works on this one instance.
     */
    private List<NotificationDataResultResItem> notificationItems = new ArrayList();

    /**
     * Sets the layout before any cached view lookup and shows the back button. It then hides the
     * title-bar cart view, starts the account request with the full-screen loading state, and
     * gives the recycler view its layout manager; the adapter is attached later, once the switches
     * arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: every _$_findCachedViewById call below searches this layout.
        setCustomContentView(R.layout.activity_notification_switch);
        setTitle(R.string.notification_preferences);
        // mBackView is a BaseActivity field; this screen makes it visible.
        View view = this.mBackView;
        Intrinsics.checkExpressionValueIsNotNull(view, "mBackView");
        view.setVisibility(0);
        // The cart entry in the title bar is hidden on this screen.
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(ViewIds.Id.title_bar_cart_view);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "title_bar_cart_view");
        frameLayout.setVisibility(4);
        // The account check runs before the switches load because onSwitchOn later reads the
        // stored e-mail flag that this check writes.
        checkEmailBinding(true);
        initRecyclerView();
    }

    /**
     * Loads the account info to learn whether an e-mail is bound, then loads the switches.
     */
    private final void checkEmailBinding(final boolean showLoading) {
        Uri.Builder buildUpon;
        Request newMiAccountApiRequest;
        // With no logged-in account nothing is requested, so neither the e-mail flag nor the
        // switch list is loaded.
        if (AccountManager.getInstance().isLogin()) {
            // Skipped while any other request of this screen holds the shared flag.
            if (!this.mIsRequesting) {
                this.mIsRequesting = true;
                // Hides the list and puts the loading view into its loading state while the
                // account request runs.
                if (showLoading) {
                    RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.Id.notification_recyclerView);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "notification_recyclerView");
                    recyclerView.setVisibility(8);
                    EmptyLoadingViewPlus emptyLoadingViewPlus = (EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.Id.loading_view);
                    Intrinsics.checkExpressionValueIsNotNull(emptyLoadingViewPlus, "loading_view");
                    emptyLoadingViewPlus.setVisibility(0);
                    ((EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.Id.loading_view)).setLoading(false);
                }
                // The account info URL is used without extra query parameters.
                buildUpon = Uri.parse(ApiUrls.getUserInfoUrl()).buildUpon();
                // Both callbacks capture showLoading, so only a call that showed the loading view
                // replaces it with the error view.
                ResponseListener<NewMiAccountResult> responseListener = new ResponseListener<NewMiAccountResult>() {

                    @Override
                    public void onError(String errmsg) {
                        Intrinsics.checkParameterIsNotNull(errmsg, "errmsg");
                        // Nothing is touched once the activity is no longer alive.
                        if (BaseActivity.isActivityAlive(NotificationSwitchActivity.this)) {
                            super.onError(errmsg);
                            // The retry button installed here repeats the whole account check, not
                            // only the switch load.
                            if (showLoading) {
                                ((EmptyLoadingViewPlus) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.loading_view)).setLoaded(false);
                                ((EmptyLoadingViewPlus) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.loading_view)).setOnErrorReloadButtonClick(new EmptyLoadingView.OnErrorReloadListener() {

                                    @Override
                                    public final void onReload() {
                                        TrackUtils.trackEvent("edm_retry_init_email_click", "NotificationSwitchActivity");
                                        NotificationSwitchActivity.this.checkEmailBinding(true);
                                    }
                                });
                                ((EmptyLoadingViewPlus) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.loading_view)).showError(false, ErrorCodes.ErrorCode.NETWROK_ERROR, null);
                            }
                            // Clearing the flag lets the retry button start a new request.
                            NotificationSwitchActivity.this.mIsRequesting = false;
                        }
                    }

                    @Override
                    public void onSuccess(NewMiAccountResult newMiAccountResult) {
                        // Cleared before anything else, because initData goes on to
                        // loadNotificationData, which would return at once while the flag is still
                        // set.
                        NotificationSwitchActivity.this.mIsRequesting = false;
                        // A response without data is handled like a network error, but the retry
                        // installed here is not tracked as an event.
                        if ((newMiAccountResult != null ? newMiAccountResult.data : null) == null) {
                            if (showLoading && BaseActivity.isActivityAlive(NotificationSwitchActivity.this)) {
                                ((EmptyLoadingViewPlus) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.loading_view)).setLoaded(false);
                                ((EmptyLoadingViewPlus) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.loading_view)).setOnErrorReloadButtonClick(new EmptyLoadingView.OnErrorReloadListener() {

                                    @Override
                                    public final void onReload() {
                                        NotificationSwitchActivity.this.checkEmailBinding(true);
                                    }
                                });
                                ((EmptyLoadingViewPlus) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.loading_view)).showError(false, ErrorCodes.ErrorCode.NETWROK_ERROR, null);
                            }
                            return;
                        }
                        // Stores true when the account e-mail is non-empty. onSwitchOn reads this
                        // flag, with a default of false, to choose between the add-email dialog
                        // and the policy dialog.
                        PreferenceUtil.PrefUtil.setBooleanPref(ShopApp.getInstance(), "pref_key_push_is_bind_email", !TextUtils.isEmpty(newMiAccountResult.data.email));
                        // Loads the switches only after the e-mail flag is stored.
                        NotificationSwitchActivity.this.initData();
                    }
                };
                // The Go build sends this request as GoApiRequest; the other requests of this
                // screen use ApiRequest in every build.
                if (ShopApp.isGo()) {
                    newMiAccountApiRequest = new GoApiRequest<>(buildUpon.toString(), NewMiAccountResult.class, responseListener);
                } else {
                    newMiAccountApiRequest = new ApiRequest<>(buildUpon.toString(), NewMiAccountResult.class, responseListener);
                }
                // Tagged with the activity's name; none of the other requests here sets a tag.
                newMiAccountApiRequest.setTag("NotificationSwitchActivity");
                RequestManager.getInstance().addToQueue(newMiAccountApiRequest);
            }
        }
    }

    /**
     * Does anything only until the first successful switch load. It points the loading view's
     * retry button at loadNotificationData and starts the first load. That button also serves the
     * error states of loadNotificationData, refreshNotificationData and updateSubscription, since
     * none of them sets its own listener.
     */
    private final void initData() {
        if (!this.mIsDataInitiated) {
            ((EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.Id.loading_view)).setBgColor(0);
            ((EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.Id.loading_view)).setOnErrorReloadButtonClick(new EmptyLoadingView.OnErrorReloadListener() {

                @Override
                public final void onReload() {
                    TrackUtils.trackEvent("edm_retry_init_data_click", "NotificationSwitchActivity");
                    NotificationSwitchActivity.this.loadNotificationData(true);
                }
            });
            loadNotificationData(true);
        }
    }

    /**
     * Only sets a vertical list layout; the adapter is supplied by bindNotificationData.
     */
    private final void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.Id.notification_recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "notification_recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Copies the server switches into notificationItems and attaches or refreshes the adapter. The
     * response is read at data.result.res, a map from switch name to item. If any link of that
     * chain is null, or the whole response is null, the list keeps its previous items and the
     * adapter is still created or updated with them.
     */
    private final void bindNotificationData(NotificationData notificationData) {
        // Returns without changes if the activity is no longer alive.
        if (BaseActivity.isActivityAlive(this)) {
            if (notificationData != null) {
                NotificationDataResult notificationDataResult = notificationData.data;
                NotificationDataResultRes notificationDataResultRes;
                Map<String, NotificationDataResultResItem> map;
                if (notificationDataResult != null && (notificationDataResultRes = notificationDataResult.result) != null) {
                    map = notificationDataResultRes.res;
                } else {
                    map = null;
                }
                // The list is cleared only when a new map arrived, so a null map leaves the
                // previous switches on screen.
                if (map != null) {
                    this.notificationItems.clear();
                    // Items follow the map's own iteration order.
                    for (Map.Entry<String, NotificationDataResultResItem> entry : map.entrySet()) {
                        // Entries with a null key or a null item are skipped, so the list can be
                        // shorter than the map.
                        if (entry.getValue() != null && entry.getKey() != null) {
                            NotificationDataResultResItem item = entry.getValue();
                            // the map key names the switch
                            item.itemTag = entry.getKey();
                            this.notificationItems.add(item);
                        }
                    }
                }
            }
            // First bind: builds the adapter around notificationItems and attaches it, then
            // returns without calling updateData.
            if (this.adapter == null) {
                this.adapter = new NotificationSettingAdapter(this, this.notificationItems, new NotificationSettingAdapter.OnSwitchClickListener() {

                    @Override
                    public void onSwitchClick(SlidingButton slidingButton, boolean checked, NotificationDataResultResItem notificationDataResultResItem) {
                        Intrinsics.checkParameterIsNotNull(slidingButton, "button");
                        Intrinsics.checkParameterIsNotNull(notificationDataResultResItem, "dataItem");
                        // A false checked value is routed to onSwitchOn and a true one to
                        // onSwitchOff; both receive the flag unchanged.
                        if (!checked) {
                            NotificationSwitchActivity.this.onSwitchOn(slidingButton, checked, notificationDataResultResItem);
                        } else {
                            NotificationSwitchActivity.this.onSwitchOff(slidingButton, checked, notificationDataResultResItem);
                        }
                    }
                });
                RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.Id.notification_recyclerView);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "notification_recyclerView");
                recyclerView.setAdapter(this.adapter);
                return;
            }
            // Later binds hand the refilled list to the existing adapter.
            NotificationSettingAdapter notificationSettingAdapter = this.adapter;
            if (notificationSettingAdapter != null) {
                notificationSettingAdapter.updateData(this.notificationItems);
            }
        }
    }

    /**
     * Handles a tap that turns a switch off. Without a login it calls gotoAccount. The Email
     * Promotion switch asks for an unsubscribe reason in a dialog, and only that dialog's agree
     * button sends the request. Any other switch is updated to off at once.
     */
    private final void onSwitchOff(SlidingButton slidingButton, boolean checked, final NotificationDataResultResItem notificationDataResultResItem) {
        if (!AccountManager.getInstance().isLogin()) {
            gotoAccount();
        } else if (Intrinsics.areEqual((Object) notificationDataResultResItem.itemTag, (Object) NOTIFICATION_EMAIL_PROMOTION)) {
            // Tracks that the reason dialog is shown before the dialog is built.
            TrackUtils.trackEvent("edm_promotion_not_subscribe_dialog", "NotificationSwitchActivity");
            // The dialog content is wired in convert: the reason radio group, the free-text field,
            // and the cancel, close and agree controls.
            ConvertDialogFragment.Companion.newInstance().withConvertListener(new ConvertListener() {

                @Override
                public void convert(final ViewHolder viewHolder, final BaseDialogFragment baseDialogFragment) {
                    Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
                    Intrinsics.checkParameterIsNotNull(baseDialogFragment, "dialogFragment");
                    // Holders shared by the listeners below. reason keeps the text of the selected
                    // radio button and starts as null; uploadReason receives the code computed on
                    // agree.
                    final Ref.ObjectRef<String> reason = new Ref.ObjectRef<>();
                    reason.element = (String) null;
                    final Ref.ObjectRef<String> uploadReason = new Ref.ObjectRef<>();
                    viewHolder.setOnCheckedChangeListener((int) R.id.radio_cancel_reason, (RadioGroup.OnCheckedChangeListener) new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                            // The checked id is resolved back to its RadioButton so the
                            // comparisons can use its visible text.
                            RadioButton radioButton = (RadioButton) viewHolder.findView(checkedId);
                            if (radioButton != null) {
                                // Reasons are identified by their displayed text, so the agree
                                // mapping works only while the radio labels match the string
                                // resources it compares against.
                                reason.element = radioButton.getText().toString();
                                CustomEditTextView customEditTextView = (CustomEditTextView) viewHolder.findView(R.id.et_other_cancel_reason);
                                if (customEditTextView != null) {
                                    // free text is only editable for the "other" reason
                                    customEditTextView.setEnabled(Intrinsics.areEqual((Object) NotificationSwitchActivity.this.getString(R.string.notification_close_reason_other), (Object) ((String) reason.element)));
                                    // The background shows whether the field is currently
                                    // editable.
                                    if (customEditTextView.isEnabled()) {
                                        customEditTextView.setBackground(ContextCompat.getDrawable(NotificationSwitchActivity.this, (int) R.drawable.notification_cancel_reason_edit_text_bg));
                                    } else {
                                        customEditTextView.setBackground(ContextCompat.getDrawable(NotificationSwitchActivity.this, (int) R.drawable.notification_cancel_reason_edit_text_inenable_bg));
                                    }
                                }
                            }
                        }
                    });
                    // Cancel and the close icon both dismiss without sending anything and are
                    // tracked under the same event.
                    viewHolder.setOnClickListener(R.id.tv_notification_edm_cancel_btn, new Function0<Unit>() {

                        @Override
                        public Unit invoke() {
                            TrackUtils.trackEvent("edm_promotion_not_subscribe_dialog_cancel_or_close_click", "NotificationSwitchActivity");
                            baseDialogFragment.dismiss();
                            return Unit.INSTANCE;
                        }
                    });
                    // Same as cancel: no request is sent and the switch list is not reloaded.
                    viewHolder.setOnClickListener(R.id.iv_notification_edm_cancel_close, new Function0<Unit>() {

                        @Override
                        public Unit invoke() {
                            TrackUtils.trackEvent("edm_promotion_not_subscribe_dialog_cancel_or_close_click", "NotificationSwitchActivity");
                            baseDialogFragment.dismiss();
                            return Unit.INSTANCE;
                        }
                    });
                    // Turns the chosen text into a reason code, appends the free text for the
                    // other reason, tracks the choice, sends the off update and then dismisses.
                    viewHolder.setOnClickListener(R.id.tv_notification_edm_agree_btn, new Function0<Unit>() {

                        @Override
                        public Unit invoke() {
                            // Example: the too-frequently label gives "1" and the no-interest
                            // label gives "2". With no radio button chosen, reason stays null,
                            // none of the branches matches, and the code falls back to "1".
                            String element = (String) reason.element;
                            if (Intrinsics.areEqual((Object) element, (Object) NotificationSwitchActivity.this.getString(R.string.notification_close_reason_too_frequently))) {
                                uploadReason.element = NotificationSwitchActivity.UNSUBSCRIBE_REASON_1;
                            } else if (Intrinsics.areEqual((Object) element, (Object) NotificationSwitchActivity.this.getString(R.string.notification_close_reason_no_interest))) {
                                uploadReason.element = NotificationSwitchActivity.UNSUBSCRIBE_REASON_2;
                            } else if (Intrinsics.areEqual((Object) element, (Object) NotificationSwitchActivity.this.getString(R.string.notification_close_reason_no_subscribe))) {
                                uploadReason.element = NotificationSwitchActivity.UNSUBSCRIBE_REASON_3;
                            } else if (Intrinsics.areEqual((Object) element, (Object) NotificationSwitchActivity.this.getString(R.string.notification_close_reason_other))) {
                                uploadReason.element = NotificationSwitchActivity.UNSUBSCRIBE_REASON_4;
                            } else {
                                uploadReason.element = NotificationSwitchActivity.UNSUBSCRIBE_REASON_1;
                            }
                            // The free text is read only when the other reason is chosen and the
                            // field is a CustomEditTextView; its text goes through String.valueOf
                            // before being joined to "4:".
                            if (Intrinsics.areEqual((Object) NotificationSwitchActivity.this.getString(R.string.notification_close_reason_other), (Object) ((String) reason.element)) && (viewHolder.findView(R.id.et_other_cancel_reason) instanceof CustomEditTextView)) {
                                // append the free text to the "other" reason code
                                CustomEditTextView customEditTextView = (CustomEditTextView) viewHolder.findView(R.id.et_other_cancel_reason);
                                uploadReason.element = Intrinsics.stringPlus((String) uploadReason.element, (Object) String.valueOf(customEditTextView != null ? customEditTextView.getText() : null));
                            }
                            // The tracked label joins the displayed reason and the code, e.g. the
                            // other label followed by "4:spam", under an action named after the
                            // switch tag.
                            TrackUtils.trackEvent("edm_promotion_not_subscribe_dialog_confirm_click", "NotificationSwitchActivity", "unsubscribe_reason_" + notificationDataResultResItem.itemTag, Intrinsics.stringPlus((String) reason.element, (Object) ((String) uploadReason.element)));
                            // Sends value off with the code as extra; the request starts only if
                            // no other request holds mIsRequesting at that moment.
                            NotificationSwitchActivity.this.updateSubscription(NotificationSwitchActivity.NOTIFICATION_EMAIL_PROMOTION, "notification", "off", "android", (String) uploadReason.element, "account", true);
                            // The dialog closes whether or not the request was started.
                            baseDialogFragment.dismiss();
                            return Unit.INSTANCE;
                        }
                    });
                }
            }).withLayoutRes(R.layout.dialog_notification_edn_cancel).withMargin(30).show(getSupportFragmentManager());
        } else {
            // Switches other than Email Promotion need no confirmation.
            TrackUtils.trackEvent("edm_not_subscribe_other_switch_confirm_click", "NotificationSwitchActivity", notificationDataResultResItem.itemTag, "off");
            // extra is null, so updateSubscription leaves that parameter out of the URL.
            updateSubscription(notificationDataResultResItem.itemTag, "notification", "off", "android", null, "account", true);
        }
    }

    /**
     * Handles a tap that turns a switch on. Without a login it calls gotoAccount. For Email
     * Promotion the stored e-mail flag picks the dialog: with no bound e-mail the user is only
     * offered a way to add one, and otherwise the policy dialog's agree button sends the on
     * update. Any other switch is updated to on at once.
     */
    private final void onSwitchOn(SlidingButton slidingButton, boolean checked, final NotificationDataResultResItem notificationDataResultResItem) {
        if (!AccountManager.getInstance().isLogin()) {
            gotoAccount();
        } else if (Intrinsics.areEqual((Object) notificationDataResultResItem.itemTag, (Object) NOTIFICATION_EMAIL_PROMOTION)) {
            // The flag is written by checkEmailBinding from the account's e-mail; before that
            // write it reads as false, which leads to the add-email dialog.
            if (!PreferenceUtil.PrefUtil.getBooleanPref(ShopApp.getInstance(), "pref_key_push_is_bind_email", false)) {
                TrackUtils.trackEvent("edm_promotion_bind_email_dialog", "NotificationSwitchActivity");
                // The add-email dialog only offers navigation; none of its buttons changes a
                // subscription.
                ConvertDialogFragment.Companion.newInstance().withConvertListener(new ConvertListener() {

                    @Override
                    public void convert(final ViewHolder viewHolder, final BaseDialogFragment baseDialogFragment) {
                        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
                        Intrinsics.checkParameterIsNotNull(baseDialogFragment, "dialogFragment");
                        // Cancel and the close icon dismiss without sending anything and are
                        // tracked under the same event.
                        viewHolder.setOnClickListener(R.id.tv_notification_edm_cancel_btn, new Function0<Unit>() {

                            @Override
                            public Unit invoke() {
                                TrackUtils.trackEvent("edm_promotion_bind_email_dialog_cancel_click", "NotificationSwitchActivity");
                                baseDialogFragment.dismiss();
                                return Unit.INSTANCE;
                            }
                        });
                        viewHolder.setOnClickListener(R.id.iv_notification_edm_add_email_close, new Function0<Unit>() {

                            @Override
                            public Unit invoke() {
                                TrackUtils.trackEvent("edm_promotion_bind_email_dialog_cancel_click", "NotificationSwitchActivity");
                                baseDialogFragment.dismiss();
                                return Unit.INSTANCE;
                            }
                        });
                        // Opens an account page for adding an e-mail, then dismisses; the stored
                        // e-mail flag and the switch list are not refreshed here.
                        viewHolder.setOnClickListener(R.id.tv_notification_edm_goto_web_account_btn, new Function0<Unit>() {

                            @Override
                            public Unit invoke() {
                                TrackUtils.trackEvent("edm_promotion_bind_email_dialog_go_click", "NotificationSwitchActivity");
                                // Supported locales open the in-app account screen; others open
                                // the account URL through a view intent, with the user id as a
                                // query parameter.
                                if (LocaleUtil.isSupportedLocale()) {
                                    NotificationSwitchActivity.this.startActivity(new Intent(NotificationSwitchActivity.this, MiAccountActivity.class));
                                } else {
                                    // Built by plain concatenation, e.g. user id 42 gives the
                                    // account URL followed by ?userId=42.
                                    String userId = ApiUrls.getAccountUrl() + "?userId=" + AccountManager.getInstance().getUserId();
                                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(userId));
                                    NotificationSwitchActivity.this.startActivity(intent);
                                }
                                baseDialogFragment.dismiss();
                                return Unit.INSTANCE;
                            }
                        });
                    }
                }).withLayoutRes(R.layout.dialog_notification_edn_add_email).withMargin(30).show(getSupportFragmentManager());
            } else {
                // An e-mail is bound, so the user must accept the policy before the subscription
                // is switched on.
                TrackUtils.trackEvent("edm_promotion_subscribe_policy_dialog", "NotificationSwitchActivity");
                ConvertDialogFragment.Companion.newInstance().withConvertListener(new ConvertListener() {

                    @Override
                    public void convert(final ViewHolder viewHolder, final BaseDialogFragment baseDialogFragment) {
                        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
                        Intrinsics.checkParameterIsNotNull(baseDialogFragment, "dialogFragment");
                        // The goto string is the link text and must appear inside the content
                        // string for formatStr to place its spans on it.
                        String string = NotificationSwitchActivity.this.getString(R.string.notification_edm_please_subscribe_first_policy_content_goto);
                        NotificationSwitchActivity notificationSwitchActivity = NotificationSwitchActivity.this;
                        Intrinsics.checkExpressionValueIsNotNull((Object) string, "policyString");
                        SpannableString policyLink = notificationSwitchActivity.formatStr(string, notificationSwitchActivity.getString(R.string.notification_edm_please_subscribe_first_policy_content));
                        TextView textView = (TextView) viewHolder.findView(R.id.tv_notification_edm_policy_content);
                        // LinkMovementMethod lets the ClickableSpan in the text receive taps;
                        // without it the link is drawn but does not respond.
                        if (textView != null) {
                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                        // Puts the span-formatted content into the policy text view.
                        viewHolder.setText(R.id.tv_notification_edm_policy_content, (CharSequence) policyLink);
                        viewHolder.setOnClickListener(R.id.tv_notification_edm_cancel_btn, new Function0<Unit>() {

                            @Override
                            public Unit invoke() {
                                TrackUtils.trackEvent("edm_promotion_policy_dialog_cancel_click", "NotificationSwitchActivity");
                                baseDialogFragment.dismiss();
                                return Unit.INSTANCE;
                            }
                        });
                        viewHolder.setOnClickListener(R.id.iv_notification_edm_policy_close, new Function0<Unit>() {

                            @Override
                            public Unit invoke() {
                                TrackUtils.trackEvent("edm_promotion_policy_dialog_cancel_click", "NotificationSwitchActivity");
                                baseDialogFragment.dismiss();
                                return Unit.INSTANCE;
                            }
                        });
                        viewHolder.setOnClickListener(R.id.tv_notification_edm_agree_btn, new Function0<Unit>() {

                            @Override
                            public Unit invoke() {
                                // Tracked with the action subscribe_ followed by the item tag and
                                // the label on.
                                TrackUtils.trackEvent("edm_promotion_policy_dialog_agree_click", "NotificationSwitchActivity", "subscribe_" + notificationDataResultResItem.itemTag, "on");
                                // Same update path as the other switches, sending value on with no
                                // extra.
                                NotificationSwitchActivity.this.updateSubscription(NotificationSwitchActivity.NOTIFICATION_EMAIL_PROMOTION, "notification", "on", "android", null, "account", true);
                                baseDialogFragment.dismiss();
                                return Unit.INSTANCE;
                            }
                        });
                    }
                }).withLayoutRes(R.layout.dialog_notification_edn_policy).withMargin(30).show(getSupportFragmentManager());
            }
        } else {
            // Other switches are turned on at once without a dialog.
            TrackUtils.trackEvent("edm_subscribe_other_switch_confirm_click", "NotificationSwitchActivity", notificationDataResultResItem.itemTag, "on");
            updateSubscription(notificationDataResultResItem.itemTag, "notification", "on", "android", null, "account", true);
        }
    }

    /**
     * First load of the switch list, started by initData and by the retry button that initData
     * installs. On success it sets mIsDataInitiated before binding, which stops initData from
     * loading again.
     */
    private final void loadNotificationData(final boolean showLoading) {
        if (!this.mIsRequesting) {
            this.mIsRequesting = true;
            if (showLoading) {
                RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.Id.notification_recyclerView);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "notification_recyclerView");
                recyclerView.setVisibility(8);
                EmptyLoadingViewPlus emptyLoadingViewPlus = (EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.Id.loading_view);
                Intrinsics.checkExpressionValueIsNotNull(emptyLoadingViewPlus, "loading_view");
                emptyLoadingViewPlus.setVisibility(0);
                ((EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.Id.loading_view)).setLoading(false);
            }
            // Produces the notification URL with the single query parameter group=notification.
            Uri.Builder buildUpon = Uri.parse(ApiUrls.getNotificationUrl()).buildUpon();
            buildUpon.appendQueryParameter("group", "notification");
            ApiRequest apiRequest = new ApiRequest<>(buildUpon.toString(), NotificationData.class, new ResponseListener<NotificationData>() {

                @Override
                public void onSuccess(NotificationData notificationData) {
                    if (BaseActivity.isActivityAlive(NotificationSwitchActivity.this)) {
                        // Swaps the loading view for the list only when this call had shown the
                        // loading view.
                        if (showLoading) {
                            ((EmptyLoadingViewPlus) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.loading_view)).setLoaded(true);
                            EmptyLoadingViewPlus emptyLoadingViewPlus = (EmptyLoadingViewPlus) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.loading_view);
                            Intrinsics.checkExpressionValueIsNotNull(emptyLoadingViewPlus, "loading_view");
                            emptyLoadingViewPlus.setVisibility(8);
                            RecyclerView recyclerView = (RecyclerView) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.notification_recyclerView);
                            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "notification_recyclerView");
                            recyclerView.setVisibility(0);
                        }
                        // Set before binding, so even a response without usable data counts as
                        // initiated.
                        NotificationSwitchActivity.this.mIsDataInitiated = true;
                        NotificationSwitchActivity.this.bindNotificationData(notificationData);
                        NotificationSwitchActivity.this.mIsRequesting = false;
                    }
                }

                // Shows the error view; its retry button is the one initData installed, which
                // calls this method again.
                @Override
                public void onError(String errmsg) {
                    if (BaseActivity.isActivityAlive(NotificationSwitchActivity.this)) {
                        super.onError(errmsg);
                        // Marks loading as finished and shows the network error, leaving the list
                        // hidden.
                        if (showLoading) {
                            ((EmptyLoadingViewPlus) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.loading_view)).setLoaded(true);
                            ((EmptyLoadingViewPlus) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.loading_view)).showError(false, ErrorCodes.ErrorCode.NETWROK_ERROR, null);
                        }
                        NotificationSwitchActivity.this.mIsRequesting = false;
                    }
                }
            });
            RequestManager.getInstance().addToQueue(apiRequest);
        }
    }

    /**
     * Reloads the switch list after a successful update. It uses the same request and view
     * handling as loadNotificationData but leaves mIsDataInitiated untouched, and on error the
     * retry button still calls loadNotificationData.
     */
    private final void refreshNotificationData(final boolean showLoading) {
        if (!this.mIsRequesting) {
            this.mIsRequesting = true;
            if (showLoading) {
                RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.Id.notification_recyclerView);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "notification_recyclerView");
                recyclerView.setVisibility(8);
                EmptyLoadingViewPlus emptyLoadingViewPlus = (EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.Id.loading_view);
                Intrinsics.checkExpressionValueIsNotNull(emptyLoadingViewPlus, "loading_view");
                emptyLoadingViewPlus.setVisibility(0);
                ((EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.Id.loading_view)).setLoading(false);
            }
            Uri.Builder buildUpon = Uri.parse(ApiUrls.getNotificationUrl()).buildUpon();
            buildUpon.appendQueryParameter("group", "notification");
            ApiRequest apiRequest = new ApiRequest<>(buildUpon.toString(), NotificationData.class, new ResponseListener<NotificationData>() {

                @Override
                public void onSuccess(NotificationData notificationData) {
                    if (BaseActivity.isActivityAlive(NotificationSwitchActivity.this)) {
                        if (showLoading) {
                            ((EmptyLoadingViewPlus) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.loading_view)).setLoaded(true);
                            EmptyLoadingViewPlus emptyLoadingViewPlus = (EmptyLoadingViewPlus) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.loading_view);
                            Intrinsics.checkExpressionValueIsNotNull(emptyLoadingViewPlus, "loading_view");
                            emptyLoadingViewPlus.setVisibility(8);
                            RecyclerView recyclerView = (RecyclerView) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.notification_recyclerView);
                            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "notification_recyclerView");
                            recyclerView.setVisibility(0);
                        }
                        // Rebinding clears and refills notificationItems, so the switches show the
                        // server state after the change.
                        NotificationSwitchActivity.this.bindNotificationData(notificationData);
                        NotificationSwitchActivity.this.mIsRequesting = false;
                    }
                }

                @Override
                public void onError(String errmsg) {
                    if (BaseActivity.isActivityAlive(NotificationSwitchActivity.this)) {
                        super.onError(errmsg);
                        if (showLoading) {
                            ((EmptyLoadingViewPlus) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.loading_view)).setLoaded(true);
                            ((EmptyLoadingViewPlus) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.loading_view)).showError(false, ErrorCodes.ErrorCode.NETWROK_ERROR, null);
                        }
                        NotificationSwitchActivity.this.mIsRequesting = false;
                    }
                }
            });
            RequestManager.getInstance().addToQueue(apiRequest);
        }
    }

    /**
     * Sends one switch change to the update URL and, on success, reloads the list. Each non-null
     * argument becomes a query parameter and each null argument is left out. The call is dropped
     * without any feedback while another request of this screen holds mIsRequesting.
     */
    final void updateSubscription(String name, String group, String value, String client, String extra, String source, final boolean showLoading) {
        if (!this.mIsRequesting) {
            this.mIsRequesting = true;
            if (showLoading) {
                RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.Id.notification_recyclerView);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "notification_recyclerView");
                recyclerView.setVisibility(8);
                EmptyLoadingViewPlus emptyLoadingViewPlus = (EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.Id.loading_view);
                Intrinsics.checkExpressionValueIsNotNull(emptyLoadingViewPlus, "loading_view");
                emptyLoadingViewPlus.setVisibility(0);
                ((EmptyLoadingViewPlus) _$_findCachedViewById(ViewIds.Id.loading_view)).setLoading(false);
            }
            // Example: turning off Email Promotion with reason 4:spam gives name,
            // group=notification, value=off, client=android, source=account and extra, with
            // Uri.Builder encoding each value.
            Uri.Builder buildUpon = Uri.parse(ApiUrls.getNotificationUpdateUrl()).buildUpon();
            if (name != null) {
                buildUpon.appendQueryParameter("name", name);
            }
            if (group != null) {
                buildUpon.appendQueryParameter("group", group);
            }
            if (value != null) {
                buildUpon.appendQueryParameter("value", value);
            }
            if (client != null) {
                buildUpon.appendQueryParameter("client", client);
            }
            // source is appended before extra, so when both are set extra is the last parameter.
            if (source != null) {
                buildUpon.appendQueryParameter("source", source);
            }
            if (extra != null) {
                buildUpon.appendQueryParameter("extra", extra);
            }
            ApiRequest apiRequest = new ApiRequest<>(buildUpon.toString(), NotificationUpdateData.class, new ResponseListener<NotificationUpdateData>() {

                @Override
                public void onSuccess(NotificationUpdateData notificationUpdateData) {
                    // Reset first, since refreshNotificationData returns immediately while the
                    // flag is set.
                    NotificationSwitchActivity.this.mIsRequesting = false;
                    // The success body is not inspected; the refreshed list alone decides what the
                    // switches show.
                    NotificationSwitchActivity.this.refreshNotificationData(true);
                }

                @Override
                public void onError(String errmsg) {
                    // On error the list stays hidden behind the error view, and its retry button
                    // reloads the switches through loadNotificationData rather than resending the
                    // change.
                    if (BaseActivity.isActivityAlive(NotificationSwitchActivity.this)) {
                        super.onError(errmsg);
                        if (showLoading) {
                            ((EmptyLoadingViewPlus) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.loading_view)).setLoaded(false);
                            ((EmptyLoadingViewPlus) NotificationSwitchActivity.this._$_findCachedViewById(ViewIds.Id.loading_view)).showError(false, ErrorCodes.ErrorCode.NETWROK_ERROR, null);
                        }
                        NotificationSwitchActivity.this.mIsRequesting = false;
                    }
                }
            });
            RequestManager.getInstance().addToQueue(apiRequest);
        }
    }

    /**
     * Turns the first occurrence of the policy text inside the content into a clickable, underlined link.
     */
    private final SpannableString formatStr(String policyString, String content) {
        // Example: content "Read our policy" with policy text "policy" gives start 9.
        int start = StringsKt.indexOf((CharSequence) content, policyString, 0, true);
        // end is exclusive, so in the example above it is 15 and the spans cover exactly the six
        // policy characters.
        int end = policyString.length() + start;
        SpannableString spannableString = new SpannableString(content);
        // All three spans cover the same start to end range: the click handler, the color and the
        // underline.
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                Intrinsics.checkParameterIsNotNull(view, "widget");
                TrackUtils.trackEvent("edm_switch_policy_click", "NotificationSwitchActivity");
                // A click opens the privacy policy URL in WebActivity through the url extra.
                Intent intent = new Intent(NotificationSwitchActivity.this, WebActivity.class);
                intent.putExtra("url", ApiUrls.getPrivacyPolicyUrl());
                NotificationSwitchActivity.this.startActivity(intent);
            }
        }, start, end, 33);
        // The link color comes from the notification_switch_policy_color resource.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.notification_switch_policy_color)), start, end, 33);
        spannableString.setSpan(new UnderlineSpan(), start, end, 33);
        return spannableString;
    }

    /**
     * Holds no members beyond its two constructors; the outer class creates the single instance
     * stored in the Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Public constructor that only delegates to the private one; its argument is not read.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Empties the cache so later lookups call findViewById again; the map object itself is kept.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id, or looks it up with findViewById and stores the result.
     * A null lookup result is stored as well, but a stored null reads the same as a miss, so such
     * ids are looked up again on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
