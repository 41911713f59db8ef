package com.mi.global.shopcomponents.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.LocaleList;
import android.os.Looper;
import android.widget.TextView;

import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.home.ui.MainTabActivity;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.locale.RegionManager;
import app.util3.CountryConfig;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The first-run language picker: it lists the regions of the current language, defaults first,
 * and Continue keeps the chosen one and goes on to the main screen.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class SwitchLanguageActivityTest {

    private String region;
    private String language;
    private String regionName;
    private String localeTag;
    private Locale locale;
    private LocaleList locales;

    /** The region is process-wide state: the tests after these find it as it was. */
    @Before
    public void keepRegion() {
        region = RegionManager.region;
        language = RegionManager.language;
        regionName = RegionManager.regionName;
        localeTag = RegionManager.localeTag;
        locale = Locale.getDefault();
        locales = LocaleList.getDefault();
    }

    @After
    public void restoreRegion() {
        RegionManager.region = region;
        RegionManager.language = language;
        RegionManager.regionName = regionName;
        RegionManager.localeTag = localeTag;
        CountryConfig.setLocale(region, language);
        Locale.setDefault(locale);
        LocaleList.setDefault(locales);
    }

    private static String rowText(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.promoBannerText)).getText().toString();
    }

    @Test
    public void continueKeepsTheTappedRegionAndOpensTheMainScreen() {
        RegionManager.switchRegion(1, true, false); // uk, en
        SwitchLanguageActivity activity = Robolectric.buildActivity(SwitchLanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.couponListRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // The English regions: the default ones first, in the list's order; those whose default
        // language is another (Saudi Arabia, Hong Kong) last.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("India", rowText(list, 0));
        assertEquals("United Kingdom", rowText(list, 1));
        assertEquals("Malaysia", rowText(list, 3));
        assertEquals("Saudi Arabia", rowText(list, 6));
        assertEquals("Hong Kong", rowText(list, 7));

        // India, the first default, is chosen until a row is tapped.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        activity.findViewById(R.id.couponListPrimaryText).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("my", RegionManager.region);
        assertEquals("my", PrefUtils.getString(activity, "pref_locale", null));
        assertTrue(PrefUtils.getBoolean(activity, "pref_key_switch_language", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRegionOfItsOwnLanguageSkipsThePicker() {
        RegionManager.switchRegion(4, true, false); // it, it: the only Italian region
        SwitchLanguageActivity activity = Robolectric.buildActivity(SwitchLanguageActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
