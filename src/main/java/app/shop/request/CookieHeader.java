/*
 * Builds the semicolon-separated cookie string sent with shop requests from login state, stored
 * preferences, device identifiers and analytics session values. The three public getters all call
 * buildCookie, which decides whether the Go-only parts are added and whether a timestamp part
 * appears. Every value is read again on each call, because the class keeps no state of its own.
 * Parts are joined by appendPart, which puts "; " before a part only when the builder already
 * holds text.
 */
package app.shop.request;

import android.os.Build;
import android.text.TextUtils;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.util.DeviceIdUtil;
import com.mi.util.Device;
import com.mi.util.UserIdUtil;

import app.locale.RegionManager;
import app.rn2.RnDebug;
import app.stats.StatsSession;
import com.mi.util.PrefUtils;
import app.prefs.PreferenceStore;
import com.mi.util.UserIdCodec;
import login.LoginCallbacks;

public abstract  class CookieHeader
{

    /**
     * The key must carry its own "=". For example, an empty builder with ("a=", "1") gives "a=1",
     * and a later ("b=", "2") gives "a=1; b=2".
     */
    private static void appendPart(final StringBuilder cookieBuilder, final String key, final String value)
    {
        if (!TextUtils.isEmpty(cookieBuilder.toString()))
        {
            cookieBuilder.append("; ").append(key);
        }
        else
        {
            cookieBuilder.append(key);
        }
        cookieBuilder.append(value);
    }

    /**
     * 添加 mUserId、cUserId 字段
     */
    public static void appendUserIds(StringBuilder cookieBuilder, final String userId) {
        // An empty or null userId adds neither part. mUserId and cUserId are each added only when
        // the value derived from userId is non-empty.
        if (!TextUtils.isEmpty(userId)) {
            String mUserId = UserIdUtil.getMUserId(userId);
            if(!TextUtils.isEmpty(mUserId))
                appendPart(cookieBuilder, "mUserId=", mUserId);

            String cUserId = UserIdUtil.getCUserId(userId);
            if(!TextUtils.isEmpty(cUserId))
                appendPart(cookieBuilder, "cUserId=", cUserId);
        }
    }

    public static String getCookie()
    {
        // This getter never adds the Go-only parts or STATTIMESTAMP, whatever ShopApp.isGo()
        // returns.
        return buildCookie(false, 0L);
    }

    public static String getGoCookie()
    {
        if (ShopApp.isGo())
        {
            return buildCookie(true, 0L);
        }
        else
        {
            return buildCookie(false, 0L);
        }
    }

    public static String getCookieWithTimestamp(long timetamp)
    {
        // A timestamp of zero or below leaves STATTIMESTAMP out, so a call with 0 gives the same
        // result as getGoCookie().
        if (ShopApp.isGo())
        {
            return buildCookie(true, timetamp);
        }
        else
        {
            return buildCookie(false, timetamp);
        }
    }

    /**
     * The order of parts is fixed: auth and user ids first, then location, the constant version
     * parts, device values, stats values and ISAPP/ISPOCO. Because xm_version and the later
     * constant parts are always appended, the result is never empty.
     */
    private static String buildCookie(boolean isGo, long timetamp)
    {
        LoginCallbacks loginCallbacks = LoginCallbacks.getInstance();
        String userId = loginCallbacks.getUserId();
        // Without a session the token is null and serviceToken is skipped.
        String serviceTokenStr = loginCallbacks.getAuthToken();

        // The null default means that with no stored value, xm_in_sid is simply skipped.
        String sId = PrefUtils.getString(ShopApp.getInstance(), "xm_in_sid", null);

        PreferenceStore xmPreferStore = PreferenceStore.getInstance();
        String uuid = xmPreferStore.getString("pref_cookie_uuid", null);
        String mStuId = DeviceIdUtil.getStableDeviceId(ShopApp.getInstance());
        String pincode = PrefUtils.getString(ShopApp.getInstance(), "pref_key_zip_code", "");
        String cityName = PrefUtils.getString(ShopApp.getInstance(), "pref_key_city_name", "");
        String stateId = PrefUtils.getString(ShopApp.getInstance(), "pref_key_state_id", "");
        String warehouse = PrefUtils.getString(ShopApp.getInstance(), "pref_key_warehouse_id", "");

        String googleAdId = DeviceIdUtil.getStoredGaId(ShopApp.getInstance());
        // This reads the same stable id as mstuid. Only DEVICEID falls back to Device.DEVICE_ID
        // when that id is empty.
        String cookieDeviceId = DeviceIdUtil.getStableDeviceId(ShopApp.getInstance());
        if (TextUtils.isEmpty(cookieDeviceId))
        {
            cookieDeviceId = Device.DEVICE_ID;
        }


        StringBuilder cookieBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(serviceTokenStr))
        {
            // serviceToken is appended directly, without a separator, because it is only ever the
            // first part. When there is no token, the next part written by appendPart starts the
            // string.
            cookieBuilder.append("serviceToken=").append(serviceTokenStr);
        }
        appendUserIds(cookieBuilder, userId);

        if (!TextUtils.isEmpty(sId))
        {
            appendPart(cookieBuilder, "xm_in_sid=", sId);
        }
        //添加GuserId
        if (loginCallbacks.isGuestLogin() && !TextUtils.isEmpty(userId))
        {
            appendPart(cookieBuilder, "guserid=", UserIdCodec.encode(userId));
        }
        if (!TextUtils.isEmpty(uuid))
        {
            appendPart(cookieBuilder, "xmuuid=", uuid);
        }

        if (!TextUtils.isEmpty(mStuId))
        {
            appendPart(cookieBuilder, "mstuid=", mStuId);
        }

        // All four location values must be non-empty. If any one is missing, none of the four
        // parts is added.
        if (!TextUtils.isEmpty(pincode) && !TextUtils.isEmpty(cityName)
            && !TextUtils.isEmpty(stateId) && !TextUtils.isEmpty(warehouse))
        {
            appendPart(cookieBuilder, "XM_pincode_in=", pincode);
            appendPart(cookieBuilder, "WH_cityName=", cityName);
            appendPart(cookieBuilder, "WH_stateId=", stateId);
            appendPart(cookieBuilder, "WH_warehouse=", warehouse);
        }

        appendPart(cookieBuilder, "xm_version=", "4.0");
        appendPart(cookieBuilder, "rnversion=", "0.61.0");
        // This produces a part of the form "rn=product:<code>", where the code comes from
        // RnDebug.getOkCode().
        appendPart(cookieBuilder, "rn=", String.format("%s:%s", "product", RnDebug.getOkCode()));

        if(isGo){
            appendPart(cookieBuilder, "ot=", "5");
            // The flash sale part follows "ot=", so it is never the first part.
            appendFlashSaleCookie(cookieBuilder);
        }

        int hotfixVersion = PrefUtils.getInt(ShopApp.getInstance(), "pref_hotfix_version", 0);
        // The hotfix version part is added only when the stored version is positive; the default
        // of 0 leaves it out.
        if(hotfixVersion > 0){
            appendPart(cookieBuilder, "hotfixVersion=", ""+hotfixVersion);
        }

        appendPart(cookieBuilder, "ISAPP=", "1");
        // DEVICEID is left out in the Indonesia region even when a device id exists.
        if (!TextUtils.isEmpty(cookieDeviceId) && !RegionManager.isIndonesia()) {
            appendPart(cookieBuilder, "DEVICEID=", cookieDeviceId);
        }
        if (!TextUtils.isEmpty(googleAdId))
        {
            appendPart(cookieBuilder, "GAID=", googleAdId);
        }
        String statAppKey = ShopApp.getStatisticId();
        if (!TextUtils.isEmpty(statAppKey))
        {
            appendPart(cookieBuilder, "STATAPPKEY=", statAppKey);
        }
        String statSessionId = StatsSession.getInstance().getSessionId();
        if (!TextUtils.isEmpty(statSessionId))
        {
            appendPart(cookieBuilder, "STATSESSIONID=", statSessionId);
        }
        if (timetamp > 0)
        {
            appendPart(cookieBuilder, "STATTIMESTAMP=", "" + timetamp);
        }

        // This reads the zip code again on its own, so the region-keyed part is added whenever a
        // zip code is stored, even if the four-part check above failed. The key name is built from
        // RegionManager.region.
        String pincodeForRegion = PrefUtils.getString(ShopApp.getInstance(), "pref_key_zip_code", "");
        if (!TextUtils.isEmpty(pincodeForRegion))
        {
            appendPart(cookieBuilder, "XM_pincode_" + RegionManager.region + "=", pincodeForRegion);
        }

        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            appendPart(cookieBuilder, "DEVICEMODEL=", model);
        }

        appendPart(cookieBuilder, "ISPOCO=", "0");

        return cookieBuilder.toString();
    }

    /**
     * The stored preference is appended verbatim as ready-made cookie text, with no key added,
     * using the same separator rule as appendPart.
     */
    private static void appendFlashSaleCookie(StringBuilder cookieBuilder) {
        String flashSaleCookie = PrefUtils.getString(ShopApp.getInstance(),"pref_flash_sale_cookie","");
        if (!TextUtils.isEmpty(flashSaleCookie)) {
            if (!TextUtils.isEmpty(cookieBuilder.toString()))
            {
                cookieBuilder.append("; ").append(flashSaleCookie);
            }
            else
            {
                cookieBuilder.append(flashSaleCookie);
            }
        }
    }
}
