/*
 * Extracts UTM-style campaign attributes from an Android Uri's query string or from a Bundle's
 * string extras into a CampaignData. parsePayload tries the payload's Uri first. It falls back to
 * the Bundle only when the Uri is absent or its result fails validation, and it never returns
 * null. For each attribute, the first alias in a static key list that is present wins.
 * Caller-chosen extra keys are copied into a separate map.
 */
package com.moengage.core.internal.analytics;

import android.net.Uri;
import android.os.Bundle;

import com.moengage.core.internal.ValidationUtils;
import com.moengage.core.internal.model.CampaignPayload;
import com.moengage.core.internal.model.analytics.CampaignData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class UtmParser {

    /**
     * Each list holds the aliases for one attribute in priority order, with the utm_-prefixed name
     * placed before the bare name; the find methods rely on this order.
     */
    private static final List<String> utmSourceKeys = new ArrayList<>(2);
    private static final List<String> utmCampaignKeys = new ArrayList<>(2);
    private static final List<String> utmMediumKeys = new ArrayList<>(2);
    private static final List<String> utmIdKeys = new ArrayList<>(2);
    private static final List<String> utmContentKeys = new ArrayList<>(2);
    private static final List<String> utmTermKeys = new ArrayList<>(2);

    static {
        utmSourceKeys.add("utm_source");
        utmSourceKeys.add("source");

        utmCampaignKeys.add("utm_campaign");
        utmCampaignKeys.add("campaign");

        utmMediumKeys.add("utm_medium");
        utmMediumKeys.add("medium");

        utmIdKeys.add("utm_id");
        utmIdKeys.add("id");

        utmContentKeys.add("utm_content");
        utmContentKeys.add("content");

        utmTermKeys.add("utm_term");
        utmTermKeys.add("term");
    }

    /**
     * Copies only the requested keys that appear among the query names, so an absent key never
     * gets a null entry. A null name set or key set yields an empty map instead of an exception.
     */
    private HashMap<String, String> extractQueryParams(Uri uri, Set<String> queryNames, Set<String> keysToExtract) {
        HashMap<String, String> extras = new HashMap<>();
        if (queryNames == null || keysToExtract == null) return extras;

        for (String key : keysToExtract) {
            if (queryNames.contains(key)) {
                extras.put(key, uri.getQueryParameter(key));
            }
        }

        return extras;
    }

    /**
     * Bundle.getString returns null when the stored value is not a String, so such a key is still
     * added to the map but with a null value.
     */
    private HashMap<String, String> extractBundleParams(Bundle bundle, Set<String> keysAvailableInBundle, Set<String> keysToExtract) {
        HashMap<String, String> extras = new HashMap<>();
        if (keysAvailableInBundle == null || keysToExtract == null) return extras;

        for (String key : keysToExtract) {
            if (keysAvailableInBundle.contains(key)) {
                extras.put(key, bundle.getString(key));
            }
        }

        return extras;
    }

    /**
     * Returns the value of the first alias present. For example, with utm_source=a&source=b the
     * lookup returns "a"; when no alias is present it returns null. The parameter order here
     * differs from findBundleValue.
     */
    private String findQueryValue(Uri uri, List<String> supportedKeys, Set<String> queryNames) {
        for (String key : supportedKeys) {
            if (queryNames.contains(key)) {
                return uri.getQueryParameter(key);
            }
        }
        return null;
    }

    private String findBundleValue(Bundle bundle, Set<String> keys, List<String> supportedKeys) {
        for (String key : supportedKeys) {
            if (keys.contains(key)) {
                return bundle.getString(key);
            }
        }
        return null;
    }

    /**
     * The payload must be non-null. keys is passed unchanged to both parsers as the set of extra
     * keys to copy.
     */
    CampaignData parsePayload(final CampaignPayload payload, final Set<String> keys) {
        CampaignData campaignData = null;

        ValidationUtils validator = new ValidationUtils();
        if (payload.getUri() != null) {
            campaignData = parseUri(payload.getUri(), keys);
            // Uri data that the validator rejects is discarded, which lets the Bundle branch below
            // run.
            if (validator.isInvalid(campaignData)) {
                campaignData = null;
            }
        }

        // The Bundle is consulted only when the Uri produced nothing usable, and an invalid Bundle
        // result is dropped as well.
        if (campaignData == null && payload.getBundle() != null) {
            CampaignData result = parseBundle(payload.getBundle(), keys);
            if (!validator.isInvalid(result)) {
                campaignData = result;
            }
        }

        // Falls back to an empty CampaignData so that callers never receive null.
        if (campaignData == null) {
            campaignData = new CampaignData();
        }

        return campaignData;
    }

    public CampaignData parseBundle(Bundle bundle, Set<String> keys) {
        Set<String> keySet = bundle.keySet();

        // A Bundle has no source URL, so the seventh field is passed as null.
        return new CampaignData(
                findBundleValue(bundle, keySet, utmSourceKeys),
                findBundleValue(bundle, keySet, utmMediumKeys),
                findBundleValue(bundle, keySet, utmCampaignKeys),
                findBundleValue(bundle, keySet, utmIdKeys),
                findBundleValue(bundle, keySet, utmContentKeys),
                findBundleValue(bundle, keySet, utmTermKeys),
                null,
                extractBundleParams(bundle, keySet, keys));
    }

    public CampaignData parseUri(Uri uri, Set<String> keys) {
        // getQueryParameterNames throws for opaque, non-hierarchical URIs such as mailto:, so such
        // a Uri aborts parsing here.
        Set<String> queryParameterNames = uri.getQueryParameterNames();

        // Unlike parseBundle, this fills the seventh field with the full uri string.
        return new CampaignData(
                findQueryValue(uri, utmSourceKeys, queryParameterNames),
                findQueryValue(uri, utmMediumKeys, queryParameterNames),
                findQueryValue(uri, utmCampaignKeys, queryParameterNames),
                findQueryValue(uri, utmIdKeys, queryParameterNames),
                findQueryValue(uri, utmContentKeys, queryParameterNames),
                findQueryValue(uri, utmTermKeys, queryParameterNames),
                uri.toString(),
                extractQueryParams(uri, queryParameterNames, keys));
    }
}
