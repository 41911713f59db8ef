/*
 * Feeds a ViewPager from a caller-supplied fragment list and builds the matching tab header views.
 * initTabResources must run before createTabView: it fills parallel title, color and icon arrays,
 * with four entries when there is no versioned new-tab data and five otherwise, and bindDefaultTab
 * indexes them by position. createTabView chooses between default binding and the special "newTab"
 * layouts using MainTabActivity's shared new-tab data; any failure yields a null view. With
 * skinning on, loadTabIcons resolves normal and selected image URLs per page id, preloads both,
 * and passes the futures to StateDrawableTask on the thread-pool executor.
 */
package com.mi.global.home.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import colorres.DrawableRes;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.newmodel.sync.NewTabData;
import com.mi.global.shopcomponents.util.SkinUtil;
import com.mi.global.shopcomponents.util.StateDrawableTask;
import com.xiaomi.elementcell.font.CamphorTextView;

import resources.StringRes;
import app.util3.CountryConfig;
import analytics2.AnalyticsManager;
import analytics2.Ga4Event;
import app.locale.RegionManager;
import app.crashreport.CrashReportManager;
import app.ui.ElementUrls;
import imageloading.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list itself, not a copy, is kept. Positions index into it, and getItemPosition
     * matches entries by identity.
     */
    private ArrayList fragments;
    /**
     * Indexed by tab position. Set only by initTabResources, so it is null until that runs.
     */
    private int[] tabIconResIds;
    /**
     * Parallel to tabTitleResIds and filled in the same call, with the same length.
     */
    public int[] tabColorResIds;
    public int[] tabTitleResIds;

    /**
     * Every call also logs one expose event, so each new-tab view built fires its own analytics
     * event.
     */
    private void loadTabImage(NewTabData newTabData, ImageView imageView) {
        ImageLoader.getInstance().load(ElementUrls.toUrl(newTabData.defaultImgURL), imageView);
        trackFifthButtonExpose();
    }

    /**
     * All event fields are fixed, so every call sends an identical event.
     */
    private void trackFifthButtonExpose() {
        Ga4Event ga4Event = new Ga4Event.EventBuilder()
                .setEventName("expose")
                .setPageClass("MainTabActivity")
                .setPageType("store")
                .setElementName("footer")
                .setElementTitle("fifth_button")
                .setRefTipEnabled(false)
                .setTipB("store")
                .setTipC("footer")
                .setTipD(0)
                .setTipE("16756")
                .build();
        AnalyticsManager.Companion.getInstance().trackEvent(ga4Event);
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 instead of throwing.
        return (fragments != null && fragments.size() > 0) ? fragments.size() : 0;
    }

    public void loadTabIcons(Context context, int position, ImageView tabIcon) {
        // With skinning off, the static icon from bindDefaultTab stays in place.
        if (!SkinUtil.skinEnabled) {
            return;
        }

        if (context == null) {
            return;
        }

        String keyNormal = null;
        String keySelected = null;

        // Any other context leaves both URLs null, so the method returns at the emptiness check
        // below.
        if (context instanceof MainTabActivity) {
            String tabId = ((MainTabActivity) context).getPageIdByPosition(position);
            // getPageIdByPosition must not return null here, because switching on a null String
            // throws NullPointerException. An unlisted id leaves both URLs null.
            switch (tabId) {
                case "index":
                    keyNormal = SkinUtil.getSkinValue("KEY_TAB_STORE_NORMAL");
                    keySelected = SkinUtil.getSkinValue("KEY_TAB_STORE_SELECTED");
                    break;
                case "category":
                    keyNormal = SkinUtil.getSkinValue("KEY_TAB_PRODUCTS_NORMAL");
                    keySelected = SkinUtil.getSkinValue("KEY_TAB_PRODUCTS_SELECTED");
                    break;
                // The new tab uses the image URLs from the shared new-tab data directly instead of
                // skin values. Absent data leaves both URLs null.
                case "newTab":
                    NewTabData newTabData = MainTabActivity.Companion.getNewTabData();
                    if (newTabData != null) {
                        keyNormal = newTabData.defaultImgURL;
                        keySelected = newTabData.selectImgURL;
                    }
                    break;
                case "discover":
                    // In the primary region the discover tab gets discover skin icons; elsewhere
                    // it gets the service skin icons that the "support" tab also uses.
                    if (isPrimaryRegion()) {
                        keyNormal = SkinUtil.getSkinValue("KEY_TAB_DISCOVER_NORMAL");
                        keySelected = SkinUtil.getSkinValue("KEY_TAB_DISCOVER_SELECTED");
                    } else {
                        keyNormal = SkinUtil.getSkinValue("KEY_TAB_SERVICE_NORMAL");
                        keySelected = SkinUtil.getSkinValue("KEY_TAB_SERVICE_SELECTED");
                    }
                    break;
                case "account":
                    keyNormal = SkinUtil.getSkinValue("KEY_TAB_ACCOUNT_NORMAL");
                    keySelected = SkinUtil.getSkinValue("KEY_TAB_ACCOUNT_SELECTED");
                    break;
                case "support":
                    keyNormal = SkinUtil.getSkinValue("KEY_TAB_SERVICE_NORMAL");
                    keySelected = SkinUtil.getSkinValue("KEY_TAB_SERVICE_SELECTED");
                    break;
            }
        }

        // Both URLs are required, because a state icon needs a normal image and a selected image.
        if (TextUtils.isEmpty(keyNormal) || TextUtils.isEmpty(keySelected))
            return;

        Future normalDrawableFuture;
        Future selectedDrawableFuture;

        if (!TextUtils.isEmpty(keySelected)) {
            // Both images are preloaded first, and the futures are passed on in the order
            // selected, then normal.
            selectedDrawableFuture = ImageLoader.getInstance().preload(context, keySelected, null);
        } else {
            selectedDrawableFuture = null;
        }

        if (!TextUtils.isEmpty(keyNormal)) {
            normalDrawableFuture = ImageLoader.getInstance().preload(context, keyNormal, null);
        } else {
            normalDrawableFuture = null;
        }

        // Using THREAD_POOL_EXECUTOR lets tab icon tasks run in parallel instead of queueing on
        // AsyncTask's default serial executor.
        new StateDrawableTask(tabIcon, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedDrawableFuture, normalDrawableFuture);
    }

    /**
     * The primary region is true only when CountryConfig reports Russia.
     */
    public static boolean isPrimaryRegion() {
        return CountryConfig.isRussia();
    }

    /**
     * position must be below the arrays' length, which is 4 or 5. A larger position, or arrays not
     * yet set, throws inside createTabView's try block and yields a null view there.
     */
    private void bindDefaultTab(Context context, View view, int position) {
        TextView tabLabel = view.findViewById(ShopComponentIds.tabLabel);
        ImageView tabIcon = view.findViewById(ShopComponentIds.tabIcon);
        tabLabel.setText(tabTitleResIds[position]);
        tabIcon.setImageResource(tabIconResIds[position]);
        loadTabIcons(context, position, tabIcon);
    }

    /**
     * The list reference is stored as given, so later changes to it are visible to getCount and
     * getItem.
     */
    public TabPagerAdapter(FragmentManager fm, ArrayList fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the fragment's hashCode rather than its position, so a different
        // fragment placed at the same position is looked up as a new item.
        return ((Fragment) fragments.get(position)).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // Entries are compared by reference. A fragment no longer in the list gets POSITION_NONE,
        // so the pager removes its page on the next data-set change.
        for (int i = 0; i < fragments.size(); i++) {
            if (object == fragments.get(i))
                return i;
        }
        return POSITION_NONE;
    }

    public View createTabView(Context ctx, TabLayout tabLayout, int position, String pageId) {
        // Passing tabLayout with attachToRoot false supplies layout params without adding the view
        // to the tab layout.
        View view = LayoutInflater.from(ctx).inflate(LayoutIds.layoutMainTab, tabLayout, false);

        try {
            if ((ctx instanceof MainTabActivity)) {
                NewTabData newTabData = MainTabActivity.Companion.getNewTabData();
                // Without new-tab data or a version, every tab, including position 2, is bound
                // from the four-entry default arrays.
                if (newTabData == null || TextUtils.isEmpty(newTabData.version)) {
                    bindDefaultTab(ctx, view, position);
                } else if (TextUtils.equals(pageId, "newTab")) {
                    if (!TextUtils.isEmpty(newTabData.tabName)) {
                        CamphorTextView tabLabel = view.findViewById(ShopComponentIds.tabLabel);
                        ImageView tabIcon = view.findViewById(ShopComponentIds.tabIcon);
                        tabLabel.setText(newTabData.tabName);
                        loadTabImage(newTabData, tabIcon);
                    } else {
                        // Japan gets a different image-only layout from other regions; both load
                        // the same default image.
                        if (CountryConfig.isJapan()) {
                            view = LayoutInflater.from(ctx).inflate(LayoutIds.layoutNewTabImage, null);
                        } else {
                            view = LayoutInflater.from(ctx).inflate(LayoutIds.layoutNewTabDefault, null);
                        }
                        SimpleDraweeView tabImage = view.findViewById(ShopComponentIds.tabImage);
                        loadTabImage(newTabData, tabImage);
                    }
                    // The content description comes from the new-tab title in both newTab
                    // branches.
                    view.setContentDescription(newTabData.title);
                } else {
                    bindDefaultTab(ctx, view, position);
                }
            } else {
                bindDefaultTab(ctx, view, position);
            }
        } catch (Exception e) {
            // The failure is reported to crash reporting unless RegionManager says the region is
            // Indonesia. Either way the method returns null, so callers must handle a missing tab
            // view.
            if (!RegionManager.isIndonesia()) {
                CrashReportManager.Companion.getInstanceLazy().recordThreadException(Thread.currentThread(), e);
            }
            view = null;
        }
        return view;
    }

    /**
     * For example, with versioned new-tab data in Russia the titles are [tabLabelMain,
     * tabLabelAlt, tabLabelExtra, tabLabelSupport, tabLabelAccount], and the icons have
     * tabIconStoreAlt at index 1 and a placeholder at index 2.
     */
    public void initTabResources(NewTabData newTabData) {
        int tabTitleRegion = StringRes.defaultTabLabel;
        int tabIconRes = DrawableIds.tabIconStore;

        if (CountryConfig.isRussia()) {
            tabTitleRegion = ShopResourceIds.tabLabelAlt;
            tabIconRes = DrawableIds.tabIconStoreAlt;
        }
        // This test matches the one in createTabView, so the array length agrees with the tab set
        // that method expects.
        if (newTabData == null || TextUtils.isEmpty(newTabData.version)) {
            tabTitleResIds = new int[]{
                    ShopResourceIds.tabLabelMain,
                    tabTitleRegion,
                    ShopResourceIds.tabLabelSupport,
                    ShopResourceIds.tabLabelAccount
            };
            tabColorResIds = new int[]{
                    ShopResourceIds.tabLabelExtra,
                    tabTitleRegion,
                    ShopResourceIds.tabLabelExtra,
                    ShopResourceIds.tabLabelExtra
            };
            tabIconResIds = new int[]{
                    DrawableIds.tabIconCategory,
                    tabIconRes,
                    DrawableIds.tabIconSupport,
                    DrawableIds.tabIconAccount
            };
        } else {
            tabTitleResIds = new int[]{
                    ShopResourceIds.tabLabelMain,
                    tabTitleRegion,
                    ShopResourceIds.tabLabelExtra,
                    ShopResourceIds.tabLabelSupport,
                    ShopResourceIds.tabLabelAccount
            };
            tabColorResIds = new int[]{
                    ShopResourceIds.tabLabelExtra,
                    tabTitleRegion,
                    ShopResourceIds.tabLabelExtra,
                    ShopResourceIds.tabLabelExtra,
                    ShopResourceIds.tabLabelExtra
            };
            // Index 2 belongs to the new tab, whose real image is loaded from a URL, so a
            // placeholder drawable fills this slot.
            tabIconResIds = new int[]{
                    DrawableIds.tabIconCategory,
                    tabIconRes,
                    DrawableRes.placeholder,
                    DrawableIds.tabIconSupport,
                    DrawableIds.tabIconAccount
            };
        }
    }
}
