package app.serverurl;

import static org.junit.Assert.assertEquals;

import app.util3.CountryConfig;

import org.junit.After;
import org.junit.Test;

public class UserUrlsTest {

    @After
    public void reset() {
        // The property is JVM-wide and the country a static field, so both are cleared after each
        // test.
        System.clearProperty("shop.server");
        CountryConfig.country = null;
    }

    @Test
    public void addressesFollowTheServerSettingAndTheCountry() {
        CountryConfig.country = "in";
        assertEquals("http://127.0.0.1:8080/in/app/sync", UserUrls.getSyncUrl());

        System.setProperty("shop.server", "http://localhost:9000");
        assertEquals("http://localhost:9000/in/recommend", UserUrls.getRecommendUrl());
        assertEquals("http://localhost:9000/in/cart", CartUrls.getCartUrl());
    }
}
