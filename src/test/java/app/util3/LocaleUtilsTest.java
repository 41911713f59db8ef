package app.util3;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocaleUtilsTest {

    @After
    public void reset() {
        LocaleUtils.setLocaleFlags(false, false);
        CountryConfig.country = null;
        CountryConfig.language = null;
    }

    @Test
    public void setLocaleResolvesTheShopLanguage() {
        CountryConfig.setLocale("de", "en");
        assertEquals("de", CountryConfig.country);
        assertEquals("de", CountryConfig.language);

        // A two-language shop keeps an offered language and otherwise takes its first one.
        CountryConfig.setLocale("be", "fr");
        assertEquals("fr", CountryConfig.language);
        CountryConfig.setLocale("be", "en");
        assertEquals("nl", CountryConfig.language);

        CountryConfig.setLocale("zz", "de");
        assertEquals("uk", CountryConfig.country);
        assertEquals("en", CountryConfig.language);
    }

    @Test
    public void pricesFollowTheShopsSymbolPlaceAndDecimals() {
        CountryConfig.setLocale("de", "de");
        // Germany keeps the decimals and puts the euro sign after the amount.
        assertEquals("1,234.50 \u20ac", LocaleUtils.formatPriceString("1234.5"));
        // Scientific notation is expanded before the digits are kept.
        assertEquals("1,500.00 \u20ac", LocaleUtils.formatPriceString("1.5E3"));

        CountryConfig.setLocale("in", "en");
        LocaleUtils.setLocaleFlags(false, true);
        // India drops zero decimals and puts the rupee sign first.
        assertEquals("\u20b91,234", LocaleUtils.formatPriceString("1234.00"));
        assertEquals("\u20b90", LocaleUtils.formatPriceString(""));
    }

    @Test
    public void recommendedPriceLabelGoesBeforeThePriceInItsShops() {
        CountryConfig.setLocale("at", "de");
        assertEquals("UVP 99", LocaleUtils.withCurrencyPrefix(org.robolectric.RuntimeEnvironment.getApplication(), "99"));
        CountryConfig.setLocale("in", "en");
        assertEquals("99", LocaleUtils.withCurrencyPrefix(org.robolectric.RuntimeEnvironment.getApplication(), "99"));
    }
}
