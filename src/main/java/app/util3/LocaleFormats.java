/*
 * Derives formatting values for each country from CountryConfig: currency code and symbol,
 * date-time patterns, a recommended-price label, a time zone id and boolean flags for price
 * layout. Most methods switch on the lower-case code in CountryConfig.country and return an empty
 * string for unlisted codes; getDateTimePattern reads getCountry() instead. The boolean and
 * short-date methods chain the per-country checks of CountryConfig, while the ae, sa and be
 * branches and isGroupE also consult CountryConfig.language. A switch on a null String throws
 * NullPointerException, so the country must be set before any switch-based method runs.
 */
package app.util3;

import android.text.TextUtils;

public abstract class LocaleFormats {
	public static String getCurrencyCode() {
		String country = CountryConfig.country;
		// A String switch compares with equals, so codes must match exactly: "UK" or "uk " falls
		// to the empty default.
		switch(country) {
		case "ae":
			return "AED";
		case "at":
		case "be":
		case "de":
		case "es":
		case "fr":
		case "it":
		case "nl":
			return "EUR";
		case "au":
			return "AUD";
		case "cl":
			return "CLP";
		case "co":
			return "COP";
		case "cz":
			return "CZK";
		case "hk":
			return "HKD";
		case "hu":
			return "HUF";
		case "id":
			return "IDR";
		case "in":
			return "INR";
		case "jp":
			return "JPY";
		case "kr":
			return "KRW";
		case "kz":
			return "\u575a\u6208 KZT";
		case "ma":
			return "DH";
		case "mx":
			return "MXN";
		case "my":
			return "MYR";
		case "pe":
			return "PEN";
		case "pl":
			return "PLN";
		case "ro":
			return "RON";
		case "rs":
			return "RSD";
		case "ru":
			return "RUB";
		case "sa":
			return "SAR";
		case "se":
			return "SEK";
		case "sg":
			return "SGD";
		case "th":
			return "THB";
		case "tr":
			return "TRY";
		case "tw":
			return "TWD";
		case "uk":
			return "GBP";
		case "vn":
			return "VND";
		default:
			return "";
		}
	}

	/**
	 * Spacing is part of each returned string. Symbols with a leading space (" zł") belong to the
	 * countries that isCurrencySymbolAfterAmount lists, along with the jp and kr symbols that have
	 * none. Prefix symbols may end in a space ("Rp "), so joining "10" and " zł" gives "10 zł".
	 */
	public static String getCurrencySymbol() {
		String country = CountryConfig.country;
		switch(country) {
		case "ae":
			// TextUtils.equals treats a null language as not "en", so ae then takes the other
			// symbol.
			if(TextUtils.equals(CountryConfig.language, "en")) {
				return "AED ";
			}
			return "\u062f.\u0625 ";
		case "at":
		case "de":
		case "es":
		case "fr":
		case "it":
			return " \u20ac";
		case "au":
		case "cl":
		case "co":
		case "mx":
			return "$";
		// Although these are all EUR countries, be gets the symbol with no space, nl gets it with
		// a trailing space, and at, de, es, fr and it get it with a leading space.
		case "be":
			return "\u20ac";
		case "cz":
			return " K\u010d";
		case "hk":
			return "HK$";
		case "hu":
			return " Ft";
		case "id":
			return "Rp ";
		case "in":
			return "\u20b9";
		case "jp":
			return "\u5186";
		case "kr":
			return "\uc6d0";
		case "kz":
			return " \u20b8";
		case "ma":
			return " DH";
		case "my":
			return "RM";
		case "nl":
			return "\u20ac ";
		case "pe":
			return "S/";
		case "pl":
			return " z\u0142";
		case "ro":
			return " Lei";
		case "rs":
			return " RSD";
		case "ru":
			return " \u20bd";
		case "sa":
			if(TextUtils.equals(CountryConfig.language, "en")) {
				return "SAR ";
			}
			return "\u0631.\u0633 ";
		case "se":
			return " kr";
		case "sg":
			return "S$";
		case "th":
			return "\u0e3f";
		case "tr":
			return " TL";
		case "tw":
			return "NT$";
		case "uk":
			return "\u00a3";
		case "vn":
			return " \u20ab";
		default:
			return "";
		}
	}

	/**
	 * Patterns use SimpleDateFormat letters; only "in" uses the 12-hour hh with an a marker, and
	 * de, hk, jp, tw and the default omit seconds.
	 */
	public static String getDateTimePattern() {
		String s = CountryConfig.getCountry();
		String s1;
		switch(s) {
		case "ae":
		case "au":
		case "cl":
		case "co":
		case "cz":
		case "kz":
		case "ma":
		case "mx":
		case "pe":
		case "sa":
		case "sg":
		case "th":
		case "tr":
		case "vn":
			s1 = "dd/MM/yyyy HH:mm:ss";
			break;
		case "at":
		case "be":
		case "pl":
		case "ro":
		case "ru":
			s1 = "dd.MM.yyyy HH:mm:ss";
			break;
		case "de":
			s1 = "dd.MM.yyyy HH:mm";
			break;
		case "hk":
		case "jp":
		case "tw":
			s1 = "yyyy/MM/dd HH:mm";
			break;
		case "hu":
			s1 = "yyyy.MM.dd. HH:mm:ss";
			break;
		case "id":
			s1 = "dd-MM-yyyy HH:mm:ss";
			break;
		case "in":
			s1 = "dd-MM-yyyy hh:mm:ss a";
			break;
		case "kr":
			s1 = "yyyy.MM.dd HH:mm:ss";
			break;
		case "my":
		case "se":
			s1 = "yyyy/MM/dd HH:mm:ss";
			break;
		case "rs":
			s1 = "dd.MM.yyyy.HH:mm:ss";
			break;
		// Unlisted codes, an empty one included, get this day-first minute-precision pattern
		// rather than "".
		default:
			s1 = "dd/MM/yyyy HH:mm";
			break;
		}
		return s1;
	}

	public static String getShortDatePattern() {
		// Checks run in three tiers: any of the seventeen checks in this condition gives "dd/MM",
		// any of the seven on the next gives "dd.MM", and single checks follow.
		if(!CountryConfig.isFrance() && !CountryConfig.isCzechia() && !CountryConfig.isItaly() && !CountryConfig.isSingapore() && !CountryConfig.isNetherlands() && !CountryConfig.isVietnam() && !CountryConfig.isThailand() && !CountryConfig.isPeru() && !CountryConfig.isChile()
				&& !CountryConfig.isMexico() && !CountryConfig.isMorocco() && !CountryConfig.isKazakhstan() && !CountryConfig.isColombia() && !CountryConfig.isSaudiArabia() && !CountryConfig.isTurkey() && !CountryConfig.isAustralia() && !CountryConfig.isUnitedArabEmirates()) {
			if(!CountryConfig.isGermany() && !CountryConfig.isRussia() && !CountryConfig.isPoland() && !CountryConfig.isRomania() && !CountryConfig.isBelgium() && !CountryConfig.isAustria() && !CountryConfig.isSpain()) {
				if(CountryConfig.isIndonesia()) {
					return "dd-MM";
				}
				if(CountryConfig.isIndia()) {
					return "dd MMM";
				}
				if(CountryConfig.isSouthKorea()) {
					return "MM.dd";
				}
				if(CountryConfig.isHungary()) {
					return "MM.dd.";
				}
				if(CountryConfig.isSerbia()) {
					return "dd.MM.";
				}
				// Reached only when every check above is false; among all results, isIndia's "dd
				// MMM" is the only one with a month-name field.
				return "MM/dd";
			}
			return "dd.MM";
		}
		return "dd/MM";
	}

	/**
	 * Non-empty for exactly the ten countries where isGroupA and
	 * isGroupF return true; keep the three in step.
	 */
	public static String getPriceLabel() {
		String country = CountryConfig.country;
		switch(country) {
		case "at":
		case "de":
			return "UVP";
		case "be":
			// Belgium splits by language: "fr" gives PVC as for fr, and any other language, null
			// included, gives RRP as for nl.
			if(TextUtils.equals(CountryConfig.language, "fr")) {
				return "PVC";
			}
			return "RRP";
		case "cz":
			return "MOC";
		case "es":
			return "PVR";
		case "fr":
			return "PVC";
		case "hu":
			return "NORM\u00c1L \u00c1R";
		case "nl":
		case "ro":
		case "se":
			return "RRP";
		default:
			return "";
		}
	}

	/**
	 * Returns IANA zone ids, one per country except hk and tw, which share Asia/Shanghai; the
	 * empty default is no valid id, and java.util.TimeZone.getTimeZone maps unknown ids to GMT.
	 */
	public static String getTimeZoneId() {
		String country = CountryConfig.country;
		switch(country) {
		case "ae":
			return "Asia/Dubai";
		case "at":
			return "Europe/Vienna";
		case "au":
			return "Australia/Sydney";
		case "be":
			return "Europe/Brussels";
		case "cl":
			return "America/Santiago";
		case "co":
			return "America/Bogota";
		case "cz":
			return "Europe/Prague";
		case "de":
			return "Europe/Berlin";
		case "es":
			return "Europe/Madrid";
		case "fr":
			return "Europe/Paris";
		case "hk":
		case "tw":
			return "Asia/Shanghai";
		case "hu":
			return "Europe/Budapest";
		case "id":
			return "Asia/Jakarta";
		case "in":
			return "Asia/Kolkata";
		case "it":
			return "Europe/Rome";
		case "jp":
			return "Asia/Tokyo";
		case "kr":
			return "Asia/Seoul";
		case "kz":
			return "Asia/Almaty";
		case "ma":
			return "Africa/Casablanca";
		case "mx":
			return "America/Mexico_City";
		case "my":
			return "Asia/Kuala_Lumpur";
		case "nl":
			return "Europe/Amsterdam";
		case "pe":
			return "America/Lima";
		case "pl":
			return "Europe/Warsaw";
		case "ro":
			return "Europe/Bucharest";
		case "rs":
			return "Europe/Belgrade";
		case "ru":
			return "Europe/Moscow";
		case "sa":
			return "Asia/Riyadh";
		case "se":
			return "Europe/Stockholm";
		case "sg":
			return "Asia/Singapore";
		case "th":
			return "Asia/Bangkok";
		case "tr":
			return "Europe/Istanbul";
		case "uk":
			return "Europe/London";
		case "vn":
			return "Asia/Ho_Chi_Minh";
		default:
			return "";
		}
	}

	/**
	 * Same ten countries as isGroupF.
	 */
	public static boolean isGroupA() {
		return CountryConfig.isCzechia() || CountryConfig.isGermany() || CountryConfig.isNetherlands() || CountryConfig.isRomania() || CountryConfig.isBelgium() || CountryConfig.isAustria() || CountryConfig.isSweden() || CountryConfig.isFrance() || CountryConfig.isSpain()
				|| CountryConfig.isHungary();
	}

	/**
	 * Twenty-one checks; a country absent here, such as one matched by isJapan, isIndonesia or
	 * isHungary, gets false.
	 */
	public static boolean showsPriceDecimals() {
		return CountryConfig.isMalaysia() || CountryConfig.isGermany() || CountryConfig.isSingapore() || CountryConfig.isMexico() || CountryConfig.isThailand() || CountryConfig.isUnitedKingdom() || CountryConfig.isFrance() || CountryConfig.isCzechia() || CountryConfig.isBelgium()
				|| CountryConfig.isItaly() || CountryConfig.isNetherlands() || CountryConfig.isPoland() || CountryConfig.isAustria() || CountryConfig.isPeru() || CountryConfig.isSweden() || CountryConfig.isSpain() || CountryConfig.isSaudiArabia() || CountryConfig.isTurkey()
				|| CountryConfig.isAustralia() || CountryConfig.isUnitedArabEmirates() || CountryConfig.isSerbia();
	}

	/**
	 * These eighteen checks cover the countries whose getCurrencySymbol string starts with a
	 * space, plus isJapan and isSouthKorea, whose symbols have no space; a change here needs the
	 * matching symbol change there.
	 */
	public static boolean isCurrencySymbolAfterAmount() {
		return CountryConfig.isRomania() || CountryConfig.isGermany() || CountryConfig.isFrance() || CountryConfig.isCzechia() || CountryConfig.isItaly() || CountryConfig.isJapan() || CountryConfig.isSouthKorea() || CountryConfig.isPoland() || CountryConfig.isRussia()
				|| CountryConfig.isVietnam() || CountryConfig.isMorocco() || CountryConfig.isKazakhstan() || CountryConfig.isAustria() || CountryConfig.isSweden() || CountryConfig.isSpain() || CountryConfig.isTurkey() || CountryConfig.isHungary() || CountryConfig.isSerbia();
	}

	public static boolean isGroupF() {
		return CountryConfig.isCzechia() || CountryConfig.isGermany() || CountryConfig.isNetherlands() || CountryConfig.isRomania() || CountryConfig.isBelgium() || CountryConfig.isAustria() || CountryConfig.isSweden() || CountryConfig.isFrance() || CountryConfig.isSpain()
				|| CountryConfig.isHungary();
	}

	// Kazakhstan only counts when the Kazakh language is selected
	public static boolean isGroupE() {
		// A null language gives false here, because TextUtils.equals only matches null with null.
		if(CountryConfig.isKazakhstan()) {
			return TextUtils.equals(CountryConfig.language, "kk");
		}
		return CountryConfig.isJapan() || CountryConfig.isSouthKorea() || CountryConfig.isVietnam() || CountryConfig.isTaiwan() || CountryConfig.isHongKong();
	}

	/**
	 * The EU countries, where discount badges are not shown beside prices: the ten
	 * recommended-price countries plus it and pl.
	 */
	public static boolean isGroupD() {
		return CountryConfig.isRomania() || CountryConfig.isGermany() || CountryConfig.isCzechia() || CountryConfig.isBelgium() || CountryConfig.isItaly() || CountryConfig.isNetherlands() || CountryConfig.isPoland() || CountryConfig.isAustria() || CountryConfig.isSweden()
				|| CountryConfig.isFrance() || CountryConfig.isSpain() || CountryConfig.isHungary();
	}
}
