/*
 * Turns a YRNBundleRequestBean into the JSON body of a bundle request. It adds the area ID and
 * user ID captured at construction, the app version code and a device token. The constructor
 * replaces null IDs with empty strings, and getRequestStrFromBean leaves areaId and uid out of the
 * JSON when they are empty. A null bean yields "", and any exception while building the JSON
 * yields "{}".
 */
package app.rn;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.util.DeviceIdUtil;
import com.mi.util.Device;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleRequestBean;
import com.xiaomi.yrn.env.utils.YRNJsonParserUtils;
import com.xiaomi.yrn.net.impl.YRNNetDefaultBeanImpl;

import app.util3.Logger;

import java.util.List;

public class RnNetBeanImpl extends YRNNetDefaultBeanImpl {
    /**
     * Both values are fixed when the object is made, so sending a different area or user needs a
     * new instance.
     */
    private final String areaId;
    private final String uid;

    public RnNetBeanImpl (String areaId,String uid){
        this.areaId=emptyIfNull(areaId);
        this.uid= emptyIfNull(uid);

    }
    private String emptyIfNull(String value) {
        return value != null ? value : "";
    }

    @Override
    public String getRequestStrFromBean(YRNBundleRequestBean requestBean) {
        if (requestBean == null) {
            Logger.logError("NetBeanImpl", "YRNBundleRequestBean is null");
            return "";
        }

        try {
            JsonObject requestJson = new JsonObject();

            requestJson.addProperty("appKey", emptyIfNull(requestBean.getAppName()));
            requestJson.addProperty("platform", emptyIfNull(requestBean.getPlatform()));
            requestJson.addProperty("branch", emptyIfNull(requestBean.getBranch()));

            JsonArray modulesArray = new JsonArray();
            List<String> modules = requestBean.getModule();
            // Null entries are skipped. A null or empty module list still writes an empty
            // moduleNames array rather than omitting the key.
            if (modules != null && !modules.isEmpty()) {
                for (String module : modules) {
                    if (module != null) {
                        modulesArray.add(module);
                    }
                }
            }
            requestJson.add("moduleNames", modulesArray);

            requestJson.addProperty("maxNativeApiLevel", requestBean.getMaxNativeApiLevel());

            // maxCommonJSApiLevel is written only when present, while maxNativeApiLevel is always
            // written.
            if (requestBean.getMaxCommonJSApiLevel() != null) {
                requestJson.addProperty("maxCommonJSApiLevel", requestBean.getMaxCommonJSApiLevel());
            }

            requestJson.addProperty("rnEngineVersion", emptyIfNull(requestBean.getRnEngineVersion()));
            requestJson.addProperty("moduleIdMapVersion", emptyIfNull(requestBean.getModuleIdMapVersion()));

            requestJson.addProperty("appVersion", Device.appVersionCode);

            // Prefers the stable device ID and falls back to Device.deviceId when that ID is null
            // or empty.
            String dToken = DeviceIdUtil.getStableDeviceId(ShopApp.getInstance());
            if (TextUtils.isEmpty(dToken)) {
                dToken = Device.deviceId;
            }
            requestJson.addProperty("dToken", dToken);

            if (!TextUtils.isEmpty(areaId)) {
                requestJson.addProperty("areaId", areaId);
            }
            // Add UID if available
            if (!TextUtils.isEmpty(uid)) {
                requestJson.addProperty("uid", uid);
            }

            return YRNJsonParserUtils.toJsonString(requestJson);
        } catch (Exception e) {
            Logger.logError("NetBeanImpl", "Error converting bean to JSON:" + e);
            return "{}";
        }
    }
}
