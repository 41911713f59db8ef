/*
 * Relays analytics events from web pages to native trackers, each method first parsing the params
 * JSON. logGA sends one event to Firebase Analytics, to an EventBuilder tracker and to
 * FBTrackManager. track builds a TrackEvent for OneTrackManager from a flat string map. logPubSub
 * forwards a map to PubSubTracker, commonDataFromWeb passes only purchase events on, and
 * getRequestPublicParams returns common parameters to the page. The tracker field links logGA and
 * toBundle: logGA creates it before converting the map, so each converted key is also copied into
 * it.
 */
package com.mi.global.shopcomponents.command;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mi.global.shopcomponents.ShopApp;

import analytics.FBTrackManager;

import app.analytics.OneTrackManager;
import app.analytics.TrackEvent;
import app.crashreport.CrashReportManager;
import app.track.PubSubTracker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tracking.EventBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiEventTrackCommand extends MiCommand {

    /**
     * Created fresh in each logGA call before toBundle runs. toBundle copies every key it sees
     * into whichever tracker is set, including the keys of nested array items.
     */
    private EventBuilder tracker;

    public void logGA(){
        try {
            JSONObject jsonObject = new JSONObject(params);
            String eventType = jsonObject.optString("eventType");
            String jsonMap = jsonObject.optString("params");
            // A missing eventType or params ends the call with no reply to the page.
            if(TextUtils.isEmpty(eventType) || TextUtils.isEmpty(jsonMap)){
                return;
            }
            JSONObject map = new JSONObject(jsonMap);
            // Placed in the map so that Firebase, the tracker and FBTrackManager all receive
            // page_class.
            map.put("page_class", "MiEventTrackCommand");
            tracker = new EventBuilder(eventType);
            tracker.put("page_class", "MiEventTrackCommand");
            // toBundle must run after the tracker is created, because it also fills the tracker
            // with each key before send is called.
            FirebaseAnalytics.getInstance(ShopApp.getInstance()).logEvent(eventType, toBundle(map));
            if(tracker != null){
                tracker.send();
            }
            FBTrackManager.trackEventFromWeb(eventType,map);
            sendResult(0);
        } catch (JSONException e) {
            sendResult(1);
            e.printStackTrace();
        }
    }

    public void commonDataFromWeb() {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String eventName = jsonObject.optString("actionName");
            String eventParams = jsonObject.optString("data");
            if(!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventParams)){
                // Only the fb_mobile_purchase action is forwarded. Any other name, and any parse
                // error, is dropped with no reply.
                if (TextUtils.equals(eventName, "fb_mobile_purchase")) {
                    FBTrackManager.trackEventFromWeb(eventName,new JSONObject(eventParams));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void track() {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String eventType = jsonObject.optString("eventType");
            String jsonMap = jsonObject.optString("params");
            if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(jsonMap)) {
                return;
            }

            // TypeToken keeps the generic Map<String, String> type so Gson builds a string map.
            // Values Gson cannot read as strings throw JsonSyntaxException, which is reported as
            // code 1.
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Gson gson = new Gson();
            Map<String, String> bMap = gson.fromJson(jsonMap, type);
            // An empty map sends neither an event nor a reply.
            if (bMap != null && bMap.size() >= 1) {
                int index = 0;
                // The d entry is the index and must be an integer string. For example, "3" gives
                // index 3, while "x" throws NumberFormatException and code 1; a missing d leaves
                // index 0.
                if (bMap.get("d") != null) {
                    index = Integer.parseInt(bMap.get("d"));
                }
                // The short keys b, c and e fill refSource, sourceTag and sourceKey. The other
                // keys map by name, and missing ones pass null.
                TrackEvent trackEvent = new TrackEvent.Builder().
                                       setEventType(eventType).
                                       setRefSource(bMap.get("b")).
                                       setSourceTag(bMap.get("c")).
                                       setIndex(index).
                                       setSourceKey(bMap.get("e")).
                                       setLink(bMap.get("link")).
                                       setAssetLink(bMap.get("asset_link")).
                                       setAssetId(bMap.get("asset_id")).
                                       setGoodsId(bMap.get("goods_id")).
                                       setAlg(bMap.get("alg")).
                                       setAlgVer(bMap.get("alg_ver")).
                                       setAlgGroup(bMap.get("alg_group")).
                                       setVersion(bMap.get("version")).
                                       setExpId(bMap.get("exp_id")).
                                       setSubModulePos(bMap.get("sub_module_pos")).
                                       setSubModuleName(bMap.get("sub_module_name")).
                                       setModulePos(bMap.get("module_pos")).
                                       setModuleTitle(bMap.get("module_title")).
                                       setSubModuleTitle(bMap.get("sub_module_title")).
                                       setElementName(bMap.get("element_name")).
                                       setElementTitle(bMap.get("element_title")).
                                       setLocation(bMap.get("location")).
                                       setPage(bMap.get("page")).
                                       setTitle(bMap.get("title")).
                                       setCommodityId(bMap.get("commodity_id")).
                                       setProductId(bMap.get("product_id")).
                                       setTag(bMap.get("tag")).
                                       setSearchWord(bMap.get("search_word")).
                                       setGoodsAmount(bMap.get("goods_amount")).
                                       setGoodsCount(bMap.get("goods_count")).
                                       setOrderStatus(bMap.get("order_status")).
                                       setOrderId(bMap.get("order_id")).
                                       setPayWay(bMap.get("pay_way")).
                                       setPageClass("MiCommand").// todo 传入 Web 页面所对应的 native 页面
                                       setPageVersion(bMap.get("page_version")).
                        build();
                OneTrackManager.Companion.getInstance().track(trackEvent);
                sendResult(0);
            }
        } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
            sendResult(1);
            e.printStackTrace();
        }
    }

    public void logPubSub() {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // Only the B field is read; it is itself a JSON object string whose keys become a
            // HashMap for PubSubTracker.
            String jsonMap = jsonObject.optString("B");
            if(TextUtils.isEmpty(jsonMap)){
                return;
            }
            JSONObject map = new JSONObject(jsonMap);
            PubSubTracker.Companion.getInstance().trackMap(toMap(map));

            sendResult(0);
        } catch (JSONException e) {
            // Parse failures report code 1 and are recorded with the crash reporter instead of
            // printed.
            sendResult(1);
            CrashReportManager.Companion.getInstance()
                    .putCustomKey("page_class", "MiEventTrackCommand")
                    .putCustomKey("logPubSub", "exception")
                    .recordThrowable(e);
        }
    }

    /**
     * 向 Web 返回通用请求参数
     */
    public void getRequestPublicParams() {
        // Sent through evaluateCallback, so the common JSON arrives as a JavaScript object literal
        // instead of inside a code wrapper.
        evaluateCallback(OneTrackManager.Companion.getInstance().buildCommonJson().toString());
    }

    /**
     * Converts one level of JSON into a Bundle by value type. For example,
     * {"price":9.5,"items":[{"id":"a"},3]} gives the double price 9.5 and a list holding one
     * Bundle with id "a", because array items that are not objects are skipped. Nested objects and
     * JSON nulls are left out of the Bundle, yet the tracker still receives every value.
     */
    private Bundle toBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (tracker != null) {
                tracker.put(key, value);
            }
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) value;
                ArrayList<Bundle> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    if (item != null) {
                        list.add(toBundle(item));
                    }
                }
                bundle.putParcelableArrayList(key, list);
            }
        }
        return bundle;
    }

    /**
     * Copies top-level keys only, so nested objects and arrays stay as org.json values in the map.
     * A null json gives null.
     */
    private HashMap toMap(JSONObject json) {
        if(json != null){
            Iterator<String> keys = json.keys();
            HashMap<String, Object> map = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.opt(key);
                map.put(key,value);
            }
            return map;
        }
        return null;
    }
}
