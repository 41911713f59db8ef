/*
 * Static lookup data for country and language codes. languageByCountry pairs each country code
 * with one language code, and specialCountryOptions lists five countries that offer two languages
 * each. defaultCountry holds a mutable fallback code, and both lists are built once at class load
 * through Lists and the ListOf helpers.
 */
package app.util3;

import android.util.Pair;

import java.util.List;

import collections.Lists;

public abstract class CountryLanguageTable {
	/**
	 * Keys are lower-case country codes mapped to language codes; "id" maps to "in", the legacy
	 * code that Java's Locale uses for Indonesian.
	 */
	public static final List languageByCountry = Lists.asList(new Pair[] {
		new Pair("uk", "en"), new Pair("sg", "en"), new Pair("my", "en"), new Pair("in", "en"), new Pair("au", "en"), new Pair("es", "es"), new Pair("cl", "es"), new Pair("co", "es"), new Pair("mx", "es"), new Pair("pe", "es"), new Pair("de", "de"), new Pair("at", "de"), new Pair("fr", "fr"), new Pair("id", "in"), new Pair("it", "it"), 
		new Pair("nl", "nl"), new Pair("pl", "pl"), new Pair("ro", "ro"), new Pair("se", "sv"), new Pair("tr", "tr"), new Pair("vn", "vi"), new Pair("jp", "ja"), new Pair("tw", "zh"), new Pair("hk", "zh"), new Pair("cz", "cs"), new Pair("ru", "ru"), new Pair("th", "th"), new Pair("kr", "ko"), new Pair("hu", "hu"), new Pair("rs", "sr")
	});
	public static final List specialCountryOptions;
	/**
	 * Not final, so any code can reassign the fallback at runtime.
	 */
	public static String defaultCountry = "gb";

	static {
		// Each entry pairs a country code with a two-item list of (language code, Boolean) pairs,
		// and in every entry only the first language carries true.
		specialCountryOptions = ListOfFive.listOf(new Pair("be", ListOfTwoB.listOf(new Pair("nl", Boolean.valueOf(true)), new Pair("fr", Boolean.valueOf(false)))), new Pair("kz", ListOfTwoC.listOf(new Pair("ru", Boolean.valueOf(true)), new Pair("kk", Boolean.valueOf(false)))), new Pair("ae", ListOfTwoD.listOf(new Pair("en", Boolean.valueOf(true)), new Pair("ar", Boolean.valueOf(false)))), new Pair("ma", ListOfTwoE.listOf(new Pair("fr", Boolean.valueOf(true)), new Pair("ar", Boolean.valueOf(false)))), new Pair("sa", ListOfTwoF.listOf(new Pair("en", Boolean.valueOf(true)), new Pair("ar", Boolean.valueOf(false)))));
	}
}
