/*
 * Shows a list of UserCentralData entries as rows, each with a title, an optional add-email label
 * and a divider under every row except the last. When a row is bound, a click listener is
 * installed that re-reads the entry at that position, records click tracking, and then picks a
 * destination by comparing the entry's title with localized strings from the context. The
 * destination can be the login flow, a fixed activity, an event-bus post, an external view intent,
 * or WebActivity with a URL. The context is used both to look up strings and to start activities,
 * and for login and settings it is cast to BaseActivity or AppCompatActivity. The list is held by
 * reference, so the caller's changes show up in getItemCount and in clicks.
 */
package com.mi.global.shopcomponents.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import account.AccountManager;

import analytics.AnalyticsEvent;
import analytics.AnalyticsTracker;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.StringIds;
import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.activity.AboutAcitvity;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.SettingActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.event.user.UserCentralEntranceEvent;
import com.mi.global.shopcomponents.model.UserCentralData;
import com.mi.global.shopcomponents.util.ShopUtils;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.ArrayList;

import logging.Logger;

import prefs.PreferenceUtil;

import region.RegionConfig;

import tracking.ClickTracker;

public class UserCentralEntranceRecyclerViewAdapter extends RecyclerView.Adapter<UserCentralEntranceRecyclerViewAdapter.EntranceViewHolder> {
    private static final String TAG = "UserCentralEntranceRecyclerViewAdapter";
    private Context context;
    /**
     * Kept as the caller's own list, not a copy; getItemCount, binding and every click read it
     * directly.
     */
    private ArrayList<UserCentralData> items;
    private String source;

    static class EntranceViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.entrance_add_email)
        CamphorTextView addEamilText;
        @BindView(ViewIds.entrance_divider)
        View divider;
        @BindView(ViewIds.entrance_new_tag)
        CamphorTextView newTagTv;
        @BindView(ViewIds.entrance_root)
        RelativeLayout rootView;
        @BindView(ViewIds.entrance_title)
        CamphorTextView titleTv;
        @BindView(ViewIds.entrance_update_icon)
        ImageView updateIv;

        EntranceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public UserCentralEntranceRecyclerViewAdapter(Context context, ArrayList<UserCentralData> items, String source) {
        this.context = context;
        this.items = items;
        this.source = source;
    }

    /**
     * Sends one "click" analytics event whose page class is always "UserCentralFragmentNew". The
     * loc arguments map in order to page id, module id, position, element id, element name and
     * element type. For example, the settings click passes page "34", module "3", position 1,
     * element "4775", name "settings" and type "menu".
     */
    private void trackClick(String loc1, String loc2, int loc3, String loc4, String title, String loc5, String loc6) {
        AnalyticsTracker.Companion.getInstance().track(new AnalyticsEvent.Builder().setEventType("click").setPageId(loc1)
                .setModuleId(loc2).setPosition(loc3).setElementId(loc4)
                .setElementName(loc5).setElementType(loc6).setElementTitle(title)
                .setPageClass("UserCentralFragmentNew").build());
    }

    @Override
    public void onBindViewHolder(final EntranceViewHolder viewHolder, final int position) {
        final UserCentralData item = this.items.get(position);
        // Holders are recycled, so both branches are needed: a holder that last showed the final
        // row would otherwise keep its divider hidden. With 5 items, only position 4 hides it.
        if (position == this.items.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        // With a null or empty title, nothing below runs, so a recycled holder keeps its previous
        // title text and add-email visibility.
        if (!(item.title == null || TextUtils.isEmpty(item.title))) {
            viewHolder.titleTv.setText(item.title);
            if (this.context.getString(StringIds.account_email).equals(item.title)) {
                // The preference defaults to true, so if it was never written the add-email label
                // stays hidden.
                boolean isBindEmail = PreferenceUtil.getBoolean(ShopApp.getInstance(), "pref_key_push_is_bind_email", true);
                // The label shows only when the row's title is the email string, the user is
                // logged in, and the preference is explicitly false.
                if (isBindEmail || !AccountManager.getInstance().isLoggedIn()) {
                    viewHolder.addEamilText.setVisibility(View.GONE);
                } else {
                    viewHolder.addEamilText.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.addEamilText.setVisibility(View.GONE);
            }
        }
        // A new listener replaces the old one on each bind. It captures the bound position and the
        // item from bind time: tracking compares item.title, while navigation uses data, which is
        // re-read from the list at that position when clicked.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCentralData data = UserCentralEntranceRecyclerViewAdapter.this.items.get(position);
                String title = data.title;
                Logger.debug(UserCentralEntranceRecyclerViewAdapter.TAG, "onItemClick:" + title);
                String url = data.url;
                // Every tracking and navigation step below sits inside this null check, so a click
                // with no context does nothing.
                if (UserCentralEntranceRecyclerViewAdapter.this.context != null) {
                    // This tracking chain runs on its own, before navigation, for four titles. A
                    // settings click is therefore also tracked again through trackClick further
                    // down.
                    if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_notifications).equals(item.title)) {
                        ClickTracker.trackClick("account_notification_click", "notifications");
                    } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_retail).equals(item.title)) {
                        ClickTracker.trackClick("account_retail_click", "retail");
                    } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_customer).equals(item.title)) {
                        ClickTracker.trackClick("account_customer_click", "customer");
                    } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_settings).equals(item.title)) {
                        ClickTracker.trackClick("account_settings2_click", "settings");
                    }
                    // The login gate comes before any title check. Any entry flagged login opens
                    // the account flow for a logged-out user, whatever its title, and the cast
                    // means the context must be a BaseActivity.
                    if (!AccountManager.getInstance().isLoggedIn() && data.login) {
                        Logger.debug(UserCentralEntranceRecyclerViewAdapter.TAG, "OnClickLog in");
                        ((BaseActivity) UserCentralEntranceRecyclerViewAdapter.this.context).gotoAccount();
                    } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_about).equals(title)) {
                        Intent intent = new Intent(UserCentralEntranceRecyclerViewAdapter.this.context, AboutAcitvity.class);
                        UserCentralEntranceRecyclerViewAdapter.this.context.startActivity(intent);
                    } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_help).equals(title)) {
                        // For Help, the entry's own url wins, and the shop's help URL is used only
                        // when it is empty.
                        if (TextUtils.isEmpty(url)) {
                            url = ShopUtils.getHelpUrl();
                        }
                        Intent intent2 = new Intent(UserCentralEntranceRecyclerViewAdapter.this.context, WebActivity.class);
                        intent2.putExtra("url", url);
                        UserCentralEntranceRecyclerViewAdapter.this.context.startActivity(intent2);
                    } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_email).equals(title)) {
                        if (!AccountManager.getInstance().isLoggedIn()) {
                            ((BaseActivity) UserCentralEntranceRecyclerViewAdapter.this.context).gotoAccount();
                        } else if (RegionConfig.isEntranceEventEnabled()) {
                            LiveEventBus.get("UserCentralEntranceEvent").post(new UserCentralEntranceEvent());
                        } else {
                            if (TextUtils.isEmpty(url)) {
                                // Fallback URL: the subscription URL with the user id appended as
                                // a query, e.g. id 42 gives the subscription URL followed by
                                // "?userId=42".
                                url = ShopUtils.getEmailSubscriptionUrl() + "?userId=" + AccountManager.getInstance().getUserId();
                            }
                            try {
                                Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                // If no installed activity can handle the view intent, the click
                                // silently does nothing.
                                if (!(UserCentralEntranceRecyclerViewAdapter.this.context == null || intent3.resolveActivity(UserCentralEntranceRecyclerViewAdapter.this.context.getPackageManager()) == null)) {
                                    UserCentralEntranceRecyclerViewAdapter.this.context.startActivity(intent3);
                                }
                            } catch (Exception e) {
                                // Retry with an explicit default-category view intent in a new task
                                Intent intent4 = new Intent("android.intent.action.VIEW");
                                intent4.addCategory("android.intent.category.DEFAULT");
                                intent4.setData(Uri.parse(url));
                                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the activity can
                                // start from a context that is not an activity.
                                intent4.addFlags(268435456);
                                ActivityInfo activityInfo = intent4.resolveActivityInfo(UserCentralEntranceRecyclerViewAdapter.this.context.getPackageManager(), intent4.getFlags());
                                // The fallback starts only an activity that resolves and is
                                // exported, so it will not launch a component that other apps are
                                // not allowed to start.
                                if (!(UserCentralEntranceRecyclerViewAdapter.this.context == null || activityInfo == null || !activityInfo.exported)) {
                                    UserCentralEntranceRecyclerViewAdapter.this.context.startActivity(intent4);
                                }
                            }
                        }
                    } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_settings).equals(title)) {
                        // Tracking fires before the activity check below, so it is recorded even
                        // when no settings screen opens.
                        UserCentralEntranceRecyclerViewAdapter.this.trackClick("34", "3", 1, "4775", title, "settings", "menu");
                        Intent intent5 = new Intent(UserCentralEntranceRecyclerViewAdapter.this.context, SettingActivity.class);
                        // Only an AppCompatActivity context opens settings. The result comes back
                        // to that activity with request code 15, and any other context opens
                        // nothing.
                        if (UserCentralEntranceRecyclerViewAdapter.this.context instanceof AppCompatActivity) {
                            ((AppCompatActivity) UserCentralEntranceRecyclerViewAdapter.this.context).startActivityForResult(intent5, 15);
                        }
                    } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_terms).equals(title)) {
                        // Terms follows the same rule as Help: entry url first, then the shop's
                        // terms URL.
                        if (TextUtils.isEmpty(url)) {
                            url = ShopUtils.getTermsUrl();
                        }
                        Intent intent6 = new Intent(UserCentralEntranceRecyclerViewAdapter.this.context, WebActivity.class);
                        intent6.putExtra("url", url);
                        UserCentralEntranceRecyclerViewAdapter.this.context.startActivity(intent6);
                    } else {
                        // FAQ follows the same rule: entry url first, then the shop's FAQ URL.
                        if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_faq).equals(title)) {
                            if (TextUtils.isEmpty(url)) {
                                url = ShopUtils.getFaqUrl();
                            }
                            Intent intent7 = new Intent(UserCentralEntranceRecyclerViewAdapter.this.context, WebActivity.class);
                            intent7.putExtra("url", url);
                            UserCentralEntranceRecyclerViewAdapter.this.context.startActivity(intent7);
                        } else {
                            // Clicking gift card writes false to its preference and hides the
                            // new-tag label at once. onBindViewHolder never sets newTagTv, so this
                            // is the only place in the adapter that changes it.
                            if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_gift_card).equals(title)) {
                                PreferenceUtil.putBoolean(UserCentralEntranceRecyclerViewAdapter.this.context, "pref_key_user_gift_card", false);
                                viewHolder.newTagTv.setVisibility(View.GONE);
                            }
                            // These two chains only set a default URL by title; they are separate,
                            // so a title can match one in each.
                            if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_orders).equals(title)) {
                                url = ShopUtils.getOrdersUrl();
                            } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_coupons).equals(title)) {
                                url = ShopUtils.getCouponsUrl();
                            } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_reviews).equals(title)) {
                                url = ShopUtils.getReviewsUrl();
                            }
                            if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_addresses).equals(title)) {
                                url = ShopUtils.getAddressesUrl();
                            } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_notifications).equals(title)) {
                                url = ShopUtils.getNotificationsUrl();
                            } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_wishlist).equals(title)) {
                                url = ShopUtils.getWishlistUrl();
                            } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_cards).equals(title)) {
                                url = ShopUtils.getCardsUrl();
                            } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_points).equals(title)) {
                                url = ShopUtils.getPointsUrl();
                            } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_exchange).equals(title)) {
                                url = ShopUtils.getExchangeUrl();
                            } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_feedback).equals(title)) {
                                url = ShopUtils.getFeedbackUrl();
                            } else if (UserCentralEntranceRecyclerViewAdapter.this.context.getString(StringIds.account_support).equals(title)) {
                                url = ShopUtils.getHelpUrl();
                            }
                            // The entry's own url overrides any default picked above. Example:
                            // Orders with an empty data.url opens the orders URL, while Orders
                            // with a set data.url opens that url.
                            if (!TextUtils.isEmpty(data.url)) {
                                url = data.url;
                            }
                            // A title that matches no default and has an empty data.url opens
                            // nothing.
                            if (!TextUtils.isEmpty(url)) {
                                Intent intent8 = new Intent(UserCentralEntranceRecyclerViewAdapter.this.context, WebActivity.class);
                                intent8.putExtra("url", url);
                                UserCentralEntranceRecyclerViewAdapter.this.context.startActivity(intent8);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public EntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself. The
        // parent is passed only so the row's layout params are resolved.
        return new EntranceViewHolder(LayoutInflater.from(this.context).inflate(LayoutIds.item_user_central_entrance, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
