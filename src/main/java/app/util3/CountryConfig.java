/*
 * Holds the selected country and language in two public static fields and answers questions about
 * them. setLocale first normalizes the pair through LocaleUtils.findLocalePair, so values stored
 * by it come from CountryLanguageTable or the ("uk", "en") fallback. Code can also assign the
 * fields directly. Each isX check compares country to a lower-case code, ignoring case.
 */
package app.util3;

import android.util.Pair;

public abstract class CountryConfig {

   /**
    * Shared by every caller. LocaleUtils reads both fields for price formatting and locale lookup.
    */
   public static String country;
   public static String language;


    /**
     * Like every isX check below, this returns false while country is null, because
     * equalsIgnoreCase on a literal accepts a null argument.
     */
    public static boolean isAustralia() {
        return "au".equalsIgnoreCase(country);
    }

    public static boolean isAustria() {
        return "at".equalsIgnoreCase(country);
    }

    public static boolean isBelgium() {
        return "be".equalsIgnoreCase(country);
    }

    public static boolean isChile() {
        return "cl".equalsIgnoreCase(country);
    }

    public static  boolean isColombia() {
        return "co".equalsIgnoreCase(country);
    }

    public static boolean isCzechia() {
        return "cz".equalsIgnoreCase(country);
    }

    public static boolean isFrance() {
        return "fr".equalsIgnoreCase(country);
    }

    public static boolean isGermany() {
        return "de".equalsIgnoreCase(country);
    }

    public static boolean isHongKong() {
        return "hk".equalsIgnoreCase(country);
    }

    public static boolean isHungary() {
        return "hu".equalsIgnoreCase(country);
    }

    public static boolean isIndia() {
        return "in".equalsIgnoreCase(country);
    }

    public static boolean isIndonesia() {
        return "id".equalsIgnoreCase(country);
    }

    public static boolean isItaly() {
        return "it".equalsIgnoreCase(country);
    }

    public static boolean isJapan() {
        return "jp".equalsIgnoreCase(country);
    }

    public static boolean isKazakhstan() {
        return "kz".equalsIgnoreCase(country);
    }

    public static boolean isSouthKorea() {
        return "kr".equalsIgnoreCase(country);
    }

    public static boolean isMalaysia() { return "my".equalsIgnoreCase(country); }

    public static boolean isMexico() {
        return "mx".equalsIgnoreCase(country);
    }

    public static boolean isMorocco() {
        return "ma".equalsIgnoreCase(country);
    }

    public static boolean isNetherlands() {
        return "nl".equalsIgnoreCase(country);
    }

    public static boolean isPeru() {
        return "pe".equalsIgnoreCase(country);
    }

    public static boolean isPoland() {
        return "pl".equalsIgnoreCase(country);
    }

    public static boolean isRomania() {
        return "ro".equalsIgnoreCase(country);
    }

    public static boolean isRussia() {
        return "ru".equalsIgnoreCase(country);
    }

    public static boolean isSaudiArabia() {
        return "sa".equalsIgnoreCase(country);
    }

    public static boolean isSerbia() {
        return "rs".equalsIgnoreCase(country);
    }

    public static boolean isSingapore() {
        return "sg".equalsIgnoreCase(country);
    }

    public static boolean isSpain() {
        return "es".equalsIgnoreCase(country);
    }

    public static  boolean isSweden() {
        return "se".equalsIgnoreCase(country);
    }

    public static boolean isTaiwan() {
        return "tw".equalsIgnoreCase(country);
    }

    public static boolean isThailand() {
        return "th".equalsIgnoreCase(country);
    }

    public static boolean isTurkey() {
        return "tr".equalsIgnoreCase(country);
    }

    public static boolean isUnitedArabEmirates() {
        return "ae".equalsIgnoreCase(country);
    }

    /**
     * Uses "uk" rather than the ISO code "gb". LocaleUtils maps "uk" to
     * CountryLanguageTable.defaultCountry when it builds a Locale.
     */
    public static boolean isUnitedKingdom() {
        return "uk".equalsIgnoreCase(country);
    }

    /**
     * A shop in English other than the United Kingdom, such as sg, my, au, or ae and sa in
     * English.
     */
    public static boolean isOtherEnglishRegion() {
        // Depends on language rather than country. Any English shop other than "uk" counts, so the
        // same country can answer differently when its language changes.
        return "en".equalsIgnoreCase(language) && !isUnitedKingdom();
    }

    public static boolean isVietnam() {
        return "vn".equalsIgnoreCase(country);
    }


    /**
     * Returns the raw field, which is null until setLocale runs or the field is assigned.
     */
    public static String getCountry() {
        return country;
    }

    /** True when the country is one that the app has languages for (CountryLanguageTable). */
    public static boolean isSupported() {
        // Searches the first element of both tables, ignoring case. Unlike findLocalePair, the
        // match here is not case-sensitive. A null country, or one found in neither table, counts
        // as unsupported.
        if (country == null) {
            return false;
        }
        for (Object entry : CountryLanguageTable.languageByCountry) {
            if (country.equalsIgnoreCase((String) ((android.util.Pair) entry).first)) {
                return true;
            }
        }
        for (Object entry : CountryLanguageTable.specialCountryOptions) {
            if (country.equalsIgnoreCase((String) ((android.util.Pair) entry).first)) {
                return true;
            }
        }
        return false;
    }


    // 获取语言 + 国家
    public static String getLocaleTag() {
        // Joins language and the upper-cased country with a hyphen, e.g. "en" and "sg" give
        // "en-SG". No "uk" mapping is applied here, so "uk" gives "en-UK".
        return  String.format("%s-%s", language, country.toUpperCase());
    }



    /**
     * The parameters shadow the static fields, which is why the assignments use the CountryConfig
     * prefix. A country found in neither table is stored as "uk" with language "en".
     */
    public static void setLocale(String country, String language) {
        Pair<String,String> pair =LocaleUtils.findLocalePair(country,language);
        CountryConfig.country=pair.first;
        CountryConfig.language=pair.second;
    }


}
