/*
 * Builds the settings list and routes taps on it to screens or actions. initView first calls
 * buildSocialLinks, which turns SyncModel's entrance list into a map from name to links. That map
 * decides which social rows appear and also supplies the URLs they open. onItemClick dispatches by
 * matching the tapped row's title against string resources, and each social row tries the
 * installed app before a web fallback. Region and about are started for a result, and an OK from
 * either is passed on to this screen's caller before it finishes.
 */
package com.mi.global.shop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.log.Logger;
import com.mi.global.shop.R;
import com.mi.global.shop.ShopApp;
import com.mi.global.shop.adapter.UserCentralAdapter2;
import com.mi.global.shop.datasaver.DataSaverManager;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.global.shop.locale.SwitchRegionAcitivty;
import com.mi.global.shop.model.SyncModel;
import com.mi.global.shop.model.UserCentralData;
import com.mi.global.shop.newmodel.sync.SocialMediaEntrance;
import com.mi.global.shop.user.FeedbackActivity;
import com.mi.global.shop.util.AesHelper;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.widget.BaseListView;
import com.mi.global.shop.widget.SlidingButton;
import com.mi.global.shop.xmsf.account.AccountManager;
import com.mi.util.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so nothing may touch it before that call.
     */
    @BindView(R.id.lv_setting)
    BaseListView lvSetting;

    /**
     * Rows in display order. The same list is handed to the adapter, and onItemClick indexes it by
     * tapped position, so both must stay in step.
     */
    private ArrayList<UserCentralData> userCentralItems = new ArrayList<>(5);
    private UserCentralAdapter2 settingAdapter;
    /**
     * Lower-cased media name mapped to a two-element list: index 0 holds the app URL, index 1 the
     * web URL.
     */
    private Map<String, List<String>> socialMediaLinks = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.setting_activity);
        // Binding must come before initView, which sets the adapter on lvSetting.
        ButterKnife.bind(this);
        setTitle(getString(R.string.usercentral_fragment_listitem_setting_title_setting_text));
        mBackView.setVisibility(View.VISIBLE);
        findViewById(R.id.title_bar_cart_view).setVisibility(View.INVISIBLE);

        initView();
    }

    public void initView() {
        // Must run first, because each social row below is added only when its name is a key in
        // socialMediaLinks.
        buildSocialLinks();
        //主动添加的header
        userCentralItems.add(new UserCentralData(getString(R.string.usercentral_fragment_listitem_setting_title_setting_text), 0));

        // The toggle row starts from the state currently stored by DataSaverManager.
        boolean isOn = DataSaverManager.isEnabled();
        UserCentralData dataSaver = UserCentralData.initSettingData(getString(R.string.settting_data_saver), getString(R.string.settting_data_saver_description), isOn);
        userCentralItems.add(dataSaver);

        //主动添加的切换国家条目
        UserCentralData changeRegion = new UserCentralData(getString(R.string.switch_region_label), 1);
        // The description carries inline font markup that colours the current region name grey;
        // the about and feedback rows below use the same wrapping.
        changeRegion.mDescription = "<font color=#999999>" + LocaleUtil.getCurrentRegionName() + "</font>";
        userCentralItems.add(changeRegion);

        UserCentralData permissionData=new UserCentralData(getString(R.string.settings_permission_manage),1);
        userCentralItems.add(permissionData);

        //主动添加的版本条目
        UserCentralData aboutData = new UserCentralData(getString(R.string.about), 1);
        // With an empty version string the about row shows no description; otherwise the version
        // appears prefixed with "V".
        if (!android.text.TextUtils.isEmpty(Device.APP_VERSION_STRING)) {
            aboutData.mDescription = "<font color=#999999>" + "V" + Device.APP_VERSION_STRING + "</font>";
        }
        Logger.d("SettingActivity", "APP_VERSION_STRING:" + Device.APP_VERSION_STRING);
        userCentralItems.add(aboutData);

        UserCentralData feedbackData = new UserCentralData(getString(R.string.feedback), 1);
        feedbackData.mDescription = "<font color=#999999>" + getString(R.string.user_feedback_subtitle) + "</font>";
        userCentralItems.add(feedbackData);

        if (socialMediaLinks.containsKey("facebook")) {
            userCentralItems.add(new UserCentralData(getString(R.string.account_my_facebook), 1));
        }
        // The Twitter row also needs LocaleUtil to report it neither blocked nor hidden. YouTube
        // checks only blocked, and Facebook and Instagram need only a map entry.
        if (socialMediaLinks.containsKey("twitter") && !LocaleUtil.isTwitterBlocked() && !LocaleUtil.isTwitterHidden()) {
            userCentralItems.add(new UserCentralData(getString(R.string.account_my_twitter), 1));
        }
        if (socialMediaLinks.containsKey("youtube") && !LocaleUtil.isYoutubeBlocked()) {
            userCentralItems.add(new UserCentralData(getString(R.string.account_my_youtube), 1));
        }
        if (socialMediaLinks.containsKey("instagram")) {
            userCentralItems.add(new UserCentralData(getString(R.string.account_my_instagram), 1));
        }

        // The notification preferences row needs synced data with switchInfo present and edmSwitch
        // on.
        if ((SyncModel.data != null && SyncModel.data.switchInfo != null)
                && SyncModel.data.switchInfo.edmSwitch) {
            UserCentralData pushSettingData = new UserCentralData(getString(R.string.notification_preferences), 1);
            userCentralItems.add(pushSettingData);
        }

        settingAdapter = new UserCentralAdapter2(this);
        settingAdapter.setData(userCentralItems);
        lvSetting.setAdapter(settingAdapter);
        lvSetting.setOnItemClickListener(this);
    }

    private void buildSocialLinks() {
        // SyncModel.data may not be loaded yet; then, as with a null entrance list, no links are added.
        List<SocialMediaEntrance> links = SyncModel.data == null ? null : SyncModel.data.socialMediaEntrance;
        if (links == null) {
            return;
        }
        for (int i = 0; i < links.size(); i++) {
            SocialMediaEntrance item = links.get(i);
            // Each entrance produces exactly [appURL, webURL], which satisfies the size check in
            // the open*App methods and the fallback branches.
            List<String> links2 = new ArrayList<>();
            links2.add(item.appURL);
            links2.add(item.webURL);
            // Lower-casing with Locale.ENGLISH keeps the "facebook"-style keys independent of
            // device locale. A repeated media name replaces the earlier entry.
            socialMediaLinks.put(item.mediaName.toLowerCase(Locale.ENGLISH), links2);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are told apart by title rather than position, because the set of rows varies with
        // sync data and region. Two rows with identical text would both go to the first matching
        // branch.
        UserCentralData centralData = userCentralItems.get(position);
        String title = centralData.title;
        Logger.d("SettingActivity", "onItemClick:" + title);

        if (getString(R.string.about).equals(title)) {
            Intent intent = new Intent(this, AboutAcitvity.class);
            startActivityForResult(intent, 30);
        } else if (getString(R.string.account_my_twitter).equals(title)) {
            TrackUtils.trackEvent("click_twitter_all", "SettingActivity");
            // If the app opened, the method returns and the second tracking event is skipped.
            // Otherwise the web URL at index 1 is opened, and nothing opens if no activity can
            // handle it; the other three social branches work the same way.
            if (openTwitterApp()) {
                return;
            }
            List<String> list1 = socialMediaLinks.get("twitter");
            if (list1 != null && list1.size() > 1) {
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.VIEW");
                intent2.setData(Uri.parse(list1.get(1)));
                // Without this check, startActivity would throw ActivityNotFoundException when no
                // installed activity can view the URL.
                if (intent2.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent2);
                }
            }
            TrackUtils.trackEvent("click_twitter", "SettingActivity");
        } else if (getString(R.string.account_my_facebook).equals(title)) {
            TrackUtils.trackEvent("click_facebook_all", "SettingActivity");
            if (openFacebookApp()) {
                return;
            }
            List<String> list1 = socialMediaLinks.get("facebook");
            if (list1 != null && list1.size() > 1) {
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.VIEW");
                intent2.setData(Uri.parse(list1.get(1)));
                if (intent2.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent2);
                }
            }
            TrackUtils.trackEvent("click_facebook", "SettingActivity");
        } else if (getString(R.string.account_my_youtube).equals(title)) {
            TrackUtils.trackEvent("click_youtube_all", "SettingActivity");
            if (openYoutubeApp()) {
                return;
            }
            List<String> list1 = socialMediaLinks.get("youtube");
            if (list1 != null && list1.size() > 1) {
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.VIEW");
                intent2.setData(Uri.parse(list1.get(1)));
                if (intent2.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent2);
                }
            }
            TrackUtils.trackEvent("click_youtube", "SettingActivity");
        } else if (getString(R.string.account_my_instagram).equals(title)) {
            TrackUtils.trackEvent("click_instagram_all", "SettingActivity");
            if (openInstagramApp()) {
                return;
            }
            List<String> list1 = socialMediaLinks.get("instagram");
            if (list1 != null && list1.size() > 1) {
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.VIEW");
                intent2.setData(Uri.parse(list1.get(1)));
                if (intent2.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent2);
                }
            }
            TrackUtils.trackEvent("click_instagram", "SettingActivity");
        } else if (getString(R.string.account_my_push_manager).equals(title)) {
            Intent intent = new Intent(this, PushManagerActivity.class);
            startActivity(intent);
        } else if (getString(R.string.feedback).equals(title)) {
            Intent intent = new Intent(this, FeedbackActivity.class);
            startActivity(intent);
        } else if (getString(R.string.settting_data_saver).equals(title)) {
            // Flips the switch inside the tapped row and stores the value in the row's model so a
            // rebind keeps it. It then persists the value through DataSaverManager.
            SlidingButton btn = view.findViewById(R.id.data_saver_switch);
            boolean isEnabled = !btn.isChecked();
            btn.setChecked(isEnabled);
            centralData.mIsEnabled = isEnabled;
            DataSaverManager.setEnabled(isEnabled);
        } else if (getString(R.string.switch_region_label).equals(title)) {
            Intent intent = new Intent(this, SwitchRegionAcitivty.class);
            // Request code 15 is handled in onActivityResult.
            startActivityForResult(intent, 15);
        }
        else if (getString(R.string.settings_permission_manage).equals(title)) {
            Intent intent = new Intent(this, PermissionManageActivity.class);
            startActivity(intent);
        }
        else if (this.getString(R.string.notification_preferences).equals(title)) {
            // Logged-out users go to the account flow instead. Before opening the screen, the
            // first-click flag is stored as false.
            if (AccountManager.getInstance().isLoggedIn()) {
                TrackUtils.trackEvent("edm_notification_entrance_click", SettingActivity.class.getSimpleName());
                AesHelper.PrefUtil.setBooleanPref(ShopApp.getInstance(), "pref_key_push_is_first_click_notification", false);
                Intent i = new Intent(this, NotificationSwitchActivity.class);
                startActivity(i);
            } else {
                gotoAccount();
            }
        }
    }

    /**
     * Returns true only when the package is installed and its app URL was started. getPackageInfo
     * throws NameNotFoundException for a missing package, and the catch turns that into false so
     * the caller falls back to the web URL.
     */
    private boolean openFacebookApp() {
        try {
            getPackageManager().getPackageInfo("com.facebook.katana", 0);
            List<String> list1 = socialMediaLinks.get("facebook");
            if (list1 == null || list1.size() <= 1) {
                return false;
            }
            Uri uri = Uri.parse(list1.get(0));
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
            facebookIntent.setPackage("com.facebook.katana");
            // This launcher is the only one of the four that starts the app in a new task, and the
            // only one that catches Throwable rather than Exception.
            facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(facebookIntent);
        } catch (Throwable throwable) {
            return false;
        }
        return true;
    }

    /**
     * Same install check and app-URL launch as openFacebookApp, using the "twitter" map entry.
     */
    private boolean openTwitterApp() {
        try {
            getPackageManager().getPackageInfo("com.twitter.android", 0);
            List<String> list1 = socialMediaLinks.get("twitter");
            if (list1 == null || list1.size() <= 1) {
                return false;
            }

            Uri uri = Uri.parse(list1.get(0));
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
            facebookIntent.setPackage("com.twitter.android");
            startActivity(facebookIntent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Same pattern, using the "instagram" map entry.
     */
    private boolean openInstagramApp() {
        try {
            getPackageManager().getPackageInfo("com.instagram.android", 0);
            List<String> list1 = socialMediaLinks.get("instagram");
            if (list1 == null || list1.size() <= 1) {
                return false;
            }

            Uri uri = Uri.parse(list1.get(0));
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
            facebookIntent.setPackage("com.instagram.android");
            startActivity(facebookIntent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Same pattern, using the "youtube" map entry.
     */
    private boolean openYoutubeApp() {
        try {
            getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            List<String> list1 = socialMediaLinks.get("youtube");
            if (list1 == null || list1.size() <= 1) {
                return false;
            }

            Uri uri = Uri.parse(list1.get(0));
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
            facebookIntent.setPackage("com.google.android.youtube");
            startActivity(facebookIntent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 15 is the region switch. On OK this screen returns RESULT_OK with changeRegion=1
        // and finishes; a cancel keeps it open.
        if (requestCode == 15) {
            if (resultCode == RESULT_CANCELED) {

            } else if (resultCode == RESULT_OK) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("changeRegion", 1);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }else if(requestCode == 30) {
            // Code 30 is the about screen. Its OK is passed on as cancelAgreePrivacy=1 and this
            // screen finishes; a cancel keeps it open.
            if(resultCode == RESULT_CANCELED) {

            } else if (resultCode == RESULT_OK) {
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
