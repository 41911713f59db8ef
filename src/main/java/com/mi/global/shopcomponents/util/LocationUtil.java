/*
 * Keeps one shared last-known location, filled from the GPS provider first and the network
 * provider second. It turns that location into an encrypted, URL-encoded query value and can
 * splice such a value into a URL. getLocation and updateLocation query the system only while the
 * cache is empty, so this code never refreshes a stored location.
 */
package com.mi.global.shopcomponents.util;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.permission.PermissionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class LocationUtil {
    public static Location lastKnownLocation = null;

    public static Location getLocation(Context context) {
        if (lastKnownLocation == null) {
            updateLocation(context);
        }
        return lastKnownLocation;
    }

    public static Location getLocationByProvider(Context context, String provider) {
        LocationManager locationManager;
        Location location = null;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Yields null when the provider is disabled, when the permission check fails, or when the
        // provider has no last fix.
        if (locationManager.isProviderEnabled(provider)) {
            if (PermissionUtil.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                return locationManager.getLastKnownLocation(provider);
            }
            return location;
        }
        return null;
    }

    public static String getEncodedLocation() {
        String locationStr = "";
        if (lastKnownLocation != null) {
            double longitude = lastKnownLocation.getLongitude();
            double latitude = lastKnownLocation.getLatitude();
            // Longitude comes before latitude in the plain text, which is then encrypted by
            // CommonUtils2 and URL-encoded; with no cached location an empty string is returned.
            String location = longitude + "," + latitude;
            String base64String = CommonUtils2.encryptString(location);
            try {
                locationStr = URLEncoder.encode(base64String.trim(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return locationStr;
    }

    public static void updateLocation(Context context) {
        if (lastKnownLocation == null) {
            lastKnownLocation = getLocationByProvider(context, LocationManager.GPS_PROVIDER);
        }
        if (lastKnownLocation == null) {
            lastKnownLocation = getLocationByProvider(context, LocationManager.NETWORK_PROVIDER);
        }
    }

    /** The url with its location parameter, if any, replaced by the given encoded location. */
    public static String withLocation(String url, String encodedLocation) {
        // Removes any existing location parameter and a trailing ? or & before appending;
        // "a?location=x&b=1" becomes "a?b=1" and then "a?b=1&location=E", while "a?location=x"
        // becomes "a" and then "a?location=E".
        url = url.replaceAll("([?&])location=[^&#]*&?", "$1").replaceAll("[?&]$", "");
        return url + (url.contains("?") ? "&" : "?") + "location=" + encodedLocation;
    }
}
