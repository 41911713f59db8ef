/*
 * Shows the signed-in user's notification settings as a switch list and sends each switch change
 * to the server. onCreate calls fetchAccountInfo, which records whether the account has an email
 * and then calls initData. initData loads the settings once through fetchNotificationData, and
 * bindNotifications turns them into adapter rows. A switch tap goes to handleSwitchOn or
 * handleSwitchOff. For the email-promotion row these open a bottom dialog; other rows go straight
 * to updateNotificationSetting, whose success reloads the list through refreshNotificationData.
 * All four requests share the requesting flag, so a call made while one is in flight returns
 * without doing anything.
 */
package com.mi.global.shopcomponents.activity;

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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.ColorRes;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.adapter.NotificationSettingAdapter;
import app.adapter.BaseBottomDialog;
import app.adapter.ItemConverter;
import app.adapter.ViewHolder;
import com.mi.global.shopcomponents.loader.BaseResult;
import com.mi.global.shopcomponents.locale.LocaleUtils;
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationData;
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationDataResult;
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationDataResultRes;
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationDataResultResItem;
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationUpdateData;
import com.mi.global.shopcomponents.newmodel.usercenter.NewMiAccountResult;
import zalbelor.dialog.ConvertDialogFragment;
import com.mi.global.shopcomponents.request.ApiCallback;
import com.mi.global.shopcomponents.request.ApiRequest;
import com.mi.global.shopcomponents.request.ApiRequest2;
import com.mi.global.shopcomponents.util.AnalyticsTracker;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.widget.CustomEditTextView;
import com.mi.global.shopcomponents.widget.EmptyLoadingView;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.mi.global.shopcomponents.widget.SlidingButton;
import account.AccountManager;
import com.mi.util.PrefUtils;
import com.mi.util.RequestManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NotificationSwitchActivity extends BaseActivity {
    /**
     * Built on the first bindNotifications call and reused afterwards; later binds only hand it
     * the rebuilt list.
     */
    private NotificationSettingAdapter adapter;

    /**
     * Set when fetchNotificationData succeeds; after that initData returns at once, so a second
     * account-info success does not reload the list.
     */
    private boolean dataInitiated;
    /**
     * Maps a view id to the result of findViewById; created lazily by _$_findCachedViewById.
     */
    private HashMap viewCache;

    /**
     * Single in-flight guard shared by fetchAccountInfo, fetchNotificationData,
     * refreshNotificationData and updateNotificationSetting. Each sets it before sending and
     * clears it in its callbacks, so at most one of these requests runs at a time and overlapping
     * calls are dropped, not queued.
     */
    private boolean requesting;
    /**
     * The same list object is passed to the adapter and refilled in place by bindNotifications, so
     * clearing it also changes what the adapter holds.
     */
    private List<NotificationDataResultResItem> notifications = new ArrayList();


    /**
     * Reached when the adapter reports checkedState true. A logged-out user is sent to sign in and
     * nothing is changed.
     */
    private final void handleSwitchOff(SlidingButton switchButton,boolean checkedState, NotificationDataResultResItem item) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            gotoAccount();
            return;
        }
        // Only the row whose server key is the email-promotion tag asks for an unsubscribe reason
        // first; the dialog's confirm button sends the "off" update.
        if (Intrinsics.areEqual(item.itemTag,NOTIFICATION_EMAIL_PROMOTION)) {
            AnalyticsTracker.trackEvent("edm_promotion_not_subscribe_dialog", "NotificationSwitchActivity");
            ConvertDialogFragment convertDialog = ConvertDialogFragment.Companion.newInstance();
            convertDialog.setConvertListener(new UnsubscribeDialog(this, item));
            convertDialog.setLayoutRes(LayoutResourceIds.dialog_notification_edn_cancel);
            convertDialog.setMargin(30);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            convertDialog.show(fragmentManager);
        } else {
            AnalyticsTracker.trackEventWithParam("edm_not_subscribe_other_switch_confirm_click", "NotificationSwitchActivity", item.itemTag, "off");
            // Any other row is switched off at once with no extra value, and the loading view
            // replaces the list until the refresh finishes.
            updateNotificationSetting(item.itemTag, "notification", "off", "android", (String)null, "account", true);
        }
    }

    /**
     * Reached when the adapter reports checkedState false; mirrors handleSwitchOff for turning a
     * setting on.
     */
    private final void handleSwitchOn(SlidingButton switchButton,boolean checkedState, NotificationDataResultResItem item) {
        String sendType = "account";

        if (!AccountManager.getInstance().isLoggedIn()) {
            gotoAccount();
            return;
        }
        if (Intrinsics.areEqual(item.itemTag,NOTIFICATION_EMAIL_PROMOTION)) {
            // The flag is written by fetchAccountInfo from the account's email. While it is false,
            // or has never been written, the user is sent to add an email instead of subscribing.
            if (!PrefUtils.getBooleanPref(ShopApp.getInstance(), "pref_key_push_is_bind_email", false)) {
                AnalyticsTracker.trackEvent("edm_promotion_bind_email_dialog", "NotificationSwitchActivity");
                ConvertDialogFragment convertDialog = ConvertDialogFragment.Companion.newInstance();
                convertDialog.setConvertListener(new BindEmailDialog(this));
                convertDialog.setLayoutRes(LayoutResourceIds.dialog_notification_edn_add_email);
                convertDialog.setMargin(30);
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                convertDialog.show(fragmentManager);
            } else {
                // With an email on file, the user must accept the privacy-policy dialog; its agree
                // button sends the "on" update.
                AnalyticsTracker.trackEvent("edm_promotion_subscribe_policy_dialog", "NotificationSwitchActivity");
                ConvertDialogFragment convertDialog = ConvertDialogFragment.Companion.newInstance();
                convertDialog.setConvertListener(new PolicyDialog(this, item));
                convertDialog.setLayoutRes(LayoutResourceIds.dialog_notification_edn_policy);
                convertDialog.setMargin(30);
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                convertDialog.show(fragmentManager);
            }
        } else {
            // Rows other than email promotion skip every dialog and are turned on directly.
            AnalyticsTracker.trackEventWithParam("edm_subscribe_other_switch_confirm_click", "NotificationSwitchActivity", item.itemTag, "on");
            updateNotificationSetting(item.itemTag, "notification", "on", "android", (String)null, sendType, true);
        }
    }


    /**
     * Loads the account profile and stores whether it has an email. On success it calls initData,
     * which loads the settings list, so this is the start of the screen's data loading. When no
     * user is logged in, no request is sent and initData is not reached from here.
     */
    private final void fetchAccountInfo(final boolean showLoading) {
        if (AccountManager.getInstance().isLoggedIn()) {
            // Drops the call while another request holds the shared guard.
            if (requesting) {
                return;
            }
            requesting = true;
            if (showLoading) {
                ViewGroup recyclerView = (RecyclerView)_$_findCachedViewById(IdRes.notification_recyclerView);
                // The list and the loading view are swapped, so only one is visible at a time.
                recyclerView.setVisibility(View.GONE);
                RelativeLayout loadingView = (EmptyLoadingViewPlus)_$_findCachedViewById(IdRes.loading_view);
                loadingView.setVisibility(View.VISIBLE);
                ((EmptyLoadingViewPlus)_$_findCachedViewById(IdRes.loading_view)).startLoading(false);
            }
            // The URL gets no extra query parameters; the response is parsed as
            // NewMiAccountResult.
            Uri.Builder builder = Uri.parse(ConnectionHelper.getAccountInfoUrl()).buildUpon();
            ApiCallback httpRequestCallback = new ApiCallback<NewMiAccountResult>() {
                @Override
                public void onFailure(String errmsg) {
                    // If the activity is gone, the views are left alone and the callback returns
                    // before clearing the guard.
                    if (!BaseActivity.isActivityAlive(NotificationSwitchActivity.this)) {
                        return;
                    }
                    super.onFailure(errmsg);
                    // The retry button installed here reloads the account info, not the settings
                    // list, because the list cannot load before this request succeeds.
                    if (showLoading) {
                        ((EmptyLoadingViewPlus)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.loading_view)).stopLoading(false);
                        ((EmptyLoadingViewPlus)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.loading_view)).setOnErrorReloadButtonClick(new EmptyLoadingView.ErrorButtonClickListener() {
                            @Override
                            public final void onErrorButtonClick() {
                                AnalyticsTracker.trackEvent("edm_retry_init_email_click", "NotificationSwitchActivity");
                                fetchAccountInfo(true);
                            }
                        });
                        ((EmptyLoadingViewPlus)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.loading_view)).onError(false, BaseResult.ResultStatus.NETWROK_ERROR);
                    }

                    // Clearing the guard last lets a retry tap or a later call send again.
                    requesting = false;
                }

                @Override
                public void onSuccess(NewMiAccountResult response) {
                    // The guard is cleared before anything else so that initData's own request,
                    // sent at the end of this callback, is not dropped by the same flag.
                    requesting = false;
                    // A response without data is treated like a network error: when the loader was
                    // shown and the activity is alive, it shows the error view with a retry that
                    // runs this method again.
                    if ((response != null ? response.data : null) == null) {
                        if (showLoading && BaseActivity.isActivityAlive(NotificationSwitchActivity.this)) {
                            ((EmptyLoadingViewPlus)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.loading_view)).stopLoading(false);
                            ((EmptyLoadingViewPlus)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.loading_view)).setOnErrorReloadButtonClick(new EmptyLoadingView.ErrorButtonClickListener() {
                                @Override
                                public final void onErrorButtonClick() {
                                    fetchAccountInfo(true);
                                }
                            });
                            ((EmptyLoadingViewPlus)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.loading_view)).onError(false, BaseResult.ResultStatus.NETWROK_ERROR);
                        }
                        return;
                    }
                    // Stores whether the account has a non-empty email. handleSwitchOn reads
                    // this to choose between the bind-email dialog and the policy dialog.
                    PrefUtils.setBooleanPref(ShopApp.getInstance(), "pref_key_push_is_bind_email", !TextUtils.isEmpty(response.data.email));
                    // Must run after the preference is written and the guard is cleared; initData
                    // then starts the settings request.
                    initData();
                }
            };
            // ShopApp.isGo selects ApiRequest2 instead of ApiRequest. Both use the same URL,
            // result class, callback and tag.
            if (ShopApp.isGo()) {
                ApiRequest2 goRequest = new ApiRequest2<NewMiAccountResult>(builder.toString(), NewMiAccountResult.class, httpRequestCallback);
                goRequest.setTag("NotificationSwitchActivity");
                RequestManager.getInstance().add(goRequest);
            } else {
                ApiRequest request = new ApiRequest<NewMiAccountResult>(builder.toString(), NewMiAccountResult.class, httpRequestCallback);
                request.setTag("NotificationSwitchActivity");
                RequestManager.getInstance().add(request);
            }
        }
    }

    /**
     * Loads the settings for the first time. On success it marks the data as loaded so initData
     * will not request it again.
     */
    private final void fetchNotificationData(boolean showLoading) {
        // Drops the call while any request holds the guard, including a pending switch update.
        if (requesting) {
            return;
        }
        requesting = true;
        if (showLoading) {
            ViewGroup recyclerView = (RecyclerView)_$_findCachedViewById(IdRes.notification_recyclerView);
            recyclerView.setVisibility(View.GONE);
            RelativeLayout loadingView = (EmptyLoadingViewPlus)_$_findCachedViewById(IdRes.loading_view);
            loadingView.setVisibility(View.VISIBLE);
            ((EmptyLoadingViewPlus)_$_findCachedViewById(IdRes.loading_view)).startLoading(false);
        }

        // The "group=notification" parameter limits the response to this group of settings; the
        // same value is sent as "group" by the update calls.
        Uri.Builder builder = Uri.parse(ConnectionHelper.getNotificationSettingsUrl()).buildUpon();
        builder.appendQueryParameter("group", "notification");
        // The failure path does not install a retry listener; the error button keeps the one
        // initData installed, which calls this method again.
        ApiCallback httpRequestCallback = new ApiCallback<NotificationData>() {
            @Override
            public void onFailure(String errorMessage) {
                if (!BaseActivity.isActivityAlive(NotificationSwitchActivity.this)) {
                    return;
                }
                super.onFailure(errorMessage);
                // stopLoading gets true here but false on the account-info and update failures.
                if (showLoading) {
                    ((EmptyLoadingViewPlus)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.loading_view)).stopLoading(true);
                    ((EmptyLoadingViewPlus)NotificationSwitchActivity.this._$_findCachedViewById(
                        IdRes.loading_view)).onError(false, BaseResult.ResultStatus.NETWROK_ERROR);
                }
                requesting = false;
            }

            @Override
            public void onSuccess(NotificationData response) {
                // A response that comes back after the activity has died is ignored, and the guard
                // is left set.
                if (!BaseActivity.isActivityAlive(NotificationSwitchActivity.this)) {
                    return;
                }

                if (showLoading) {
                    ((EmptyLoadingViewPlus)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.loading_view)).stopLoading(true);
                    RelativeLayout loadingView = (EmptyLoadingViewPlus)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.loading_view);
                    loadingView.setVisibility(View.GONE);
                    ViewGroup recyclerView = (RecyclerView)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.notification_recyclerView);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                // Set before binding so that a later account-info success cannot trigger a second
                // first load.
                dataInitiated = true;
                // The loader is hidden and the list shown before binding, so the rebuilt rows
                // appear in a visible RecyclerView.
                bindNotifications(response);
                requesting = false;
            }
        };
        ApiRequest request = new ApiRequest<NotificationData>(builder.toString(), NotificationData.class, httpRequestCallback);
        RequestManager.getInstance().add(request);
    }

    // Same request as fetchNotificationData, but does not mark the data as initiated.
    private final void refreshNotificationData(boolean showLoading) {
        // Called from updateNotificationSetting's success after the guard has been cleared; it
        // takes the guard again for its own request.
        if (requesting) {
            return;
        }
        requesting = true;
        if (showLoading) {
            ViewGroup recyclerView = (RecyclerView)_$_findCachedViewById(IdRes.notification_recyclerView);
            recyclerView.setVisibility(View.GONE);
            RelativeLayout loadingView = (EmptyLoadingViewPlus)_$_findCachedViewById(IdRes.loading_view);
            loadingView.setVisibility(View.VISIBLE);
            ((EmptyLoadingViewPlus)_$_findCachedViewById(IdRes.loading_view)).startLoading(false);
        }

        Uri.Builder builder = Uri.parse(ConnectionHelper.getNotificationSettingsUrl()).buildUpon();
        builder.appendQueryParameter("group", "notification");
        // Same callbacks as fetchNotificationData except that dataInitiated is not touched; on
        // success it is the step that hides the loader shown by updateNotificationSetting.
        ApiCallback httpRequestCallback = new ApiCallback<NotificationData>() {
            @Override
            public void onFailure(String errorMessage) {
                if (!BaseActivity.isActivityAlive(NotificationSwitchActivity.this)) {
                    return;
                }
                super.onFailure(errorMessage);
                if (showLoading) {
                    ((EmptyLoadingViewPlus)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.loading_view)).stopLoading(true);
                    ((EmptyLoadingViewPlus)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.loading_view)).onError(false, BaseResult.ResultStatus.NETWROK_ERROR);
                }

                requesting = false;
            }

            @Override
            public void onSuccess(NotificationData response) {
                if (!BaseActivity.isActivityAlive(NotificationSwitchActivity.this)) {
                    return;
                }
                if (showLoading) {
                    ((EmptyLoadingViewPlus)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.loading_view)).stopLoading(true);
                    RelativeLayout loadingView = (EmptyLoadingViewPlus)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.loading_view);
                    loadingView.setVisibility(View.GONE);
                    ViewGroup recyclerView = (RecyclerView)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.notification_recyclerView);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                // Rebinding replaces every row, so the switches take the server's current state.
                bindNotifications(response);
                requesting = false;
            }
        };
        ApiRequest request = new ApiRequest<NotificationData>(builder.toString(), NotificationData.class, httpRequestCallback);
        RequestManager.getInstance().add(request);
    }

    /**
     * Turns the response map into adapter rows and attaches or refreshes the adapter. Nothing
     * happens once the activity has died.
     */
    private final void bindNotifications(NotificationData response) {
        if (BaseActivity.isActivityAlive(this) ) {
            Map<String, NotificationDataResultResItem> resultRes = null;
            // Each level of response.data.result.res is null-checked. If any level is null,
            // resultRes stays null and the old rows are kept.
            if (response != null) {
                NotificationDataResult data = response.data;
                if (data != null) {
                    NotificationDataResultRes result = data.result;
                    if (result != null) {
                        resultRes = result.res;
                    }
                }

                // instanceof is false for null, so this branch runs only when the server returned
                // a map.
                if (resultRes instanceof Map) {
                    // The list is cleared before refilling; an empty map therefore leaves an empty
                    // list.
                    notifications.clear();
                    for (Map.Entry<String, NotificationDataResultResItem> entry : resultRes.entrySet()) {
                        // Entries with a null key or null value are skipped, so the row count can
                        // be lower than the map size.
                        if (entry.getValue() != null && entry.getKey() != null) {
                            NotificationDataResultResItem value = entry.getValue();
                            // The map key is copied into the item because the switch handlers and
                            // dialogs identify rows by itemTag. For example, res {"Email
                            // Promotion": a, "tagB": b} gives rows a and b with those tags, in the
                            // map's iteration order.
                            value.itemTag = entry.getKey();
                            notifications.add(value);
                        }
                    }
                }
            }

            // The adapter is created and attached only once; when resultRes was null, a later call
            // still passes the unchanged list to setNewData.
            if (adapter == null) {
                adapter = new NotificationSettingAdapter(this, notifications, new NotificationSettingAdapter.SwitchListener() {
                    @Override
                    public void onSwitchChanged(SlidingButton switchButton, boolean checkedState, NotificationDataResultResItem dataItem) {
                        // checkedState false leads to handleSwitchOn and true to handleSwitchOff.
                        if (!checkedState) {
                            NotificationSwitchActivity.this.handleSwitchOn(switchButton, checkedState, dataItem);
                        } else {
                            NotificationSwitchActivity.this.handleSwitchOff(switchButton, checkedState, dataItem);
                        }
                    }
                });
                RecyclerView view = (RecyclerView) _$_findCachedViewById(IdRes.notification_recyclerView);
                view.setAdapter(adapter);
            } else if (adapter != null) {
                // Passes the same list object that was filled above.
                adapter.setNewData(notifications);
            }
        }
    }

    /**
     * Runs only until the first successful settings load. It moves the loading view's retry button
     * from account info to the settings request and then starts that request.
     */
    private final void initData() {
        if (dataInitiated) {
            return;
        }
        ((EmptyLoadingViewPlus)_$_findCachedViewById(IdRes.loading_view)).setBgColor(0);
        ((EmptyLoadingViewPlus)_$_findCachedViewById(IdRes.loading_view)).setOnErrorReloadButtonClick(new EmptyLoadingView.ErrorButtonClickListener() {
            @Override
            public final void onErrorButtonClick() {
                AnalyticsTracker.trackEvent("edm_retry_init_data_click", "NotificationSwitchActivity");
                fetchNotificationData(true);
            }
        });
        // Because fetchAccountInfo clears the guard before calling this method, the request here
        // is not dropped.
        fetchNotificationData(true);
    }

    /**
     * Only sets a vertical layout manager; the adapter is attached later by bindNotifications.
     */
    private final void initView() {
        RecyclerView view = (RecyclerView)_$_findCachedViewById(IdRes.notification_recyclerView);
        view.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before fetchAccountInfo, which looks up the list and
        // loading views when showLoading is true.
        this.setCustomContentView(LayoutResourceIds.activity_notification_switch);
        this.setTitle(StringRes.notification_preferences);
        View backView = this.mBackView;
        backView.setVisibility(View.VISIBLE);
        View cartView = this.mCartView;
        cartView.setVisibility(View.INVISIBLE);
        // Starts the chain account info, then initData, then the settings list.
        this.fetchAccountInfo(true);
        this.initView();
    }

    /**
     * Clears cached lookups so that the next _$_findCachedViewById call queries the hierarchy
     * again.
     */
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns the view for an id, calling findViewById only when the cache has no view for it.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The Integer key is autoboxed from the int id.
        View view = (View)this.viewCache.get(id);
        // A null lookup is stored but still reads back as null, so an id with no view is searched
        // again on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Binds the unsubscribe-reason dialog opened for the email-promotion row. It connects the
     * reason radio group and the three buttons, which share the chosen reason through reference
     * holders.
     */
    public static final class UnsubscribeDialog implements ItemConverter {
        final NotificationSwitchActivity activity;
        final NotificationDataResultResItem item;

        /**
         * The activity is kept to read reason strings and send the update; the item supplies the
         * tag used in analytics.
         */
        UnsubscribeDialog(NotificationSwitchActivity act, NotificationDataResultResItem res) {
            this.activity = act;
            this.item = res;
        }

        /**
         * Called with the dialog's view holder and fragment. Each handler built here holds the
         * same reason holders, so the confirm button reads what the radio group last stored.
         */
        @Override
        public void convertView(final ViewHolder holder,final BaseBottomDialog dialogFragment) {
            // Stays null until a radio button is checked; the confirm action treats null like an
            // unknown reason.
            Ref.ObjectRef reason = new Ref.ObjectRef<String>();
            reason.element = null;
            // Written only by ConfirmUnsubscribeAction, which maps the chosen text to the code
            // sent to the server.
            Ref.ObjectRef uploadReason = new Ref.ObjectRef<String>();
            // Uses setOnCheckedChangeListener2 on the radio group.
            holder.setOnCheckedChangeListener2(IdRes.radio_cancel_reason,new CancelReasonCheckListener(this,holder,reason));
            // The cancel and close buttons both only dismiss the dialog and send the same event,
            // so the switch setting is not changed.
            holder.setOnClickListener(IdRes.tv_notification_edm_cancel_btn,new DismissDialogAction(dialogFragment));
            holder.setOnClickListener(IdRes.iv_notification_edm_cancel_close, new CloseDialogAction(dialogFragment));
            // The agree button is the only path in this dialog that sends the "off" update.
            holder.setOnClickListener(IdRes.tv_notification_edm_agree_btn, new ConfirmUnsubscribeAction(this,reason,uploadReason,holder,dialogFragment));
        }
    }

    /**
     * Stores the checked radio button's text as the chosen reason and enables the free-text field
     * only when that text is the "other" reason.
     */
    static final class CancelReasonCheckListener implements RadioGroup.OnCheckedChangeListener {
        final UnsubscribeDialog dialog;
        final ViewHolder holder;
        final Ref.ObjectRef reason;

        CancelReasonCheckListener(UnsubscribeDialog dialog,ViewHolder holder,Ref.ObjectRef reason) {
            this.dialog = dialog;
            this.holder = holder;
            this.reason = reason;
        }

        /**
         * checkedId is the checked button's id; a lookup that finds no view leaves the stored
         * reason unchanged.
         */
        @Override
        public final void onCheckedChanged(RadioGroup group, int checkedId) {
            // The label text, not the id, becomes the reason, so later comparisons rely on the
            // labels using the same string resources.
            RadioButton radioButton = (RadioButton)holder.findView(checkedId);
            if (radioButton != null) {
                // Replaces any earlier choice; the holder is shared with ConfirmUnsubscribeAction.
                reason.element = radioButton.getText().toString();
                CustomEditTextView etOtherReason = (CustomEditTextView)holder.findView(IdRes.et_other_cancel_reason);
                if (etOtherReason != null) {
                    // Enabled only for the "other" label. Picking a different reason afterwards
                    // disables the field again, but its text is not cleared.
                    etOtherReason.setEnabled(Intrinsics.areEqual(dialog.activity.getString(StringRes.notification_close_reason_other), (String)reason.element));
                    if (etOtherReason.isEnabled()) {
                        etOtherReason.setBackground(ContextCompat.getDrawable(dialog.activity,DrawableRes.notification_cancel_reason_edit_text_bg));
                    }else {
                        etOtherReason.setBackground(ContextCompat.getDrawable(dialog.activity,DrawableRes.notification_cancel_reason_edit_text_inenable_bg));
                    }
                }
            }
        }
    }
    /**
     * Dismisses the unsubscribe dialog for the cancel button. invoke returns Unit as a Kotlin
     * Function0 must.
     */
    static final class DismissDialogAction extends Lambda implements Function0 {
        final BaseBottomDialog dialogFragment;

        /**
         * Lambda(0) plus Function0 make this usable where the holder expects a no-argument Kotlin
         * function.
         */
        @Override
        public Object invoke() {
            this.dismissDialog();
            return Unit.INSTANCE;
        }

        /**
         * Sends the same event name as CloseDialogAction, so the two buttons cannot be told apart
         * in analytics.
         */
        public final void dismissDialog() {
            AnalyticsTracker.trackEvent("edm_promotion_not_subscribe_dialog_cancel_or_close_click", "NotificationSwitchActivity");
            dialogFragment.dismiss();
        }

        DismissDialogAction(BaseBottomDialog dialogFragment) {
            super(0);
            this.dialogFragment = dialogFragment;
        }
    }

    /**
     * Same behaviour as DismissDialogAction, attached to the dialog's close icon.
     */
    static final class CloseDialogAction extends Lambda implements Function0 {
        final BaseBottomDialog dialogFragment;

        @Override
        public Object invoke() {
            this.dismissDialog();
            return Unit.INSTANCE;
        }

        public final void dismissDialog() {
            AnalyticsTracker.trackEvent("edm_promotion_not_subscribe_dialog_cancel_or_close_click", "NotificationSwitchActivity");
            dialogFragment.dismiss();
        }

        CloseDialogAction(BaseBottomDialog dialogFragment) {
            super(0);
            this.dialogFragment = dialogFragment;
        }
    }

    /**
     * Turns the chosen reason into an upload code, sends the email-promotion "off" update with
     * that code as the extra parameter and closes the dialog.
     */
    static final class ConfirmUnsubscribeAction extends Lambda implements Function0 {
        final UnsubscribeDialog dialog;
        final Ref.ObjectRef reason;
        final Ref.ObjectRef uploadReason;
        final ViewHolder holder;
        final BaseBottomDialog dialogFragment;

        /**
         * Runs on the agree button of the unsubscribe dialog.
         */
        @Override
        public Object invoke() {
            this.confirmUnsubscribe();
            return Unit.INSTANCE;
        }

        /**
         * Maps by comparing the stored label with each reason string resource, so the mapping
         * follows the current locale's labels.
         */
        public final void confirmUnsubscribe() {
            // Null when no radio button was checked.
            String reasonText = (String) reason.element;
            // For example, the "too frequently" label maps to "1", "no interest" to "2", "no
            // subscribe" to "3" and "other" to "4:".
            if (Intrinsics.areEqual(reasonText, dialog.activity.getString(StringRes.notification_close_reason_too_frequently))) {
                uploadReason.element = NotificationSwitchActivity.UNSUBSCRIBE_REASON_1;
            } else if (Intrinsics.areEqual(reasonText, dialog.activity.getString(StringRes.notification_close_reason_no_interest))) {
                uploadReason.element = NotificationSwitchActivity.UNSUBSCRIBE_REASON_2;
            } else if (Intrinsics.areEqual(reasonText, dialog.activity.getString(StringRes.notification_close_reason_no_subscribe))) {
                uploadReason.element = NotificationSwitchActivity.UNSUBSCRIBE_REASON_3;
            }else if (Intrinsics.areEqual(reasonText, dialog.activity.getString(StringRes.notification_close_reason_other))) {
                uploadReason.element = NotificationSwitchActivity.UNSUBSCRIBE_REASON_4;
            } else {
                // A null or unmatched reason falls back to "1", the same code as "too frequently".
                uploadReason.element = NotificationSwitchActivity.UNSUBSCRIBE_REASON_1;
            }
            // Only for "other", and only when the free-text view exists with the expected type,
            // the typed text is appended to the code.
            if (Intrinsics.areEqual(dialog.activity.getString(StringRes.notification_close_reason_other), (String)reason.element) &&
                (holder.findView(IdRes.et_other_cancel_reason) instanceof CustomEditTextView)) {
                // For example, "4:" with the typed text "too many" becomes "4:too many". Adding ""
                // turns the field text into a String.
                uploadReason.element = Intrinsics.stringPlus((String)uploadReason.element ,((CustomEditTextView)holder.findView(IdRes.et_other_cancel_reason)).getText() + "");
            }

            // The value joins the label and the code. Kotlin's stringPlus turns a null label into
            // "null", so an unchosen reason is logged as "null1".
            AnalyticsTracker.trackEventWithParam("edm_promotion_not_subscribe_dialog_confirm_click", "NotificationSwitchActivity", "unsubscribe_reason_" + dialog.item.itemTag, Intrinsics.stringPlus((String)reason.element,(String)uploadReason.element));
            // Always names the email-promotion tag instead of item.itemTag; it is the only row
            // that opens this dialog. The guard may drop this call while another request is
            // running, but the dialog is dismissed either way.
            dialog.activity.updateNotificationSetting(NOTIFICATION_EMAIL_PROMOTION, "notification", "off", "android", (String)uploadReason.element, "account", true);
            dialogFragment.dismiss();
        }

        ConfirmUnsubscribeAction(UnsubscribeDialog dialog,Ref.ObjectRef reason,Ref.ObjectRef uploadReason,ViewHolder holder,BaseBottomDialog dialogFragment) {
            super(0);
            this.dialog = dialog;
            this.reason = reason;
            this.uploadReason = uploadReason;
            this.holder = holder;
            this.dialogFragment = dialogFragment;
        }
    }

    /**
     * Binds the dialog shown when the user turns on email promotion without an email on file:
     * cancel, close, or go to the account page.
     */
    public static final class BindEmailDialog implements ItemConverter {
        final NotificationSwitchActivity activity;

        BindEmailDialog(NotificationSwitchActivity activity) {
            this.activity = activity;
        }

        /**
         * None of the three handlers changes the setting; the user must add an email and toggle
         * again.
         */
        @Override
        public void convertView( final ViewHolder holder,final BaseBottomDialog dialogFragment) {
            // Cancel and close both only dismiss the dialog and send the same event.
            holder.setOnClickListener(IdRes.tv_notification_edm_cancel_btn,new CancelBindEmailAction(dialogFragment));
            holder.setOnClickListener(IdRes.iv_notification_edm_add_email_close, new CloseBindEmailAction(dialogFragment));
            // Opens the account page where an email can be added, then dismisses the dialog.
            holder.setOnClickListener(IdRes.tv_notification_edm_goto_web_account_btn, new GoToAccountAction(this,dialogFragment));
        }
    }

    /**
     * Dismisses the bind-email dialog for its cancel button; invoke returns Unit for Function0.
     */
    static final class CancelBindEmailAction extends Lambda implements Function0 {
        final BaseBottomDialog dialogFragment;

        @Override
        public Object invoke() {
            this.dismissDialog();
            return Unit.INSTANCE;
        }

        public final void dismissDialog() {
            AnalyticsTracker.trackEvent("edm_promotion_bind_email_dialog_cancel_click", "NotificationSwitchActivity");
            dialogFragment.dismiss();
        }

        CancelBindEmailAction(BaseBottomDialog dialogFragment) {
            super(0);
            this.dialogFragment = dialogFragment;
        }
    }

    /**
     * Same event and dismissal as CancelBindEmailAction, for the close icon.
     */
    static final class CloseBindEmailAction extends Lambda implements Function0 {
        final BaseBottomDialog dialogFragment;

        @Override
        public Object invoke() {
            this.dismissDialog();
            return Unit.INSTANCE;
        }

        public final void dismissDialog() {
            AnalyticsTracker.trackEvent("edm_promotion_bind_email_dialog_cancel_click", "NotificationSwitchActivity");
            dialogFragment.dismiss();
        }

        CloseBindEmailAction(BaseBottomDialog dialogFragment) {
            super(0);
            this.dialogFragment = dialogFragment;
        }
    }

    /**
     * Opens either the in-app account screen or the web account page and then closes the dialog.
     */
    static final class GoToAccountAction extends Lambda implements Function0 {
        final BindEmailDialog dialog;
        final BaseBottomDialog dialogFragment;

        @Override
        public Object invoke() {
            this.goToAccount();
            return Unit.INSTANCE;
        }

        /**
         * When the user returns, the stored email flag is not re-read here; it only changes when
         * fetchAccountInfo runs again.
         */
        public final void goToAccount() {
            AnalyticsTracker.trackEvent("edm_promotion_bind_email_dialog_go_click", "NotificationSwitchActivity");
            Intent intent;
            // LocaleUtils decides whether the in-app account activity is used for this locale.
            if (LocaleUtils.shouldUseMiAccount()) {
                intent = new Intent(dialog.activity, MiAccountActivity.class);
                dialog.activity.startActivity(intent);
            } else {
                // Otherwise the account page is opened through a VIEW intent, which lets the
                // system choose a browser.
                String accountUrl = ConnectionHelper.getAccountUrl();
                StringBuilder webAccountBuilder = new StringBuilder(accountUrl);
                AccountManager loginManager = AccountManager.getInstance();
                // The user id is appended as a query string, so "<accountUrl>" with user 123
                // becomes "<accountUrl>?userId=123"; the base URL is assumed to carry no query of
                // its own.
                webAccountBuilder.append("?userId=" + loginManager.getUserId());
                String userUrl = webAccountBuilder.toString();
                intent = new Intent("android.intent.action.VIEW", Uri.parse(userUrl));
                dialog.activity.startActivity(intent);
            }
            // Dismissed on both paths, after the activity has been started.
            dialogFragment.dismiss();
        }

        GoToAccountAction(BindEmailDialog dialog, BaseBottomDialog dialogFragment) {
            super(0);
            this.dialog = dialog;
            this.dialogFragment = dialogFragment;
        }
    }

    /**
     * Binds the policy dialog that must be accepted before email promotion is turned on. It makes
     * one phrase of the text a link to the privacy policy and connects cancel, close and agree.
     */
    public static final class PolicyDialog implements ItemConverter {
        final NotificationSwitchActivity activity;
        final NotificationDataResultResItem item;

        PolicyDialog(NotificationSwitchActivity act, NotificationDataResultResItem res) {
            this.activity = act;
            this.item = res;
        }

        /**
         * Builds the clickable text, sets it into the content view and attaches the three button
         * handlers.
         */
        @Override
        public void convertView( final ViewHolder holder, final  BaseBottomDialog dialogFragment) {
            // The link phrase must occur inside the full text, because buildPolicySpan places the
            // spans where it is found.
            String gotoString = this.activity.getString(StringRes.notification_edm_please_subscribe_first_policy_content_goto);
            final String contentString = activity.getString(StringRes.notification_edm_please_subscribe_first_policy_content);
            SpannableString policyContent = activity.buildPolicySpan(gotoString, contentString);

            // A LinkMovementMethod is needed for a TextView to pass taps to a ClickableSpan;
            // without it the policy link would not respond.
            TextView container = (TextView)holder.findView(IdRes.tv_notification_edm_policy_content);
            if (container != null) {
                container.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // The text is set through the holder after the movement method, on the same view id.
            holder.setSpannableText(IdRes.tv_notification_edm_policy_content, policyContent);
            holder.setOnClickListener(IdRes.tv_notification_edm_cancel_btn,new CancelPolicyAction(dialogFragment));
            holder.setOnClickListener(IdRes.iv_notification_edm_policy_close, new ClosePolicyAction(dialogFragment));
            // Only agree sends the "on" update; cancel and close just dismiss with the same event.
            holder.setOnClickListener(IdRes.tv_notification_edm_agree_btn,  new AgreePolicyAction(this, dialogFragment));
        }
    }


    /**
     * Dismisses the policy dialog for its cancel button; invoke returns Unit for Function0.
     */
    static final class CancelPolicyAction extends Lambda implements Function0 {
        final BaseBottomDialog dialogFragment;

        @Override
        public Object invoke() {
            this.dismissDialog();
            return Unit.INSTANCE;
        }

        public final void dismissDialog() {
            AnalyticsTracker.trackEvent("edm_promotion_policy_dialog_cancel_click", "NotificationSwitchActivity");
            dialogFragment.dismiss();
        }

        CancelPolicyAction(BaseBottomDialog dialogFragment) {
            super(0);
            this.dialogFragment = dialogFragment;
        }
    }

    /**
     * Same event and dismissal as CancelPolicyAction, for the close icon.
     */
    static final class ClosePolicyAction extends Lambda implements Function0 {
        final BaseBottomDialog dialogFragment;

        @Override
        public Object invoke() {
            this.dismissDialog();
            return Unit.INSTANCE;
        }

        public final void dismissDialog() {
            AnalyticsTracker.trackEvent("edm_promotion_policy_dialog_cancel_click", "NotificationSwitchActivity");
            dialogFragment.dismiss();
        }

        ClosePolicyAction(BaseBottomDialog dialogFragment) {
            super(0);
            this.dialogFragment = dialogFragment;
        }
    }

    /**
     * Accepts the policy: logs the agree event, sends the email-promotion "on" update and
     * dismisses the dialog.
     */
    static final class AgreePolicyAction extends Lambda implements Function0 {
        final PolicyDialog dialog;
        final BaseBottomDialog dialogFragment;

        @Override
        public Object invoke() {
            this.agreePolicy();
            return Unit.INSTANCE;
        }

        public final void agreePolicy() {
            // For example, the tag "Email Promotion" gives the parameter "subscribe_Email
            // Promotion".
            String subscribeTag = "subscribe_" + dialog.item.itemTag;
            AnalyticsTracker.trackEventWithParam("edm_promotion_policy_dialog_agree_click", "NotificationSwitchActivity", subscribeTag, "on");
            // As in the unsubscribe flow, the tag is fixed to email promotion and the update is
            // dropped if another request holds the guard.
            dialog.activity.updateNotificationSetting(NOTIFICATION_EMAIL_PROMOTION, "notification", "on", "android", (String)null, "account", true);
            dialogFragment.dismiss();
        }

        AgreePolicyAction(PolicyDialog dialog, BaseBottomDialog dialogFragment) {
            super(0);
            this.dialog = dialog;
            this.dialogFragment = dialogFragment;
        }
    }

    /**
     * Sends one setting change as query parameters, then reloads the list. Null arguments are left
     * out of the URL, and the loading view replaces the list when showLoading is true.
     */
    final void updateNotificationSetting(final String name, final String group,final  String value,final  String clientId,final  String extra,final  String source,final boolean showLoading) {
        // A second tap while a request is in flight is ignored, so that change is never sent.
        if (requesting) {
            return;
        }
        requesting = true;
        if(showLoading) {
            ViewGroup recyclerView = (RecyclerView) _$_findCachedViewById(IdRes.notification_recyclerView);
            recyclerView.setVisibility(View.GONE);
            RelativeLayout loadingView = (EmptyLoadingViewPlus) _$_findCachedViewById(IdRes.loading_view);
            loadingView.setVisibility(View.VISIBLE);
            ((EmptyLoadingViewPlus) _$_findCachedViewById(IdRes.loading_view)).startLoading(false);
        }

        // Parameters are added in the order name, group, value, client, source, extra. For
        // example, turning off row "tagB" gives name=tagB, group=notification, value=off,
        // client=android, source=account, with extra left out because it is null.
        Uri.Builder builder = Uri.parse(ConnectionHelper.getNotificationUpdateUrl()).buildUpon();
        // Uri.Builder encodes each value, so a tag with a space is safe in the query string.
        if (name != null) {
            builder.appendQueryParameter("name", name);
        }

        if (group != null) {
            builder.appendQueryParameter("group", group);
        }

        if (value != null) {
            builder.appendQueryParameter("value", value);
        }

        if (clientId != null) {
            builder.appendQueryParameter("client", clientId);
        }

        if (source != null) {
            builder.appendQueryParameter("source", source);
        }

        if (extra != null) {
            builder.appendQueryParameter("extra", extra);
        }

        // The response body is parsed as NotificationUpdateData but never read; reaching onSuccess
        // alone triggers the refresh.
        ApiCallback httpRequestCallback = new ApiCallback<NotificationUpdateData>() {
            @Override
            public void onFailure(String errorMessage) {
                if (!BaseActivity.isActivityAlive(NotificationSwitchActivity.this)) {
                    return;
                }

                super.onFailure(errorMessage);
                // On failure the error view keeps the retry listener set by initData, so retry
                // reloads the list instead of resending the change.
                if (showLoading) {
                    ((EmptyLoadingViewPlus)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.loading_view)).stopLoading(false);
                    ((EmptyLoadingViewPlus)NotificationSwitchActivity.this._$_findCachedViewById(IdRes.loading_view)).onError(false, BaseResult.ResultStatus.NETWROK_ERROR);
                }

                requesting = false;
            }

            @Override
            public void onSuccess(NotificationUpdateData response) {
                // Must be cleared first; otherwise refreshNotificationData would see the guard set
                // and return without reloading.
                requesting = false;
                // The loader shown above stays up until this refresh succeeds and swaps the list
                // back in.
                refreshNotificationData(true);
            }
        };
        ApiRequest request = new ApiRequest<NotificationUpdateData>(builder.toString(), NotificationUpdateData.class, httpRequestCallback);
        RequestManager.getInstance().add(request);
    }

    /**
     * Compared with itemTag, which bindNotifications takes from the server's map key, to find the
     * email-promotion row.
     */
    public static final String NOTIFICATION_EMAIL_PROMOTION = "Email Promotion";
    /**
     * Codes 1 to 3 are sent alone as the extra parameter.
     */
    public static final String UNSUBSCRIBE_REASON_1 = "1";
    public static final String UNSUBSCRIBE_REASON_2 = "2";
    public static final String UNSUBSCRIBE_REASON_3 = "3";
    /**
     * The trailing colon separates this code from the free text that ConfirmUnsubscribeAction
     * appends.
     */
    public static final String UNSUBSCRIBE_REASON_4 = "4:";

    /**
     * Returns fullStr with the first case-insensitive match of linkKey made a colored, underlined
     * link that opens the privacy policy in WebActivity.
     */
    final SpannableString buildPolicySpan(String linkKey, String fullStr) {
        // Searches from index 0 with ignoreCase true. linkKey must be found: a result of -1 would
        // give a negative span start, which SpannableString rejects.
        int linkStart = StringsKt.indexOf(fullStr,linkKey, 0, true);
        // For example, fullStr "Read the policy here" with linkKey "policy" gives start 9 and end
        // 15.
        int linkEnd = linkStart + linkKey.length();
        // All three spans cover the same range. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
        // typed at either edge would not extend them.
        SpannableString retSpan = new SpannableString(fullStr);
        // The click handler runs only if the TextView uses a LinkMovementMethod, which
        // PolicyDialog sets.
        retSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick( View widget) {
                AnalyticsTracker.trackEvent("edm_switch_policy_click", "NotificationSwitchActivity");
                Intent intent = new Intent(NotificationSwitchActivity.this, WebActivity.class);
                intent.putExtra("url", ConnectionHelper.getPrivacyPolicyUrl());
                NotificationSwitchActivity.this.startActivity(intent);
            }
        }, linkStart, linkEnd, 33);
        // The color is resolved from this activity's resources each time the span is built.
        retSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, ColorRes.notification_switch_policy_color)), linkStart, linkEnd, 33);
        // Underlining is added alongside the color so that the phrase looks like a link.
        retSpan.setSpan(new UnderlineSpan(), linkStart, linkEnd, 33);
        return retSpan;
    }

    /**
     * Holds no members of its own; the constants above are declared directly on the activity.
     */
    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {
        }
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
