/*
 * Checks how ApiRequestUtils turns a parameter map into request parameters, with or without a
 * sign, and how it encodes a form body.
 */
package com.mi.global.shopcomponents.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestUtilsTest {

    /**
     * Each call makes a fresh map with the given id, a fixed timestamp and a null entry, so two
     * calls differ only in id.
     */
    private static Map<String, Object> params(Object id) {
        Map<String, Object> p = new HashMap<>();
        p.put("id", id);
        p.put("timestamp", "100");
        p.put("empty", null);
        return p;
    }

    @Test
    public void aSignedCallCarriesTheCommonParametersAndASignOverAllOfThem() {
        // When signed, values become strings, the null entry is dropped, a client key is added and
        // sign has 32 characters. The same input must give the same sign and another id a
        // different one, while unsigned output has no sign.
        Map<String, String> a = ApiRequestUtils.buildParams(params(7), true);
        assertEquals("7", a.get("id"));
        assertEquals("100", a.get("timestamp"));
        assertEquals(ConnectionHelper.C, a.get("client"));
        assertFalse(a.containsKey("empty"));
        assertEquals(32, a.get("sign").length());
        assertEquals(a.get("sign"), ApiRequestUtils.buildParams(params(7), true).get("sign"));
        assertNotEquals(a.get("sign"), ApiRequestUtils.buildParams(params(8), true).get("sign"));
        assertFalse(ApiRequestUtils.buildParams(params(7), false).containsKey("sign"));
    }

    @Test
    public void theFormBodyEncodesKeysAndValues() {
        Map<String, String> p = new HashMap<>();
        p.put("q", "a b&c");
        // The space becomes %20 rather than + and the ampersand becomes %26. A null map gives an
        // empty string.
        assertEquals("q=a%20b%26c", ApiRequestUtils.encodeParams(p));
        assertTrue(ApiRequestUtils.encodeParams(null).isEmpty());
    }
}
