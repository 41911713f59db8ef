/*
 * Builds a settings screen as a list of UserCentralData rows and handles taps on them by comparing
 * each row's title with localized strings. onCreate binds the view, then initView fills
 * socialMediaLinks from SyncModel.data before adding rows, so a social-media row appears only when
 * its link entry exists. A social-media tap first tries the installed app with the entry's first
 * link, then falls back to a generic VIEW intent on its second link. Logout goes through a
 * confirmation dialog, and an OK result from the about screen also finishes this activity.
 */
package com.mi.global.shopcomponents.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.locale.SwitchRegionAcitivty;
import com.mi.global.shopcomponents.StringIds;
import com.mi.global.shopcomponents.model.SyncModel;
import com.mi.global.shopcomponents.model.UserCentralData;
import com.mi.global.shopcomponents.newmodel.sync.SocialMediaEntrance;
import com.mi.global.user.ui.FeedBackActivity;
import com.mi.global.shopcomponents.widget.BaseListView;
import com.mi.global.shopcomponents.widget.SlidingButton;
import com.mi.util.Device;

import ai.CustomDialog;

import df.Analytics;
import df.EventData;

import hj.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kg.PushSettings;

import rh.EventTracker;

import sj.SharedPrefs;

import ue.SettingAdapter;

import qi.AccountManager;

import ug.RegionConfig;

@Deprecated
public class SettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(ViewIds.lv_setting)
    BaseListView lvSetting;
    private SettingAdapter adapter;

    /**
     * Rows in display order. onItemClick reads this list by the clicked position, so it must hold
     * exactly what the adapter shows, in the same order. The capacity of 5 only sizes the initial
     * storage.
     */
    private ArrayList<UserCentralData> userCentralDataList = new ArrayList<>(5);
    /**
     * Keyed by the lowercased media name. Each value holds [appURL, webURL]: index 0 is used for
     * in-app launches and index 1 for the fallback.
     */
    private Map<String, List<String>> socialMediaLinks = new HashMap<>();

    public SettingActivity() {
    }

    /**
     * Leaves the map empty when sync data or its entrance list is null, so initView then adds no
     * social rows. Lowercasing makes the keys match the literals used elsewhere, for example
     * "YouTube" becomes "youtube". A later entry with the same lowercased name replaces the
     * earlier one.
     */
    private void initSocialMediaLinks() {
        if (SyncModel.data == null) {
            return;
        }
        List<SocialMediaEntrance> socialMediaEntranceList = SyncModel.data.socialMediaEntrance;
        if (socialMediaEntranceList == null) {
            return;
        }
        for (int i = 0; i < socialMediaEntranceList.size(); i++) {
            SocialMediaEntrance socialMediaEntrance = socialMediaEntranceList.get(i);
            List<String> strings = new ArrayList<>();
            strings.add(socialMediaEntrance.appURL);
            strings.add(socialMediaEntrance.webURL);
            String key = socialMediaEntrance.mediaName.toLowerCase();
            socialMediaLinks.put(key, strings);
        }
    }

    private static void onDialogCancel(View view) {
    }

    /**
     * Runs from the dialog's positive button. It logs out through AccountManager, then hands
     * RESULT_OK with an empty intent back to the caller and closes this screen.
     */
    private void onLogoutClick(View view) {
        AccountManager.getInstance().logout();
        onLogoutDone();
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onLogoutDone() {
    }

    /**
     * Returns true only when getPackageInfo finds the package (it throws when the package is
     * missing, and the catch turns that into false) and the link pair has at least two entries. It
     * then launches the index-0 URL restricted to that package. A false result makes onItemClick
     * use the web link instead. Of the four launch helpers, only this one adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private boolean openFacebookApp() {
        try {
            getPackageManager().getPackageInfo("com.facebook.katana", 0);
            List<String> facebookLinks = socialMediaLinks.get("facebook");
            if ((facebookLinks != null) && (facebookLinks.size() > 1)) {
                String url = facebookLinks.get(0);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.facebook.katana");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Same check-then-launch steps as openFacebookApp, using the "instagram" key and package,
     * without the new-task flag.
     */
    private boolean openInstagramApp() {
        try {
            getPackageManager().getPackageInfo("com.instagram.android", 0);
            List<String> facebookLinks = socialMediaLinks.get("instagram");
            if ((facebookLinks != null) && (facebookLinks.size() > 1)) {
                String url = facebookLinks.get(0);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.instagram.android");
                startActivity(intent);
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Same pattern for the "twitter" key; a false result sends onItemClick to the index-1 link.
     */
    private boolean openTwitterApp() {
        try {
            getPackageManager().getPackageInfo("com.twitter.android", 0);
            List<String> facebookLinks = socialMediaLinks.get("twitter");
            if ((facebookLinks != null) && (facebookLinks.size() > 1)) {
                String url = facebookLinks.get(0);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.twitter.android");
                startActivity(intent);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Same pattern for the "youtube" key and package.
     */
    private boolean openYoutubeApp() {
        try {
            getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            List<String> youtubeLinks = socialMediaLinks.get("youtube");
            if ((youtubeLinks != null) && (youtubeLinks.size() > 1)) {
                String url = youtubeLinks.get(0);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.google.android.youtube");
                startActivity(intent);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Builds a "click" event with a fixed page name, passes every argument through unchanged, and
     * hands the event to the Analytics tracker singleton.
     */
    private void trackClickEvent(String category, String utmSource, int index, String itemId, String itemName, String link, String position) {
        EventData eventData = new EventData.Builder()
                .action("click")
                .category(category)
                .subCategory(utmSource)
                .index(index)
                .itemId(itemId)
                .link(link)
                .position(position)
                .itemName(itemName)
                .page("SettingAcitvity").build();
        Analytics.Tracker.getInstance().track(eventData);
    }

    public void initView() {
        // Must run before the social rows below, because their presence is decided by containsKey
        // on the map this call fills.
        initSocialMediaLinks();

        userCentralDataList.add(new UserCentralData(getString(StringIds.main_setting), 0));
        // The switch's initial state is read from PushSettings, so it shows the stored setting
        // each time the screen is built.
        boolean severPushEnabled = PushSettings.isEnabled();
        UserCentralData setting_push_switch = UserCentralData.initSettingData(getString(StringIds.setting_push_switch),
                getString(StringIds.setting_push_switch_description), severPushEnabled);
        userCentralDataList.add(setting_push_switch);

        UserCentralData setting_selete_country = new UserCentralData(getString(StringIds.country_region), 1);
        // Descriptions are stored as font-tag markup strings rather than plain text; the region
        // name is wrapped this way.
        String settingCountryTitle = "<font color=#999999>" + RegionConfig.getRegionName() + "</font>";
        setting_selete_country.mDescription = settingCountryTitle;
        userCentralDataList.add(setting_selete_country);

        UserCentralData permissionManage = new UserCentralData(getString(StringIds.permission_manager_title), 1);
        userCentralDataList.add(permissionManage);

        UserCentralData setting_about = new UserCentralData(getString(StringIds.about), 1);
        // The version description is set only for a non-empty version string; for example "1.2.3"
        // becomes "V1.2.3" inside the markup. Otherwise the row has no description.
        if (!TextUtils.isEmpty(Device.APP_VERSION_STRING)) {
            String version = "<font color=#999999>V" + Device.APP_VERSION_STRING + "</font>";
            setting_about.mDescription = version;
        }
        AppLog.d("SettingActivity", "APP_VERSION_STRING:" + Device.APP_VERSION_STRING);
        userCentralDataList.add(setting_about);

        UserCentralData feedBack = new UserCentralData(getString(StringIds.feedback), 1);
        String setting_feedback = "<font color=#999999>" + getString(StringIds.mi_our_customer_services) + "</font>";
        feedBack.mDescription = setting_feedback;
        userCentralDataList.add(feedBack);
// social media
        if (socialMediaLinks.containsKey("facebook")) {
            userCentralDataList.add(new UserCentralData(getString(StringIds.settings_facebook), 1));
        }

        // The Twitter row also needs both RegionConfig flags to be false; the YouTube row below
        // checks only its hidden flag.
        if (socialMediaLinks.containsKey("twitter") && !RegionConfig.isTwitterHidden() && !RegionConfig.isTwitterRestricted()) {
            userCentralDataList.add(new UserCentralData(getString(StringIds.settings_twitter), 1));
        }

        if (socialMediaLinks.containsKey("youtube") && !RegionConfig.isYoutubeHidden()) {
            userCentralDataList.add(new UserCentralData(getString(StringIds.settings_youtube), 1));
        }

        if (socialMediaLinks.containsKey("instagram")) {
            userCentralDataList.add(new UserCentralData(getString(StringIds.settings_instagram), 1));
        }
        // The null checks let the screen build before sync data has loaded; the row is then simply
        // left out.
        if (SyncModel.data != null && SyncModel.data.switchInfo != null && SyncModel.data.switchInfo.edmSwitch) {
            UserCentralData edm_notification_switch = new UserCentralData(getString(StringIds.edm_notification_switch_title), 1);
            userCentralDataList.add(edm_notification_switch);
        }
        // The logout row needs both a logged-in state and a non-empty user id.
        if (AccountManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                UserCentralData logout = new UserCentralData(getString(StringIds.sing_out), 10);
                userCentralDataList.add(logout);
            }
        }
        // The adapter receives this same list, which keeps click positions and list indexes
        // aligned.
        adapter = new SettingAdapter(this);
        adapter.updateData(userCentralDataList);
        lvSetting.setAdapter(adapter);
        lvSetting.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 30, the about screen started in onItemClick, is handled. On RESULT_OK
        // this screen also closes and passes cancelAgreePrivacy=1 to its own caller. Results for
        // request code 15, the region picker, are ignored.
        if (requestCode == 30) {
            if (resultCode != RESULT_CANCELED) {
                if (resultCode == RESULT_OK) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra("cancelAgreePrivacy", 1);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up lv_setting inside
        // it. initView runs last because it uses lvSetting.
        setCustomContentView(LayoutIds.activity_setting_operate);
        ButterKnife.bind(this);
        setTitle(getString(StringIds.main_setting));
        mBackView.setVisibility(View.VISIBLE);
        findViewById(ViewIds.right_button).setVisibility(View.INVISIBLE);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are dispatched by title text, not by position or row type. Two rows with the same
        // localized title would both go to the first matching branch.
        UserCentralData userCentralData = userCentralDataList.get(position);
        String strTitle = userCentralData.title;
        AppLog.d("SettingActivity", "onItemClick:" + strTitle);
// about mistore
        if (getString(StringIds.about).equals(strTitle)) {
            String category = "50";
            String utmSource = "1";
            int index = 1;
            String itemId = "4794";
            String itemName = getString(StringIds.about);
            String link = "about_mi_store";
            String position1 = "menu";
            // Sends fixed tracking values, then opens the about screen with request code 30 so
            // that its result reaches onActivityResult.
            trackClickEvent(category, utmSource, index, itemId, itemName, link, position1);
// about_detail
            Intent intent = new Intent(this, AboutAcitvity.class);
            startActivityForResult(intent, 30);
        } else if (getString(StringIds.settings_twitter).equals(strTitle)) {
// click_twitter_all
            EventTracker.trackEvent("click_twitter_all", "SettingActivity");
            // A successful app launch returns early, so "click_twitter" is tracked only on the
            // fallback path, while "click_twitter_all" is tracked on every tap.
            if (openTwitterApp()) {
                return;
            }
            List<String> twitterUrls = socialMediaLinks.get("twitter");
            if ((twitterUrls != null) && (twitterUrls.size() > 1)) {
                Intent i = new Intent();
                i.setAction("android.intent.action.VIEW");
                // The fallback opens webURL at index 1. The resolveActivity check skips
                // startActivity when nothing can handle the URI, but the event below is still
                // tracked.
                i.setData(Uri.parse(twitterUrls.get(1)));
                ComponentName cn = i.resolveActivity(getPackageManager());
                if (cn != null) {
                    startActivity(i);
                }
            }
// click_twitter
            EventTracker.trackEvent("click_twitter", "SettingActivity");
        } else if (getString(StringIds.settings_facebook).equals(strTitle)) {
// click_facebook_all
            EventTracker.trackEvent("click_facebook_all", "SettingActivity");
            // Same flow as the Twitter branch: app first, then the web link, with the second event
            // sent only on fallback.
            if (openFacebookApp()) {
                return;
            }
// fb urls
            List<String> fbUrls = socialMediaLinks.get("facebook");
            if ((fbUrls != null) && (fbUrls.size() > 1)) {
                Intent i = new Intent();
                i.setAction("android.intent.action.VIEW");
                i.setData(Uri.parse(fbUrls.get(1)));
                ComponentName cn = i.resolveActivity(getPackageManager());
                if (cn != null) {
                    startActivity(i);
                }
            }
//      click_facebook
            EventTracker.trackEvent("click_facebook", "SettingActivity");
        } else if (getString(StringIds.settings_youtube).equals(strTitle)) {
// click_youtube_all
            EventTracker.trackEvent("click_youtube_all", "SettingActivity");
            // Same app-then-web flow for YouTube.
            if (openYoutubeApp()) {
                return;
            }
// youtube urls
            List<String> youtubeUrls = socialMediaLinks.get("youtube");
            if ((youtubeUrls != null) && (youtubeUrls.size() > 1)) {
                Intent i = new Intent();
                i.setAction("android.intent.action.VIEW");
                i.setData(Uri.parse(youtubeUrls.get(1)));
                ComponentName cn = i.resolveActivity(getPackageManager());
                if (cn != null) {
                    startActivity(i);
                }
            }
// click_youtube
            EventTracker.trackEvent("click_youtube", "SettingActivity");
        } else if (getString(StringIds.settings_instagram).equals(strTitle)) {
// click_instagram_all
            EventTracker.trackEvent("click_instagram_all", "SettingActivity");
            // Same app-then-web flow for Instagram.
            if (openInstagramApp()) {
                return;
            }
// Instagram urls
            List<String> instagramUrls = socialMediaLinks.get("instagram");
            if ((instagramUrls != null) && (instagramUrls.size() > 1)) {
                Intent i = new Intent();
                i.setAction("android.intent.action.VIEW");
                i.setData(Uri.parse(instagramUrls.get(1)));
                ComponentName cn = i.resolveActivity(getPackageManager());
                if (cn != null) {
                    startActivity(i);
                }
            }
// click_instagram
            EventTracker.trackEvent("click_instagram", "SettingActivity");
        } else if (getString(StringIds.feedback).equals(strTitle)) {
            Intent intent = new Intent(this, FeedBackActivity.class);
            startActivity(intent);
        } else if (getString(StringIds.setting_push_switch).equals(strTitle)) {
            // The switch is looked up inside the clicked row's view. Its new state is written to
            // the view, to the row data (so the next adapter bind shows it), and to PushSettings.
            SlidingButton cb_setting_sliding_button = (SlidingButton) view.findViewById(ViewIds.cb_setting_sliding_button);
            boolean toBeChecked = !cb_setting_sliding_button.isChecked();
            cb_setting_sliding_button.setChecked(toBeChecked);
            userCentralData.mIsEnabled = toBeChecked;
// enable/disable push
            PushSettings.setEnabled(toBeChecked);
        } else if (getString(StringIds.country_region).equals(strTitle)) {
            Intent selectCountry = new Intent(this, SwitchRegionAcitivty.class);
            // Started for result with request code 15, which onActivityResult does not act on.
            startActivityForResult(selectCountry, 15);
        } else if (getString(StringIds.permission_manager_title).equals(strTitle)) {
            Intent selectCountry = new Intent(this, PermissionManageActivity.class);
            startActivity(selectCountry);
        } else if (getString(StringIds.edm_notification_switch_title).equals(strTitle)) {
            // A logged-out user is sent to the account flow instead. For a logged-in user, the
            // first-click preference is set to false before the notification screen opens.
            if (!AccountManager.getInstance().isLogin()) {
                gotoAccount();
                return;
            }
            EventTracker.trackEvent("edm_notification_entrance_click", "SettingActivity");
            SharedPrefs.putBoolean(ShopApp.getInstance(), "pref_key_push_is_first_click_notification", false);
            Intent edmNotificationSwitchIntent = new Intent(this, NotificationSwitchActivity.class);
            startActivity(edmNotificationSwitchIntent);
        } else if (getString(StringIds.sing_out).equals(strTitle)) {
            String debugTitle = getString(StringIds.logout_do_you_want_to_log_out);
            AppLog.d("SettingActivity", "OnClickLog out");
            // The dialog cannot be cancelled by tapping outside it, so the user must choose. OK
            // runs onLogoutClick; Cancel runs the empty onDialogCancel and just closes the dialog.
            CustomDialog dialog = new CustomDialog.Builder(this)
                    .setContentLayout(LayoutIds.common_dialog_content)
                    .setMessage(debugTitle)
                    .setMessageGravity(1)
                    .setPositiveText(getString(StringIds.ok))
                    .setPositiveListener(view1 -> onLogoutClick(view1))
                    .setNegativeText(getString(StringIds.cancel))
                    .setNegativeListener(view1 -> onDialogCancel(view1))
                    .setMessageTextSize(14.0F)
                    .setCancelable(false)
                    .create();
            dialog.showDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including when returning from the sub-screens started above, so
        // each return counts as another page view.
        trackPageViewEvent("50", "4793");
    }
}
