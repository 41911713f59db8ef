/*
 * The static application context backs every preference read and write, so attachContext, or
 * getInstance with settings, must run before anything else. Merchant settings live in fields set
 * by that getInstance. Flow and review state from server answers lives only in memory. Each server
 * call builds a JSON body, usually sessionBody with the stored unique code, campaign tag and model
 * id, and posts it to apiConfig's base URL plus a path. Success hooks save what later calls need,
 * such as the session id and device from imei/validate or the code from test/submit, before the
 * caller's listener runs.
 */
package com.zenvotra.tradeinsdk.api;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.zenvotra.tradeinsdk.ReviewResult;
import com.zenvotra.tradeinsdk.activities.InitialActivity;
import com.zenvotra.tradeinsdk.activities.QrDrmActivity;
import com.zenvotra.tradeinsdk.constant.Flows;
import com.zenvotra.tradeinsdk.constant.Partners;
import com.zenvotra.tradeinsdk.constant.Region;
import com.zenvotra.tradeinsdk.constant.ServerConfig;
import com.zenvotra.tradeinsdk.model.PriceQuote;
import com.zenvotra.tradeinsdk.model.SwitchFlowModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The trade-in session (singleton): the merchant's settings, the session state kept in the
 * "laku6TradeInData" preferences, and the calls to the trade-in server, each a JSON POST through
 * PostRequestTask whose answer comes back on the main thread.
 */
public class TradeInManager {
    /**
     * The preference file shared by every stored session value; clearSession empties it except for
     * the region.
     */
    public static final String PREFS = "laku6TradeInData";

    private static TradeInManager instance;
    /**
     * Holds the application context, so no activity is kept alive; getPreferences and every server
     * call need it set first.
     */
    private static Context appContext;

    /**
     * A placeholder with an empty key until getInstance with settings builds one from the real key
     * and mode.
     */
    public ServerConfig apiConfig = new ServerConfig("", false);
    private String apiKey = "";
    private String merchantName = "";
    private boolean productionMode;
    private boolean dummy;
    private Partners partner;
    private Flows flow = Flows.Doorstep;
    private Region region = Region.ID;
    private String bookingCode = "";
    private Boolean darkModeEnabled = false;

    /**
     * The fields from here down are in-memory session state: clearSession resets them, and they
     * are not reloaded from preferences.
     */
    private SwitchFlowModel switchFlow;
    private String assessmentType = "";
    private String deliveryMethod = "doorstep";
    private String reviewStatus = "";
    private PriceQuote priceQuote;
    private ReviewResult reviewResult;

    private TradeInManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized TradeInManager getInstance() {
        if (instance == null) {
            instance = new TradeInManager();
        }
        return instance;
    }

    /** Sets up the session for a merchant; later calls replace the settings. */
    public static TradeInManager getInstance(Context context, String apiKey, boolean isProductionMode,
                                             String merchantName, Partners partner) {
        attachContext(context);
        TradeInManager manager = getInstance();
        manager.apiKey = apiKey;
        manager.productionMode = isProductionMode;
        manager.merchantName = merchantName;
        manager.partner = partner;
        // The server config is rebuilt from the new key and mode, while fields such as flow,
        // region and booking code keep their earlier values.
        manager.apiConfig = new ServerConfig(apiKey, isProductionMode);
        return manager;
    }

    public static void attachContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SharedPreferences getPreferences() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- merchant settings

    public void setDummy(boolean dummy) {
        this.dummy = dummy;
    }

    public void setFlow(Flows flow) {
        this.flow = flow;
    }

    public Flows getFlow() {
        return flow;
    }

    public void setRegion(Region region) {
        this.region = region;
        // The region is also saved so that it survives clearSession; the field is not reloaded
        // from it.
        getPreferences().edit().putString("regionId", region.name()).apply();
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public void setIsDarkModeEnabled(Boolean darkModeEnabled) {
        this.darkModeEnabled = darkModeEnabled;
    }

    public Partners getPartner() {
        return partner;
    }

    /** Whether the camera and phone-state permissions that the device checks need are granted. */
    public Boolean permissionGranted() {
        // Checked against the application context, so the answer covers the whole app.
        return ContextCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    // ---- session state

    public static String getSessionId() {
        return getPreferences().getString("xSessionId", "");
    }

    /** The device the session tests (model, imei, verification code, campaign), as JSON. */
    public String getDeviceData() {
        return getPreferences().getString("deviceData", "");
    }

    /**
     * Parses the stored device JSON on every call; empty or malformed data gives an empty object,
     * so the opt getters return their defaults.
     */
    private JSONObject deviceJson() {
        try {
            return new JSONObject(getDeviceData());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Rewrites the whole device JSON with one key changed. apply updates the in-memory preferences
     * at once, so a getter called right after sees the new value.
     */
    private void putDeviceField(String key, Object value) {
        JSONObject device = deviceJson();
        try {
            device.put(key, value);
        } catch (JSONException ignored) {
        }
        getPreferences().edit().putString("deviceData", device.toString()).apply();
    }

    public int getModelId() {
        // Returns -1 when no device is stored or the device has no model_id.
        return deviceJson().optInt("model_id", -1);
    }

    public String getImei() {
        return deviceJson().optString("imei", "");
    }

    /** Whether the IMEI could be read from the phone itself (before Android 10, with permission). */
    public boolean isImeiReadable() {
        return getPreferences().getBoolean("imeiReadable", false);
    }

    public String getModelErrorMessage() {
        return deviceJson().optString("model_error_message", "Model perangkat tidak dikenali");
    }

    public String getUniqueCode() {
        return getPreferences().getString("uniqueCode", "");
    }

    public void saveUniqueCode(String code) {
        getPreferences().edit().putString("uniqueCode", code).apply();
    }

    public void setVerificationCode(String code) {
        putDeviceField("verification_code", code);
    }

    public void setAllTestPassed(boolean passed) {
        getPreferences().edit().putBoolean("allTestPassed", passed).apply();
    }

    public void saveTestResult(String code, String result) {
        getPreferences().edit().putString("testResult_" + code, result).apply();
    }

    public String getCampaignTags() {
        return getPreferences().getString("campaignTags", "");
    }

    public boolean isForceFlow() {
        JSONObject campaign = deviceJson().optJSONObject("campaign");
        return campaign != null && campaign.optBoolean("force_flow", false);
    }

    /** The campaign tags that each flow allows, or null when the server assigned none. */
    public JSONObject getAssignFlow() {
        JSONObject campaign = deviceJson().optJSONObject("campaign");
        return campaign == null ? null : campaign.optJSONObject("allowed_tags");
    }

    /** The tags allowed for a flow; a flow with no tags is a mismatch (IndexOutOfBoundsException). */
    public List<String> getAllowedTags(Flows flow) {
        JSONObject assign = getAssignFlow();
        // The key is the flow's enum name in lower case; for example, Flows.Doorstep reads
        // "doorstep" from allowed_tags.
        JSONArray tags = assign == null ? null : assign.optJSONArray(flow.name().toLowerCase());
        // A missing campaign, a missing flow key and an empty array all throw, so callers must
        // catch the exception to detect a mismatch.
        if (tags == null || tags.length() == 0) {
            throw new IndexOutOfBoundsException("No campaign tags for flow " + flow);
        }
        List<String> result = new ArrayList<>();
        for (int i = 0; i < tags.length(); i++) {
            result.add(tags.optString(i));
        }
        return result;
    }

    /** Takes the tag for the session; until the server says otherwise its suffix is the assessment. */
    public void assignFlowWithDefault(String campaignTags) {
        getPreferences().edit().putString("campaignTags", campaignTags).apply();
        // Only the first "::" splits the tag: "a::b::c" gives the assessment "b::c", and a tag
        // without "::" gives an empty assessment.
        int split = campaignTags.indexOf("::");
        assessmentType = split >= 0 ? campaignTags.substring(split + 2) : "";
    }

    public String getAssessmentType() {
        return assessmentType;
    }

    public SwitchFlowModel getSwitchFlow() {
        return switchFlow;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public boolean isReviewReady() {
        // Both review checks read reviewStatus, which only requestSwitchFlow and the review/data
        // calls update.
        return "waiting_user_confirmation".equals(reviewStatus);
    }

    public boolean isReviewDone() {
        return "reviewed".equals(reviewStatus);
    }

    public long getTimerStartAt() {
        return getPreferences().getLong("timerStartAt", 0);
    }

    public void setTimerStartAt(long time) {
        getPreferences().edit().putLong("timerStartAt", time).apply();
    }

    public long getUploadTime() {
        return getPreferences().getLong("uploadTime", 0);
    }

    public void saveUploadTime(long time) {
        getPreferences().edit().putLong("uploadTime", time).apply();
    }

    public void saveUploadDate(String date) {
        getPreferences().edit().putString("uploadDate", date).apply();
    }

    public void setReviewedAt(String date) {
        getPreferences().edit().putString("reviewedAt", date).apply();
    }

    public void setImeiSubmitted(boolean submitted) {
        getPreferences().edit().putBoolean("imeiSubmitted", submitted).apply();
    }

    public boolean isImeiVerified() {
        return getPreferences().getBoolean("imeiVerified", false);
    }

    public void setImeiVerified(boolean verified) {
        getPreferences().edit().putBoolean("imeiVerified", verified).apply();
    }

    public boolean isShowAnswered() {
        return deviceJson().optBoolean("show_answered", false);
    }

    public boolean isExtraOptionEnabled() {
        return deviceJson().optBoolean("extra_option", false);
    }

    public void setSecondaryScreenEnabled(boolean enabled) {
        getPreferences().edit().putBoolean("dualScreen", enabled).apply();
    }

    public boolean isDualScreenMode() {
        return getPreferences().getBoolean("dualScreen", false);
    }

    public PriceQuote getPriceQuote() {
        return priceQuote;
    }

    public void setPriceQuote(PriceQuote priceQuote) {
        this.priceQuote = priceQuote;
    }

    public ReviewResult getReviewResult() {
        return reviewResult;
    }

    public void setReviewResult(ReviewResult reviewResult) {
        this.reviewResult = reviewResult;
    }

    public String getSavedSurveyAnswers() {
        return getPreferences().getString("surveyAnswers", "");
    }

    public void saveSurveyAnswers(List<?> answers) {
        getPreferences().edit().putString("surveyAnswers", new Gson().toJson(answers)).apply();
    }

    /** Ends the session: its id, device, codes, timers and answers are forgotten. */
    public void clearSession() {
        String regionId = getPreferences().getString("regionId", "");
        // Editor.clear is applied before the puts of the same edit, so regionId survives even
        // though it is written after clear.
        getPreferences().edit().clear().putString("regionId", regionId).apply();
        // Only in-memory session state resets here; merchant settings such as key, partner, flow
        // and region fields keep their values.
        switchFlow = null;
        priceQuote = null;
        reviewResult = null;
        reviewStatus = "";
        assessmentType = "";
        deliveryMethod = "doorstep";
    }

    /** Tells the host app that the user left the trade-in screens. */
    public void sendBackBroadcast() {
        Intent intent = new Intent("zenvotra-back-action");
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        // The same action is sent twice, once locally and once as a normal broadcast limited to
        // this package, so receivers registered either way get it.
        appContext.sendBroadcast(new Intent(intent).setPackage(appContext.getPackageName()));
    }

    // ---- the phone itself

    public boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        // False when there is no connectivity service, no active network, or an active network
        // that is not Wi-Fi.
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    @SuppressWarnings("deprecation")
    public void enableWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null && !wifi.isWifiEnabled()) {
            wifi.setWifiEnabled(true);
        }
    }

    /** Whether the internal storage can be read and has room left. */
    public boolean hasEnoughStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Any free byte counts as room: 1 byte available passes, 0 fails.
        return stat.getTotalBytes() > 0 && stat.getAvailableBytes() > 0;
    }

    // ---- screens

    public void startGUITest() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an activity.
        Intent intent = new Intent(appContext, InitialActivity.class)
                .putExtra(InitialActivity.CAMPAIGN_TAGS, getCampaignTags())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public void startGUIQr() {
        appContext.startActivity(new Intent(appContext, QrDrmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // ---- server calls

    private void post(String path, JSONObject body, TradeInListener listener, Consumer<JSONObject> onSuccess) {
        // The success hook runs before the caller's listener, so the state it saves (session id,
        // device, codes) can already be read when the listener acts.
        new PostRequestTask(appContext, body, new PostRequestTask.PostCallback() {
            @Override
            public void onFinished(JSONObject data) {
                if (onSuccess != null) {
                    onSuccess.accept(data);
                }
                listener.onFinished(data);
            }

            @Override
            public void onError(JSONObject data) {
                // A null error body is replaced by a generic network-error message, so the
                // listener gets an object either way.
                listener.onError(data != null ? data : networkError());
            }
        }).execute(apiConfig.apiUrl + path);
    }

    private void post(String path, JSONObject body, TradeInListener listener) {
        post(path, body, listener, null);
    }

    private static JSONObject networkError() {
        JSONObject error = new JSONObject();
        try {
            error.put("message", "Terjadi kesalahan jaringan");
        } catch (JSONException ignored) {
        }
        return error;
    }

    /**
     * Builds a fresh object on each call, so with() can add to it without affecting other
     * requests; unique_code is empty until test/submit has returned a code.
     */
    private JSONObject sessionBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("unique_code", getUniqueCode());
            body.put("campaign_tag", getCampaignTags());
            body.put("model_id", getModelId());
        } catch (JSONException ignored) {
        }
        return body;
    }

    /**
     * Puts the value into body and returns the same object for chaining; a key that is already set
     * is replaced.
     */
    private JSONObject with(JSONObject body, String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException ignored) {
        }
        return body;
    }

    /** Starts a session for the IMEI: the server answers with the session id and the device. */
    public void checkImeiValidation(TradeInListener listener, String imei) {
        JSONObject body = new JSONObject();
        with(body, "imei", imei);
        with(body, "merchant", merchantName);
        with(body, "partner", partner == null ? "" : partner.name());
        with(body, "flow", flow.name());
        with(body, "region", region.name());
        with(body, "booking_code", bookingCode);
        with(body, "dummy", dummy);
        with(body, "dark_mode", darkModeEnabled);
        // True only when the IMEI is non-empty and equals the one the phone reports;
        // readDeviceImei gives "" when it cannot read one.
        with(body, "imei_readable", !imei.isEmpty() && readDeviceImei().equals(imei));
        post("imei/validate", body, listener, response -> {
            JSONObject data = response.optJSONObject("data");
            if (data == null) {
                return;
            }
            JSONObject device = data.optJSONObject("device");
            // The device JSON replaces the stored one as a whole, so fields that putDeviceField
            // added earlier are dropped. Without a "data" object nothing is saved, but the
            // listener still gets the answer.
            getPreferences().edit()
                    .putString("xSessionId", data.optString("session_id", ""))
                    .putString("deviceData", device == null ? "" : device.toString())
                    .putBoolean("imeiReadable", !imei.isEmpty() && readDeviceImei().equals(imei))
                    .apply();
        });
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    private String readDeviceImei() {
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, such as a missing permission, gives an empty string.
            String id = tm == null ? null : tm.getImei();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public void checkImei(TradeInListener listener, String imei) {
        post("imei/check", with(sessionBody(), "imei", imei), listener);
    }

    public void registerImei(TradeInListener listener, String imei) {
        // After success, the IMEI is written into the device JSON so that getImei returns it.
        post("imei/register", with(sessionBody(), "imei", imei), listener, response -> putDeviceField("imei", imei));
    }

    public void getMinMaxPrice(int imeiStatus, TradeInListener listener) {
        post("price/range", with(sessionBody(), "imei_status", imeiStatus), listener);
    }

    public void getAppInfoForModel(int modelId, TradeInListener listener) {
        post("app-info", with(new JSONObject(), "model_id", modelId), listener);
    }

    /** Sends the device-check results; the answer holds the trade-in's verification code. */
    public void submitTradeIn(TradeInListener listener, JSONObject payload) {
        post("test/submit", payload, listener, response -> {
            JSONObject data = response.optJSONObject("data");
            // The code is stored twice: as the unique code sent in every later session body, and
            // as verification_code in the device JSON.
            String code = data == null ? "" : data.optString("verification_code", "");
            if (!code.isEmpty()) {
                saveUniqueCode(code);
                setVerificationCode(code);
            }
        });
    }

    /**
     * Asks how the session goes on for the campaign. Returns false (and calls nothing) when there
     * is no trade-in code yet.
     */
    public boolean requestSwitchFlow(String campaignTags, TradeInListener listener) {
        // No request is sent and the listener is never called.
        if (getUniqueCode().isEmpty()) {
            return false;
        }
        // The argument replaces the stored campaign_tag in the body, because put overwrites the
        // key that sessionBody set.
        post("flow/switch", with(sessionBody(), "campaign_tag", campaignTags), listener, response -> {
            JSONObject data = response.optJSONObject("data");
            if (data == null) {
                return;
            }
            switchFlow = new Gson().fromJson(data.toString(), SwitchFlowModel.class);
            // Assessment type and delivery method keep their current values when the answer lacks
            // them; reviewStatus takes the parsed model's status.
            assessmentType = data.optString("assessment_type", assessmentType);
            deliveryMethod = data.optString("delivery_method", deliveryMethod);
            reviewStatus = switchFlow.getStatus();
        });
        return true;
    }

    public void registerCampaignTest(TradeInListener listener) {
        post("campaign/register", sessionBody(), listener);
    }

    public void requestRereview(TradeInListener listener) {
        post("review/rereview", sessionBody(), listener);
    }

    public void getReviewData(TradeInListener listener) {
        // The two review-data calls differ only in with_reason, and both update reviewStatus.
        post("review/data", with(sessionBody(), "with_reason", false), listener, this::keepReviewStatus);
    }

    public void getReviewDataWithReason(TradeInListener listener) {
        post("review/data", with(sessionBody(), "with_reason", true), listener, this::keepReviewStatus);
    }

    private void keepReviewStatus(JSONObject response) {
        // Reads review_status from the top level of the answer, not from inside "data", and keeps
        // the old status when the key is absent.
        reviewStatus = response.optString("review_status", reviewStatus);
    }

    /** Puts the review back to the photo step; with resetPhotos the earlier photos are dropped. */
    public void requestRetest(TradeInListener listener, boolean resetPhotos) {
        post("review/retest", with(sessionBody(), "reset_photos", resetPhotos), listener);
    }

    public void acknowledgeReview(TradeInListener listener) {
        post("review/acknowledge", sessionBody(), listener);
    }

    public void acceptReview(TradeInListener listener, boolean accepted) {
        post("review/accept", with(sessionBody(), "accepted", accepted), listener);
    }

    public void fetchReviewNotice(TradeInListener listener) {
        post("review/notice", sessionBody(), listener);
    }

    public void getUploadUrl(TradeInListener listener) {
        post("photo/upload-url", sessionBody(), listener);
    }

    public void requestQrToken(TradeInListener listener) {
        post("qr/token", sessionBody(), listener);
    }

    public void startFastlane(TradeInListener listener) {
        post("fastlane/start", sessionBody(), listener);
    }

    public void prepareSurvey(TradeInListener listener) {
        post("survey/prepare", sessionBody(), listener);
    }

    public void fetchSurveys(TradeInListener listener) {
        post("survey/list", sessionBody(), listener);
    }

    public void submitSurvey(ReviewResult result, TradeInListener listener) {
        JSONObject body = sessionBody();
        try {
            // The result goes through Gson and back into a JSONObject so that it nests as an
            // object rather than a quoted string; a parse error leaves review_result out.
            body.put("review_result", new JSONObject(new Gson().toJson(result)));
        } catch (JSONException ignored) {
        }
        post("survey/submit", body, listener);
    }

    public void fetchPriceQuote(TradeInListener listener) {
        post("price/quote", sessionBody(), listener);
    }

    /** The campaign's prices: the base offer and its extensions, with the subsidy breakdown. */
    public void fetchPriceResults(TradeInListener listener) {
        post("price/results", sessionBody(), listener);
    }
}
