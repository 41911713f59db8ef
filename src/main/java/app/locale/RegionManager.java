/*
 * Keeps the app's current store region, language, display name and locale tag as static state
 * shared by every caller. loadPreferences restores them from preferences and, when either is
 * missing, detects a region from the MIUI build region, the configured locale or the SIM country,
 * falling back to uk and en; wrapContext runs it lazily and pushes the result into CountryConfig.
 * getRegions parses the region list resource once and caches it, and switchRegion,
 * refreshRegionName and the region checks all search that cache. Many region predicates delegate
 * to CountryConfig, so it has to be updated through setLocale whenever region or language change,
 * as wrapContext and switchRegion do.
 */
package app.locale;

import android.content.Context;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import app.resources.StringRes;
import app.ui.StringChecks;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.util.SessionUtil;
import com.xiaomi.assemble.control.FCMManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;

import regionconfig.ArrayIds;
import app.util3.CountryConfig;
import app.util3.CountryLanguageTable;
import app.util3.LocaleUtils;

import com.mi.util.PrefUtils;
import app.prefs.PreferenceStore;

import account.AccountManager;

import org.json.JSONObject;

/**
 * Holds the current store region and language, loads and saves them, and
 * switches between the regions from the region list resource.
 */
public abstract class RegionManager {

    /**
     * Current region code; isFullFeatureRegion compares it with lowercase codes such as "uk",
     * while matchesCurrentRegion and applyRegionForCountry ignore case. It stays null until
     * loadPreferences or switchRegion sets it, and getLocaleTag, getLocaleKey and
     * isFullFeatureRegion dereference it.
     */
    public static String region;
    public static String language;
    public static String regionName;
    /**
     * Built as region, hyphen, language, for example "uk-en", the reverse order of getLocaleKey;
     * it is not persisted and is rebuilt wherever region or language is assigned.
     */
    public static String localeTag;
    /**
     * Cache of parsed region list entries, filled on the first getRegions call and not rebuilt
     * afterwards.
     */
    private static ArrayList regions;

    public static void reportLocale(String s) {
        try {
            Locale locale = Locale.getDefault();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("miuiRegion", getMiuiRegion());
            jsonObject.put("system", ShopApp.sSystemCountry);
            jsonObject.put("region", region);
            jsonObject.put("language", language);
            jsonObject.put("locale", locale);
            jsonObject.put("localeList", LocaleList.getDefault());
            jsonObject.put("text", ShopApp.getInstance().getString(ShopResourceIds.sampleText));
            jsonObject.put("text2", ShopApp.getInstance().getString(ShopResourceIds.sampleText));
        } catch (Exception e) {
        }
    }

    /**
     * regionIndex indexes getRegions(), and a negative regionIndex leaves out the new-region
     * fields. An out-of-range regionIndex throws inside the try, which stops the remaining puts
     * silently.
     */
    public static void reportRegionSwitch(String eventName, int regionIndex) {
        try {
            final List locales = getRegions();
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("oldRegion", region);
            jsonObject.put("oldLanguage", language);
            if (regionIndex >= 0) {
                jsonObject.put("newRegion", ((MiLocaleEntity) locales.get(regionIndex)).getRegion());
                jsonObject.put("newLanguage", ((MiLocaleEntity) locales.get(regionIndex)).getLan());
            }
            jsonObject.put("appRegion", Locale.getDefault().getCountry());
            jsonObject.put("appLanguage", Locale.getDefault().getLanguage());
            jsonObject.put("systemRegion", ShopApp.sSystemCountry.getCountry());
            jsonObject.put("systemLanguage", ShopApp.sSystemCountry.getLanguage());
            jsonObject.put("miuiRegion", getMiuiRegion());
        } catch (Exception ex) {
        }
    }

    /**
     * Persists the three fields loadPreferences reads back; localeTag is left out because it is
     * derived from region and language.
     */
    private static void savePreferences(Context context) {
        PrefUtils.putString(context, "pref_locale", region);
        PrefUtils.putString(context, "pref_lang", language);
        PrefUtils.putString(context, "pref_region_name", regionName);
    }

    /**
     * Loads preferences only when region or language is missing, so values already set by
     * switchRegion are kept. CountryConfig is updated before the locale is applied so later
     * CountryConfig checks see the same region and language as the returned context.
     */
    public static Context wrapContext(Context context) {
        if (StringChecks.isNullOrEmpty(region) || StringChecks.isNullOrEmpty(language)) {
            loadPreferences(context);
        }
        CountryConfig.setLocale(region, language);
        return LocaleUtils.applyLocale(context, language, region);
    }

    /**
     * Returns false when the lowercased keyword equals or contains one of the current region's
     * cart, order, payment or terms phrases, and true otherwise, including for null or empty
     * input. Regions are tested in a fixed order: India, Taiwan, Hong Kong, then the rest; Taiwan
     * and Hong Kong share the same three phrases, and the UK and other English regions share one
     * English list. Example: in Spain, "See Terms" becomes "see terms", which contains "terms", so
     * the result is false.
     */
    public static boolean isAllowedKeyword(Context ctx, String keyword) {
        if (TextUtils.isEmpty(keyword)) return true;
        // Lowercasing once lets the equals and contains checks below compare against lowercase
        // literals; the equalsIgnoreCase checks would match either way.
        final String k = keyword.toLowerCase();
        if (CountryConfig.isIndia()) {
            if (k.equals("cart") || k.equals("place order") || k.equals("pay")
                    || k.equals("privacy policy") || k.equals("exchange coupon")
                    || k.equals("mi gift card")) return false;
        } else if (!CountryConfig.isTaiwan()) {
            if (!CountryConfig.isHongKong()) {
                if (CountryConfig.isIndonesia()) {
                    if (k.equalsIgnoreCase("Keranjang") || k.equalsIgnoreCase("Pesan sekarang")
                            || k.equalsIgnoreCase("Bayar")) return false;
                } else if (CountryConfig.isSpain()) {
                    if (k.equalsIgnoreCase("carrito") || k.equalsIgnoreCase("envío en camino")
                            || k.equalsIgnoreCase("pagar") || k.contains("docdata")
                            || k.contains("contrato del usuario") || k.contains("terms")) return false;
                } else if (CountryConfig.isFrance()) {
                    if (k.equalsIgnoreCase("mon panier") || k.equalsIgnoreCase("commander")
                            || k.equalsIgnoreCase("Paiement") || k.contains("docdata")
                            || k.contains("accord utilisateur") || k.contains("terms")) return false;
                } else if (CountryConfig.isRussia()) {
                    if (k.equalsIgnoreCase("Корзина") || k.equalsIgnoreCase("Сделать заказ")
                            || k.equalsIgnoreCase("Оплата")
                            || k.contains("марвел кт") || k.contains("terms")) return false;
                } else if (CountryConfig.isItaly()) {
                    if (k.equalsIgnoreCase("carrello") || k.equalsIgnoreCase("Effettua l‘ordine")
                            || k.equalsIgnoreCase("Dati della carta")
                            || k.contains("condizion generali di") || k.contains("termini")) return false;
                } else if (!CountryConfig.isUnitedKingdom()) {
                    if (!CountryConfig.isOtherEnglishRegion()) {
                        if (CountryConfig.isGermany()) {
                            if ("Warenkorb".equalsIgnoreCase(k) || "Bestellung aufgeben".equalsIgnoreCase(k)
                                    || "Kreditkartenangaben".equalsIgnoreCase(k)
                                    || k.contains("geschäftsbedingungen")) return false;
                        } else if (CountryConfig.isNetherlands()) {
                            if ("Winkelwagen".equalsIgnoreCase(k) || "Plaats bestelling".equalsIgnoreCase(k)
                                    || "Kaartgegevens".equalsIgnoreCase(k)
                                    || k.contains("mi voorwaarden")) return false;
                        } else if (CountryConfig.isTurkey()) {
                            if ("Alışveriş Sepeti".equalsIgnoreCase(k)
                                    || "Sipariş Ver".equalsIgnoreCase(k)
                                    || "Kart bilgilerini kaydet".equalsIgnoreCase(k)
                                    || "Şartlar".equalsIgnoreCase(k)) return false;
                        } else if (CountryConfig.isJapan()) {
                            if ("ショッピングカート".equalsIgnoreCase(k)
                                    || "発注".equalsIgnoreCase(k)
                                    || "ストアカードの詳細".equalsIgnoreCase(k)
                                    || "利用規約".equalsIgnoreCase(k)) return false;
                        } else if (CountryConfig.isPoland()) {
                            if ("Koszyk".equalsIgnoreCase(k)
                                    || "Złóż zamówienie".equalsIgnoreCase(k)
                                    || "Zapisz szczegóły karty".equalsIgnoreCase(k)
                                    || "Regulamin".equalsIgnoreCase(k)) return false;
                        } else if (CountryConfig.isChile()) {
                            if ("Carro de compras".equalsIgnoreCase(k)
                                    || "Realizar pedido".equalsIgnoreCase(k)
                                    || "Guardar información de la tarjeta".equalsIgnoreCase(k)
                                    || "Términos de uso".equalsIgnoreCase(k)) return false;
                        } else if (CountryConfig.isThailand()) {
                            if ("รถเข็นสินค้า".equalsIgnoreCase(k)
                                    || "ส่งคำสั่งซื้อ".equalsIgnoreCase(k)
                                    || "รายละเอียดบัตร".equalsIgnoreCase(k)
                                    || "ข้อตกลงผู้ใช้".equalsIgnoreCase(k)
                                    || "ข้อกำหนด".equalsIgnoreCase(k)) return false;
                        } else {
                            // Any region not listed above is checked against the localized cart,
                            // place-order, card-details and terms strings, so ctx is only read in
                            // this branch.
                            if (ctx.getString(StringRes.cart).equalsIgnoreCase(k)) return false;
                            if (ctx.getString(ShopResourceIds.placeOrder).equalsIgnoreCase(k)) return false;
                            if (ctx.getString(ShopResourceIds.cardDetails).equalsIgnoreCase(k)) return false;
                            if (ctx.getString(ShopResourceIds.terms).equalsIgnoreCase(k)) return false;
                        }
                    } else if (k.equalsIgnoreCase("cart") || k.equalsIgnoreCase("Place Order")
                            || k.equalsIgnoreCase("Card Details") || k.contains("user agreement")
                            || k.contains("terms")) return false;
                } else if (k.equalsIgnoreCase("cart") || k.equalsIgnoreCase("Place Order")
                        || k.equalsIgnoreCase("Card Details") || k.contains("user agreement")
                        || k.contains("terms")) return false;
            } else if (k.equals("購物車") || k.equals("成立訂單") || k.equals("付款")) return false;
        } else if (k.equals("購物車") || k.equals("成立訂單") || k.equals("付款")) return false;
        return true;
    }

    /**
     * Returns false for an index outside the region list or, when save is set, for the entry that
     * is already current; in that case the session is not cleared either. With save false the
     * current region is left alone, but clearSession still runs and the result is true.
     */
    public static boolean switchRegion(int index, boolean save, boolean clearSession) {
        // Fills the regions cache; the bounds check reads the field directly and would fail on a
        // first call without this.
        getRegions();
        if (index >= 0 && index < regions.size()) {
            final MiLocaleEntity localeEntity = (MiLocaleEntity) regions.get(index);
            if (save) {
                if (localeEntity.getRegion().equals(region) && localeEntity.getLan().equals(language)) {
                    return false;
                }
                // Reported before the fields change so it reads the old region and language.
                reportRegionSwitch("switchRegion", index);
                region = localeEntity.getRegion();
                language = localeEntity.getLan();
                RegionManager.localeTag = String.format("%s-%s", new Object[]{region, language});
                regionName = localeEntity.getDes();
                // CountryConfig is updated before saving so region checks reflect the new entry at
                // once.
                CountryConfig.setLocale(region, language);
                savePreferences(ShopApp.getInstance());
            }
            if (clearSession) {
                // Drops state tied to the old region: account, push connection, web cookies,
                // session and region-specific cached preferences, and resets the skin schedule and
                // push flags. A cookie removal failure is only logged, so the remaining steps
                // still run.
                AccountManager.getInstance().logout();
                FCMManager.getInstance().disconnect();
                try {
                    CookieManager.getInstance().removeAllCookie();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                SessionUtil.clear();
                PreferenceStore.getInstance().remove("pref_key_user_center_list");
                PrefUtils.putBoolean(ShopApp.getInstance(), "pref_skin_switch", false);
                PrefUtils.putLong(ShopApp.getInstance(), "pref_skin_start_time", 0L);
                PrefUtils.putLong(ShopApp.getInstance(), "pref_skin_end_time", 0L);
                PreferenceStore.getInstance().putString("pref_key_store_list", "");
                PrefUtils.putString(ShopApp.getInstance(), "pref_key_mi_coin_center_url", "");
                PrefUtils.remove(ShopApp.getInstance(), "pref_key_push_is_bind_email");
                PrefUtils.putBoolean(ShopApp.getInstance(), "pref_key_push_is_first_click_notification", true);
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the first entry matching both region and language, marks it selected and persists its
     * name; with no match regionName stays as it was. Any exception is only logged.
     */
    public static void refreshRegionName() {
        try {
            for (final MiLocaleEntity localeEntity : (List<MiLocaleEntity>) getRegions()) {
                if (localeEntity.getRegion().equals(region) && localeEntity.getLan().equals(language)) {
                    regionName = localeEntity.getDes();
                    localeEntity.setSelected(true);
                    PrefUtils.putString(ShopApp.getInstance(), "pref_region_name", regionName);
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** True when the current region is one of the app's regions (the region list resource). */
    public static boolean isSupportedRegion() {
        return getRegions().stream().anyMatch(entity -> matchesCurrentRegion((MiLocaleEntity) entity));
    }

    /**
     * Counts entries whose region equals the current one regardless of language, so two entries
     * for the same region in different languages give true, while one or no match gives false.
     */
    public static boolean hasMultipleRegions() {
        return ((List) getRegions().stream().filter(entity -> matchesCurrentRegion((MiLocaleEntity) entity))
                .collect(Collectors.toList())).size() > 1;
    }

    /**
     * Tries the MIUI or configured-locale country first and reads the SIM country only if that
     * found no matching entry, because applyRegionForCountry leaves the fields untouched on a
     * miss. A null TelephonyManager skips the SIM step.
     */
    private static void detectRegionFromSim(Context context) {
        applyRegionForCountry(resolveCountry(context));
        if (StringChecks.isNullOrEmpty(region) || StringChecks.isNullOrEmpty(language)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                applyRegionForCountry(telephonyManager.getSimCountryIso());
            }
        }
    }

    /**
     * Prefers the MIUI build region; getMiuiRegion returns null off MIUI, and then the country of
     * the first configured locale is used, which can be an empty string.
     */
    public static String resolveCountry(Context context) {
        String miuiRegion = getMiuiRegion();
        return miuiRegion == null ? context.getResources().getConfiguration().getLocales().get(0).getCountry()
                : miuiRegion;
    }

    /**
     * Refreshes lazily when the name is null or empty; it can still return null if no list entry
     * matches region and language.
     */
    public static String getRegionName() {
        if (TextUtils.isEmpty((regionName))) {
            refreshRegionName();
        }
        return regionName;
    }

    /**
     * India shows day and abbreviated month only; every other region shows day, month and year.
     */
    public static String getDatePattern() {
        String s = "dd-MM-yyyy";
        if (CountryConfig.isIndia()) {
            s = "dd-MMM";
        }
        return s;
    }

    /**
     * n is epoch milliseconds, formatted with a new formatter in the default locale and time zone;
     * a null n throws NullPointerException on unboxing. For example, 0 under the non-India pattern
     * gives "01-01-1970" in a UTC zone.
     */
    public static String formatDate(Long n) {
        return new SimpleDateFormat(getDatePattern()).format(new Date(n));
    }

    /**
     * Indonesia returns "in_ID" regardless of the fields; otherwise language, underscore and
     * uppercased region, so en and uk give "en_UK". A null region throws here.
     */
    public static String getLocaleTag() {
        return CountryConfig.isIndonesia() ? "in_ID" : language + "_" + region.toUpperCase();
    }

    /**
     * Calls the static miui.os.Build.getRegion through reflection so the code also runs off MIUI;
     * any failure, such as the class being absent, is logged and yields null.
     */
    private static String getMiuiRegion() {
        try {
            return (String) Class.forName("miui.os.Build").getMethod("getRegion", (Class[]) null)
                    .invoke((Object) null, (Object[]) null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the region list resource once into MiLocaleEntity objects and returns the cached list
     * itself, so changes such as setSelected are seen by later callers. Each comma-separated entry
     * needs four fields, or five where the fifth goes through Boolean.parseBoolean, so anything
     * other than "true" in any case becomes false; other field counts are logged and skipped.
     */
    public static List getRegions() {
        if (regions == null) {
            regions = new ArrayList();
            for (String regionStr : ShopApp.getInstance().getResources().getStringArray(ArrayIds.regions)) {
                String[] split = regionStr.split(",");
                if (split.length == 4) {
                    regions.add(new MiLocaleEntity(split[0], split[1], split[2], split[3]));
                } else if (split.length == 5) {
                    regions.add(new MiLocaleEntity(split[0], split[1], split[2], split[3], Boolean.parseBoolean(split[4])));
                } else {
                    Log.w("applocale", "no match split.length : " + split.length);
                }
            }
        }
        return regions;
    }

    /**
     * Language, hyphen and uppercased region, for example "en-UK"; unlike localeTag the language
     * comes first.
     */
    public static String getLocaleKey() {
        return String.format("%s-%s", language, region.toUpperCase());
    }

    /**
     * The device default zone, not one derived from the region.
     */
    public static TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    /**
     * Reads the stored values; when region or language is missing it detects them, falls back to
     * uk, en and "United Kingdom" if detection finds nothing, and only then writes preferences
     * back. When both stored values are present nothing is rewritten and the stored regionName is
     * kept.
     */
    public static void loadPreferences(Context context) {
        region = PrefUtils.getString(context, "pref_locale", null);
        language = PrefUtils.getString(context, "pref_lang", null);
        // With missing values this briefly holds text such as "null-null"; detection or the
        // fallback below rebuilds it.
        localeTag = String.format("%s-%s", region, language);
        regionName = PrefUtils.getString(context, "pref_region_name", null);
        if (StringChecks.isNullOrEmpty(region) || StringChecks.isNullOrEmpty(language)) {
            detectRegionFromSim(context);
            if (StringChecks.isNullOrEmpty(region) || StringChecks.isNullOrEmpty(language)) {
                region = "uk";
                language = "en";
                localeTag = String.format("%s-%s", region, language);
                regionName = "United Kingdom";
            }
            savePreferences(context);
        }
    }

    public static boolean isNotRussian() {
        return !CountryConfig.isRussia();
    }

    public static boolean isIndonesia() {
        return CountryConfig.isIndonesia();
    }

    public static boolean isItaly() {
        return CountryConfig.isItaly();
    }

    /**
     * Groups Mexico, Colombia, Chile and Peru; hasSpecialRules adds Japan to this set.
     */
    public static boolean isSpecialRegion() {
        return CountryConfig.isMexico() || CountryConfig.isColombia() || CountryConfig.isChile()
                || CountryConfig.isPeru();
    }

    public static boolean isLegacyFormatRegion() {
        return !CountryConfig.isIndia() && !CountryConfig.isTurkey();
    }

    public static boolean isNotIndiaFormatting() {
        return !CountryConfig.isIndia();
    }

    public static boolean isNotIndiaSearch() {
        return !CountryConfig.isIndia();
    }

    public static boolean isNotIndiaOrTurkey() {
        return !CountryConfig.isIndia() && !CountryConfig.isTurkey();
    }

    public static boolean isIndiaRegion() {
        return CountryConfig.isIndia();
    }

    /**
     * Switches on the raw region string, so region must be non-null and the codes must match
     * exactly in lowercase; the seven listed codes give false and any other code, such as "fr",
     * gives true.
     */
    public static boolean isFullFeatureRegion() {
        switch (region) {
            case "hk":
            case "id":
            case "in":
            case "jp":
            case "tr":
            case "tw":
            case "uk":
                return false;
        }
        return true;
    }

    public static boolean hasSpecialRules() {
        return isSpecialRegion() || CountryConfig.isJapan();
    }

    /**
     * Compares region only, ignoring language and case, unlike switchRegion and refreshRegionName,
     * which also require the language to match.
     */
    private static boolean matchesCurrentRegion(MiLocaleEntity le) {
        return le.getRegion().equalsIgnoreCase(region);
    }

    /**
     * Takes the first entry whose region matches countryCode and is marked as the default
     * language. The uk entry also matches when countryCode equals
     * CountryLanguageTable.defaultCountry. A null or unmatched countryCode leaves the fields
     * unchanged.
     */
    private static void applyRegionForCountry(String countryCode) {
        for (MiLocaleEntity localeEntity : (List<MiLocaleEntity>) getRegions()) {
            // This local shadows the static region field, which is why the assignments below
            // qualify the fields with RegionManager.
            String region = localeEntity.getRegion();
            if ((region.equalsIgnoreCase(countryCode) && localeEntity.getDefaultLan())
                    || (region.equalsIgnoreCase("uk") && CountryLanguageTable.defaultCountry.equalsIgnoreCase(countryCode))) {
                RegionManager.region = region;
                RegionManager.language = localeEntity.getLan();
                RegionManager.localeTag = String.format("%s-%s", new Object[]{RegionManager.region, RegionManager.language});
                regionName = localeEntity.getDes();
                break;
            }
        }
    }
}
