/*
 * Formats prices and resolves locales, reading the current country and language from CountryConfig
 * and the regional rules from LocaleFormats. A price string is expanded out of exponent form,
 * stripped to digits, dots and commas, and reduced by formatAmount to a single decimal point. It
 * is then formatted with a country-specific grouping pattern and joined to the currency symbol on
 * the side LocaleFormats chooses. The custom-locale flag set by setLocaleFlags decides whether
 * number formatting follows CountryConfig's locale or the JVM default. Locale objects are cached
 * per country and language.
 */
package app.util3;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Pair;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class LocaleUtils {

   /**
    * Matches every character except digits, dots and commas, so currency symbols, letters and
    * spaces are removed before parsing.
    */
   private static final Pattern NON_NUMERIC_PATTERN = Pattern.compile("[^0-9.,]");

   /**
    * Keyed by "country_language". The shown code only adds entries and never removes them.
    */
   private static final Map localeCache = new HashMap();

   private static boolean isOverridden = false;

   private static boolean useCustomLocale = false;

    /**
     * Spans the whole text. The value goes to the one-argument AbsoluteSizeSpan constructor, which
     * takes a size in pixels.
     */
    private static SpannableStringBuilder buildSizedSpan(String text, int sizeDp) {
        SpannableStringBuilder sp = new SpannableStringBuilder(text);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(sizeDp);
        sp.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

   public static String withCurrencyPrefix(Context context, String priceDigits) {
        // Returns the input unchanged unless a context is given, LocaleFormats.isGroupA() is true
        // and the digits are non-empty. For example, label "L" with "1,299" gives "L 1,299".
        if (context == null || !LocaleFormats.isGroupA() || TextUtils.isEmpty(priceDigits)) {
            return priceDigits;
        }

        String priceLabel = LocaleFormats.getPriceLabel();

        return priceLabel + " " + priceDigits;
    }

   public static String formatPriceString(String origin) {
       // Empty input becomes "0". Exponent forms are expanded first: "1.5E3" becomes "1500",
       // whereas stripping it directly would leave "1.53".
       origin = toPlainNumber(TextUtils.isEmpty(origin) ? "0" : origin);

        origin = NON_NUMERIC_PATTERN.matcher(origin).replaceAll("");

        String priceStr = formatAmount(origin);


        boolean isGroupC = LocaleFormats.isCurrencySymbolAfterAmount();

       String suffix = getCurrencySuffix();
        // For Arabic, the symbol is wrapped in U+202A (left-to-right embedding) and U+202C (pop
        // directional formatting) so it keeps its order inside right-to-left text.
        if(TextUtils.equals(CountryConfig.language,"ar")){
            suffix="\u202A"+suffix+"\u202C";
        }

        StringBuilder builder = new StringBuilder();
        // The amount goes through a %s placeholder on the side chosen above. For example, amount
        // "1,299.00" with a symbol placed after the amount gives "1,299.00" followed by the
        // symbol.
        if (isGroupC) {
            builder.append("%s").append(suffix);
        } else {
            builder.append(suffix).append("%s");
        }

        return String.format(builder.toString(), priceStr);
    }

   public static final String getRegionCode() {
        return LocaleFormats.getCurrencyCode();
    }

    public static String getCurrencyLabel(Context context) {
        return context.getResources().getString(StringIds.stringCurrencyLabel);
    }

    /**
     * Follows the same steps as formatPriceString but skips the exponent expansion and the
     * empty-to-"0" default. Only the symbol receives the size span.
     */
    public static SpannableStringBuilder formatPriceWithSymbol(String priceStr, int draw_dp) {
        priceStr = NON_NUMERIC_PATTERN.matcher(priceStr).replaceAll("");

        priceStr = formatAmount(priceStr);

        String suffix = getCurrencySuffix();
        if(TextUtils.equals(CountryConfig.language,"ar")){
            suffix="\u202A"+suffix+"\u202C";
        }

        SpannableStringBuilder result;

        if (LocaleFormats.isCurrencySymbolAfterAmount()) {
            // contains amount first, then symbol
            result = new SpannableStringBuilder(priceStr);
            result.append(buildSizedSpan(suffix, draw_dp));
        } else {
            // contains symbol first, then amount
            SpannableStringBuilder symbolPart = buildSizedSpan(suffix, draw_dp);
            symbolPart.append(priceStr);
            result = symbolPart;
        }
        return result;
    }

   /**
    * Rebuilds the number with at most one decimal point. Every separator is dropped except the
    * last, which becomes "." only when two or fewer digits follow it. For example, "1.299,5"
    * splits into 1, 299 and 5 and becomes "1299.5", while "1,299" becomes "1299" because three
    * digits follow the comma.
    */
   private static String formatAmount(String priceStr) {
        if (TextUtils.isEmpty(priceStr)) {
            return "";
        }

       StringBuilder stringBuilder = new StringBuilder();

       Pattern pattern0 = Pattern.compile("[.,]");
        Matcher matcher = pattern0.matcher(priceStr);
        if (matcher.find()) {
            String[] numsSplit = priceStr.split("[.,]");
            for (int i = 0; i<numsSplit.length -1 ; i++) {
                stringBuilder.append(numsSplit[i]);
            }
            if (numsSplit[numsSplit.length - 1].length() <= 2) {
                stringBuilder.append(".");
            }
            stringBuilder.append(numsSplit[numsSplit.length - 1]);
        }else {
            stringBuilder.append(priceStr);
        }

        String string;
        try {
            DecimalFormat decimalFormat;
            // The pattern is chosen from the active locale's country: India and Austria each get
            // their own pattern, and Austria's symbols force "." as the grouping separator. Every
            // other country uses plain groups of three.
            String countryCode = getCurrentLocaleOrDefault().getCountry();
            if ("in".equalsIgnoreCase(countryCode)) {
                decimalFormat = createDecimalFormat("#,##,##,##,##,##0.00");
            } else if ("at".equalsIgnoreCase(countryCode)) {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setGroupingSeparator('.');
                decimalFormat = new DecimalFormat("###,###,###,##0.00", symbols);
            } else {
                decimalFormat = createDecimalFormat("###,###,###,##0.00");
            }
            string = decimalFormat.format(Double.parseDouble(stringBuilder.toString()));
            // The last two characters are the formatted fraction. When LocaleFormats hides
            // decimals and that fraction is zero, the separator and both digits are cut, so
            // "1,299.00" becomes "1,299".
            double value = Double.parseDouble(string.substring(string.length() - 2));
            if (!LocaleFormats.showsPriceDecimals() && value <= 0) {
                string = string.substring(0, string.length() - 3);
            }
        } catch (Exception e) {
            Logger.logError("LocaleHandler", "Double.parseDouble err : " + e.getMessage());
            return priceStr;
        }
        return string;
    }

   public static final String getCurrencySuffix() {
        return LocaleFormats.getCurrencySymbol();
    }

   /**
    * Checks the cache first. A "uk" country is built with CountryLanguageTable.defaultCountry as
    * its region, while the cache key keeps the original "uk".
    */
   public static Locale getLocale(String language, String country) {
       String cacheKey = country + "_" + language;
       Locale cached = (Locale) localeCache.get(cacheKey);
        if (cached != null) return cached;

       Locale locale;
        if ("uk".equalsIgnoreCase(country)) {
            locale = new Locale(language, CountryLanguageTable.defaultCountry);
        } else {
            locale = new Locale(language, country);
        }

        localeCache.put(cacheKey, locale);
        return locale;
    }


    /**
     * Only strings containing an "e" (in either case) are tried as a BigDecimal. If that parse
     * throws, the input passes through unchanged.
     */
    private static String toPlainNumber(String input) {
        if (input.toLowerCase().contains("e")) {
            try {
                return new BigDecimal(input).toPlainString();
            } catch (Exception ignored) {}
        }
        return input;
    }

   /**
    * Sets the JVM default Locale and LocaleList and updates the given context's resources in
    * place. It then returns a new context built from the same configuration. The "uk" mapping
    * matches getLocale, but the cache is not used.
    */
   public static Context applyLocale(Context context, String language, String countryCode) {
       Locale target;

        if ("uk".equalsIgnoreCase(countryCode)) {
            target = new Locale(language, CountryLanguageTable.defaultCountry);
        } else {
            target = new Locale(language, countryCode);
        }

        Locale.setDefault(target);

       Resources resources = context.getResources();
       Configuration config = resources.getConfiguration();
        config.setLocale(target);

        LocaleList localeList = new LocaleList(target);
        LocaleList.setDefault(localeList);
        config.setLocales(localeList);

       Context newContext = context.createConfigurationContext(config);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return newContext;
    }

    public static Locale getCurrentLocale() {
        return getLocale(CountryConfig.language, CountryConfig.country);
    }

    /**
     * With the custom flag set, formatting follows CountryConfig. Otherwise it follows
     * Locale.getDefault(), which applyLocale changes.
     */
    public static Locale getCurrentLocaleOrDefault() {
        if(isCustomLocaleEnabled()){
            return getCurrentLocale();
        }else {
            return Locale.getDefault();
        }
    }
    private static DecimalFormat createDecimalFormat(String pattern) {
        if(isCustomLocaleEnabled()){
            return new DecimalFormat(pattern, new DecimalFormatSymbols(LocaleUtils.getCurrentLocaleOrDefault()));
        }else{
            return new DecimalFormat(pattern);
        }
    }

    /**
     * Resolves in this order. A null or blank country becomes "uk". A languageByCountry entry for
     * the country wins regardless of lang. In specialCountryOptions, the requested lang is kept if
     * listed, otherwise the first option flagged true is used. With no match the result is ("uk",
     * "en"). All matching is case-sensitive.
     */
    public static Pair<String, String> findLocalePair(String country, String lang) {
        if (country == null || country.trim().isEmpty()) {
            country ="uk";
        }

        List<Pair<String, List<Pair<String, Boolean>>>> specialCountryOptions = CountryLanguageTable.specialCountryOptions;
        List<Pair<String, String>> languageByCountry = CountryLanguageTable.languageByCountry;
        for (Pair<String, String > pair:languageByCountry){
            if (pair.first.equals(country)){
                return pair;
            }
        }

        for (Pair<String, List<Pair<String, Boolean>>> localeEntry : specialCountryOptions) {
            if (localeEntry.first.equals(country)) {
                List<Pair<String, Boolean>> languageOptions = localeEntry.second;
                for (Pair<String, Boolean> options : languageOptions) {
                    if (options.first.equals(lang)) {
                        return new Pair<>(country, lang);
                    }
                }

                for (Pair<String, Boolean> options : languageOptions) {
                    if (options.second) {
                        return new Pair<>(country, options.first);
                    }
                }
            }
        }
        return new Pair<>("uk", "en");
    }

    /**
     * These are the only writes to the two flags. isOverridden is read only through
     * isLocaleOverridden.
     */
    public static void setLocaleFlags(boolean isOverride, boolean isCustom) {
        isOverridden = isOverride;
        useCustomLocale = isCustom;
    }

    /**
     * An exact, case-sensitive match against this fixed list, independent of CountryLanguageTable,
     * so "IT" returns false.
     */
    public static boolean isSupportedCountry(String code) {
        if (TextUtils.isEmpty(code)) return false;
        switch (code) {
            case "it":
            case "cz":
            case "nl":
            case "tr":
            case "pl":
            case "tw":
            case "th":
            case "my":
            case "fr":
            case "de":
            case "mx":
            case "cl":
            case "co":
            case "uk":
            case "hk":
            case "kz":
            case "kr":
            case "pe":
            case "id":
            case "ro":
            case "vn":
            case "es":
            case "sg":
            case "be":
            case "in":
            case "se":
            case "jp":
                return true;
            default:
                return false;
        }
    }

    /**
     * The same countries as isSecondaryRegion, plus Turkey.
     */
    public static boolean isPrimaryRegion() {
        return CountryConfig.isSpain() || CountryConfig.isFrance() || CountryConfig.isItaly() || CountryConfig.isUnitedKingdom() ||
                CountryConfig.isGermany() || CountryConfig.isNetherlands() || CountryConfig.isTurkey() || CountryConfig.isPoland() ||
                CountryConfig.isCzechia() || CountryConfig.isBelgium() || CountryConfig.isRomania() || CountryConfig.isSweden() ||
                CountryConfig.isAustria() || CountryConfig.isHungary() || CountryConfig.isSerbia();
    }

    /**
     * Matches isPrimaryRegion except that Turkey is left out.
     */
    public static boolean isSecondaryRegion() {
        return CountryConfig.isSpain() || CountryConfig.isFrance() || CountryConfig.isItaly() || CountryConfig.isUnitedKingdom() ||
                CountryConfig.isGermany() || CountryConfig.isNetherlands() || CountryConfig.isPoland() || CountryConfig.isCzechia() ||
                CountryConfig.isBelgium() || CountryConfig.isRomania() || CountryConfig.isSweden() || CountryConfig.isAustria() ||
                CountryConfig.isHungary() || CountryConfig.isSerbia();
    }


    public static boolean isCustomLocaleEnabled() {
        return useCustomLocale;
    }

    public static boolean isLocaleOverridden() {
        return isOverridden;
    }
}
