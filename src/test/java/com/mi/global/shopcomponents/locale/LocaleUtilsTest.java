/*
 * Checks LocaleUtils' answers per region by setting the static CountryConfig.country directly.
 * tearDown clears it afterwards so no region carries into other tests.
 */
package com.mi.global.shopcomponents.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import app.util3.CountryConfig;

public class LocaleUtilsTest {

    @After
    public void tearDown() {
        CountryConfig.country = null;
    }

    @Test
    public void pricesAndRulesFollowTheRegion() {
        CountryConfig.country = null;
        // With country null, isIndia is true, prices take the rupee sign, and an empty price stays
        // empty rather than gaining a sign.
        assertTrue("no region yet counts as the default one", LocaleUtils.isIndia());
        assertEquals("₹999", LocaleUtils.formatPrice("999"));
        assertEquals("", LocaleUtils.formatPrice(""));

        CountryConfig.country = "FR";
        assertEquals("€10", LocaleUtils.formatPrice("10"));
        assertTrue(LocaleUtils.isCrashReportDisabled());
        assertTrue(LocaleUtils.isVatLocale());
        assertFalse(LocaleUtils.isOrderViewSupported());
        assertTrue(LocaleUtils.shouldUseMiAccount());
    }

    @Test
    public void datesAreWrittenAsTheRegionWritesThem() {
        CountryConfig.country = "in";
        // Timestamp 0 is the epoch, so each string holds 1970. The day and month digits depend on
        // the time zone and are matched only as digits. Lowercase codes are used here, against the
        // uppercase "FR" above.
        String india = LocaleUtils.formatDate(0L);
        CountryConfig.country = "de";
        String germany = LocaleUtils.formatDate(0L);
        assertTrue(india.matches("\\d\\d/\\d\\d/1970"));
        assertTrue(germany.matches("1970-\\d\\d-\\d\\d"));
    }
}
