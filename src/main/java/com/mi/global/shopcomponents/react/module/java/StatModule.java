/*
 * Bridges analytics and page-timing calls from React Native JavaScript to native recorders. Each
 * bridged method reads a fixed set of keys from a ReadableMap and puts a default in place of each
 * missing key. It then either writes timing values onto the current BaseReactActivity or builds an
 * event and hands it to an external recorder. The module keeps no state of its own beyond two
 * constants. Timing state lives on the activity. In the ecommerce path, isCRMEvent and
 * isOnlyCRMEvent decide whether an event goes to recordCRM, to the builder-based recorder, or to
 * both.
 */
package com.mi.global.shopcomponents.react.module.java;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import cb.i_2;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.mi.global.shopcomponents.react.activity.BaseReactActivity;
import com.mi.global.shopcomponents.util.y0_2;

import java.util.HashMap;
import java.util.Map;

import uc.a_2;

import vc.b_2;
import vc.d_2;

import wc.c_2;

public class StatModule extends ReactContextBaseJavaModule {
    /**
     * Log tag for every Log.e call in this module.
     */
    private static final String TAG = "StatModule";
    /**
     * Default text for keys that are missing in the GA and PubSub paths (price, item_id,
     * item_name, quantity, event_name, page_type). These fields then carry this marker instead of
     * null.
     */
    private static final String NOT_SET = "not_set";

    public StatModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so renaming it breaks every JS call
        // into this class.
        return "StatModule";
    }

    @ReactMethod
    public void recordRNViewShowEvent(ReadableMap map) {
    }

    @ReactMethod
    public void recordRNViewClickEvent(ReadableMap map) {
    }

    @ReactMethod
    public void recordRNViewClickEventV2(ReadableMap map) {
    }

    @ReactMethod
    public void recordRNViewClickEventV3(ReadableMap map) {
    }

    /**
     * Copies lifecycle timings reported by JS onto the current activity's stat object. A key
     * absent from the map leaves its field as it was. Only a BaseReactActivity is updated; any
     * other activity, or none, makes the call do nothing.
     */
    @ReactMethod
    public void recordLifeCycle(ReadableMap map) {
        // A null map ends the call before the activity is touched.
        if (map == null) {
            return;
        }
        try {
            // getCurrentActivity returns null when no activity is attached to the React context,
            // so the null test guards the cast below.
            Activity activity = getCurrentActivity();
            if (activity != null && activity instanceof BaseReactActivity) {
                // The activity owns this StatObj, and writes here change the activity's own stat
                // field.
                StatObj obj = ((BaseReactActivity) activity).stat;

                if (map.hasKey("constructorTime")) {
                    obj.constructorTime = map.getInt("constructorTime");
                }

                if (map.hasKey("componentWillMountTime")) {
                    obj.componentWillMountTime = map.getInt("componentWillMountTime");
                }

                if (map.hasKey("renderTime")) {
                    // renderTime is appended rather than assigned, so each render report adds one
                    // entry. Three calls that carry renderTime leave three values in the list.
                    obj.renderTime.add((long) map.getInt("renderTime"));
                }

                if (map.hasKey("componentDidMountTime")) {
                    obj.componentDidMountTime = map.getInt("componentDidMountTime");
                }

                // The zero check makes only the first init=true report count. For example, with
                // startTime 1000 and now 1450, initTime becomes 450, and later reports are
                // skipped. startTime is compared with System.currentTimeMillis, so both must be
                // wall-clock milliseconds.
                if (map.hasKey("init") && map.getBoolean("init") && obj.initTime == 0) {
                    long now = System.currentTimeMillis();
                    obj.initTime = now - ((BaseReactActivity) activity).startTime;
                }

                // Same first-report-wins rule as initTime, applied to the total time since the
                // activity's startTime.
                if (map.hasKey("total") && map.getBoolean("total") && obj.totalTime == 0) {
                    long now = System.currentTimeMillis();
                    obj.totalTime = now - ((BaseReactActivity) activity).startTime;
                }

                if (map.hasKey("info")) {
                    obj.info = map.getString("info");
                }

            }

        } catch (Exception e) {
            // Failures, such as a key whose value has the wrong type, are printed and swallowed,
            // so JS gets no error back.
            e.printStackTrace();
        }
    }

    /**
     * Records two page-load marks on the activity with SystemClock.elapsedRealtime, a monotonic
     * clock counted since boot. The order matters: "onCreateToLoadTime" must be set before
     * "renderTime" is accepted, and once both are non-zero further calls change nothing. For
     * example, renderTime first is ignored, then onCreateToLoadTime is set, then renderTime is
     * set, and any later call returns early.
     */
    @ReactMethod
    public void recordLoadPageTime(String loadPageTimeName) {
        // Null or empty names return at once.
        if (TextUtils.isEmpty(loadPageTimeName)) {
            return;
        }
        try {
            Activity activity = getCurrentActivity();
            if (activity != null && activity instanceof BaseReactActivity) {
                BaseReactActivity reactActivity = (BaseReactActivity) activity;
                // Both marks are already recorded, so the pair is frozen.
                if (reactActivity.getRenderTime() != 0
                        && reactActivity.getOnCreateToLoadTime() != 0) {
                    return;
                }
                // renderTime is taken only after onCreateToLoadTime exists. Until renderTime is
                // set, repeated onCreateToLoadTime calls overwrite the earlier mark.
                if ("renderTime".equals(loadPageTimeName) && reactActivity.getOnCreateToLoadTime() != 0) {
                    reactActivity.setRenderTime(SystemClock.elapsedRealtime());
                } else if ("onCreateToLoadTime".equals(loadPageTimeName)) {
                    reactActivity.setOnCreateToLoadTime(SystemClock.elapsedRealtime());
                }
            }
        } catch (Exception e) {
            // Errors are logged under TAG and not rethrown.
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Sends a count event using eventId and pageId, plus key and label when either is non-empty.
     * Missing keys become "". This method has no try block, so an exception from reading the map
     * propagates to the bridge.
     */
    @ReactMethod
    public void recordRNCountEvent(ReadableMap map) {
        String eventId = map.hasKey("eventId") ? map.getString("eventId") : "";
        String pageId = map.hasKey("pageId") ? map.getString("pageId") : "";
        String key = map.hasKey("key") ? map.getString("key") : "";
        String label = map.hasKey("label") ? map.getString("label") : "";
        // TextUtils.isEmpty treats null and "" alike, so a key that is present with a null value
        // counts as empty. {key:"", label:""} takes the two-argument call; {label:"x"} takes the
        // four-argument one.
        if (TextUtils.isEmpty(key) && TextUtils.isEmpty(label)) {
            y0_2.a(eventId, pageId);
        } else {
            y0_2.b(eventId, pageId, key, label);
        }
    }


    /**
     * Builds a c_2 event from a fixed key set and passes it to wc.b_2.a_5.a().k. Missing b, c, d
     * and e default to "0", missing present_id and present_status to "", and every other missing
     * string to null.
     */
    @ReactMethod
    public void recordRNEventByOnetrack(ReadableMap map) {
        String event_type = map.hasKey("event_type") ? map.getString("event_type") : null;
        String b = map.hasKey("b") ? map.getString("b") : "0";
        String c = map.hasKey("c") ? map.getString("c") : "0";
        String d = map.hasKey("d") ? map.getString("d") : "0";
        String e = map.hasKey("e") ? map.getString("e") : "0";
        String link = map.hasKey("link") ? map.getString("link") : null;

        String asset_link = map.hasKey("asset_link") ? map.getString("asset_link") : null;
        String asset_id = map.hasKey("asset_id") ? map.getString("asset_id") : null;
        String goods_id = map.hasKey("goods_id") ? map.getString("goods_id") : null;
        String alg = map.hasKey("alg") ? map.getString("alg") : null;
        String alg_ver = map.hasKey("alg_ver") ? map.getString("alg_ver") : null;
        String alg_group = map.hasKey("alg_group") ? map.getString("alg_group") : null;
        String version = map.hasKey("version") ? map.getString("version") : null;
        String exp_id = map.hasKey("exp_id") ? map.getString("exp_id") : null;

        String sub_module_pos = map.hasKey("sub_module_pos") ? map.getString("sub_module_pos") : null;
        String sub_module_name = map.hasKey("sub_module_name") ? map.getString("sub_module_name") : null;
        String module_pos = map.hasKey("module_pos") ? map.getString("module_pos") : null;
        String module_title = map.hasKey("module_title") ? map.getString("module_title") : null;
        String sub_module_title=map.hasKey("sub_module_title") ? map.getString("sub_module_title") : null;
        String element_name=map.hasKey("element_name") ? map.getString("element_name") : null;
        String element_title=map.hasKey("element_title") ? map.getString("element_title") : null;

        String location=map.hasKey("location") ? map.getString("location") : null;
        String page=map.hasKey("page") ? map.getString("page") : null;
        String title=map.hasKey("title") ? map.getString("title") : null;
        String commodity_id=map.hasKey("commodity_id") ? map.getString("commodity_id") : null;

        String product_id=map.hasKey("product_id") ? map.getString("product_id") : null;
        String tag=map.hasKey("tag") ? map.getString("tag") : null;

        // -1 marks an absent goods_count. It is read as an int while every other field is read as
        // a string.
        int goods_count=map.hasKey("goods_count") ? map.getInt("goods_count") : -1;
        String goods_amount=map.hasKey("goods_amount") ? map.getString("goods_amount") : null;
        String order_status=map.hasKey("order_status") ? map.getString("order_status") : null;

        String present_id=map.hasKey("present_id") ? map.getString("present_id") : "";
        String present_status =map.hasKey("present_status") ? map.getString("present_status") : "";

        String coupon_list = map.hasKey("coupon_list") ? map.getString("coupon_list") : null;

        // d must hold decimal integer text, otherwise the event is dropped and only "Params
        // exception" is logged. The null check covers a key that is present but holds null.
        int dValue = 0;
        if (d != null) {
            try {
                dValue = Integer.parseInt(d);
            } catch (NumberFormatException ex) {
                Log.e(TAG, "Params exception");
                return;
            }
        }

        // Turns the count into text for the builder. 3 becomes "3", and the -1 marker becomes
        // null. A JS value of exactly -1 is therefore sent the same as a missing key.
        String goods_count_string = goods_count==-1? null : String.valueOf(goods_count);

        // dValue is the parsed d, or 0 when d was null. The page class is always the literal
        // "BaseReactActivity".
        c_2 event = new c_2.a_2()
                .p(event_type)
                .g(b)
                .h(c)
                .l(dValue)
                .m(e)
                .u(link)
                .f(asset_link)
                .e(asset_id)
                .t(goods_id)
                .k(coupon_list)
                .E(present_id)
                .F(present_status)
                .b(alg)
                .d(alg_ver)
                .c(alg_group)
                .N(version)
                .q(exp_id)
                .J(sub_module_pos)
                .I(sub_module_name)
                .w(module_pos)
                .x(module_title)
                .K(sub_module_title)
                .n(element_name)
                .o(element_title)
                .v(location)
                .A(page)
                .M(title)
                .j(commodity_id)
                .G(product_id)
                .L(tag)
                .s(goods_count_string)
                .r(goods_amount)
                .z(order_status)
                .B("BaseReactActivity")
                .a();

        wc.b_2.a_5.a().k(event);
    }


    /**
     * Builds a b_2 event and passes it to d_2.c.a().k. The whole body is inside try, so a wrong
     * value type or a non-integer d drops the event and logs only "Params exception".
     */
    @ReactMethod
    public void recordRNEventByGAComment(ReadableMap map) {
        try {
            String event_name = map.hasKey("event_name") ? map.getString("event_name") : null;
            String event_type = map.hasKey("event_type") ? map.getString("event_type") : null;
            String b = map.hasKey("b") ? map.getString("b") : "0";
            String c = map.hasKey("c") ? map.getString("c") : "0";
            String c1 = map.hasKey("c1") ? map.getString("c1") : "";
            String d = map.hasKey("d") ? map.getString("d") : "0";
            String e = map.hasKey("e") ? map.getString("e") : "0";
            String link = map.hasKey("link") ? map.getString("link") : null;

            String asset_link = map.hasKey("asset_link") ? map.getString("asset_link") : null;
            String asset_id = map.hasKey("asset_id") ? map.getString("asset_id") : null;
            String alg = map.hasKey("alg") ? map.getString("alg") : null;
            String alg_ver = map.hasKey("alg_ver") ? map.getString("alg_ver") : null;
            String alg_group = map.hasKey("alg_group") ? map.getString("alg_group") : null;
            String version = map.hasKey("version") ? map.getString("version") : null;
            String exp_id = map.hasKey("exp_id") ? map.getString("exp_id") : null;

            String element_name = map.hasKey("element_name") ? map.getString("element_name") : null;
            String element_title = map.hasKey("element_title") ? map.getString("element_title") : null;

            String location = map.hasKey("location") ? map.getString("location") : null;
            String page = map.hasKey("page") ? map.getString("page") : null;
            String title = map.hasKey("title") ? map.getString("title") : null;
            String commodity_id = map.hasKey("commodity_id") ? map.getString("commodity_id") : null;

            String product_id = map.hasKey("product_id") ? map.getString("product_id") : null;

            String tag = map.hasKey("tag") ? map.getString("tag") : null;

            String order_status = map.hasKey("order_status") ? map.getString("order_status") : null;
            String search_word = map.hasKey("search_word") ? map.getString("search_word") : null;

            String button_name = map.hasKey("button_name") ? map.getString("button_name") : null;

            String style = map.hasKey("style") ? map.getString("style") : null;
            String grouping_name = map.hasKey("grouping_name") ? map.getString("grouping_name") : null;

            // dValue keeps 0 when d is present but null. "12" parses to 12, while "1.5" or ""
            // throws and ends the method in the catch below.
            int dValue = 0;
            if (d != null) {
                dValue = Integer.parseInt(d);
            }

            String coupon_list = map.hasKey("coupon_list") ? map.getString("coupon_list") : null;


            String price = map.hasKey("price") ? map.getString("price") : NOT_SET;
            String item_id = map.hasKey("item_id") ? map.getString("item_id") : NOT_SET;
            String item_name = map.hasKey("item_name") ? map.getString("item_name") : NOT_SET;
            String quantity = map.hasKey("quantity") ? map.getString("quantity") : NOT_SET;

            String pageType = map.hasKey("page_type") ? map.getString("page_type") : null;
            // hasUtm is true only when the key is present and true. An absent key gives false.
            boolean hasUtm = (map.hasKey("has_utm_parameter") && map.getBoolean("has_utm_parameter"));
            String spu_id = map.hasKey("spu_id") ? map.getString("spu_id") : null;

            // For page_view events, the page type goes to d_2.c.a().n before the event itself is
            // built and sent, so that call happens first.
            if ("page_view".equals(event_name)) {
                d_2.c.a().n(pageType);
            }
            // f is always set to true on this path, unlike the ecommerce path, where f carries
            // has_ref_tip.
            b_2 event = new b_2.a_2()
                    .J(event_name)
                    .K(event_type)
                    .e0(price)
                    .k0(quantity)
                    .f0(product_id)
                    .o0(spu_id)
                    .B(coupon_list)
                    .r0(tag)
                    .A(commodity_id)
                    .H(element_name)
                    .I(element_title)
                    .q0(style)
                    .M(grouping_name)
                    .w(button_name)
                    .v(b)
                    .x(c)
                    .y(c1)
                    .F(dValue)
                    .G(e)
                    .W(link)
                    .u(asset_link)
                    .t(asset_id)
                    .q(alg)
                    .s(alg_ver)
                    .r(alg_group)
                    .v0(version)
                    .L(exp_id)
                    .X(location)
                    .Z(page)
                    .t0(title)
                    .Y(order_status)
                    .a0("BaseReactActivity")
                    .c0(pageType)
                    .R(item_id)
                    .U(item_name)
                    .n0(search_word)
                    .f(true)
                    .h(hasUtm)
                    .b();

            // Hands the finished event to d_2.c.a().k. The ecommerce path uses l instead.
            d_2.c.a().k(event);
        } catch (Exception exception) {
            // Any failure above ends the method here, and no event is sent.
            Log.e(TAG, "Params exception");
        }
    }

    /**
     * Reads GA ecommerce fields and builds a b_2 event that finishes with c() and goes to
     * d_2.c.a().l. When i_2.l() holds and the name is a CRM event, a CRM copy is sent first, and
     * CRM-only names stop there. Any exception drops the event and logs "Params exception".
     */
    @ReactMethod
    public void recordRNEventByGAEcommerce(ReadableMap map) {
        try {
            String event_name = map.hasKey("event_name") ? map.getString("event_name") : null;
            String event_type = map.hasKey("event_type") ? map.getString("event_type") : null;
            String b = map.hasKey("b") ? map.getString("b") : "0";
            String c = map.hasKey("c") ? map.getString("c") : "0";
            String c1 = map.hasKey("c1") ? map.getString("c1") : "";
            String d = map.hasKey("d") ? map.getString("d") : "0";
            String e = map.hasKey("e") ? map.getString("e") : "0";
            String link = map.hasKey("link") ? map.getString("link") : null;

            String asset_link = map.hasKey("asset_link") ? map.getString("asset_link") : null;
            String asset_id = map.hasKey("asset_id") ? map.getString("asset_id") : null;
            String alg = map.hasKey("alg") ? map.getString("alg") : null;
            String alg_ver = map.hasKey("alg_ver") ? map.getString("alg_ver") : null;
            String alg_group = map.hasKey("alg_group") ? map.getString("alg_group") : null;
            String exp_id = map.hasKey("exp_id") ? map.getString("exp_id") : null;

            String element_name = map.hasKey("element_name") ? map.getString("element_name") : null;
            String element_title = map.hasKey("element_title") ? map.getString("element_title") : null;

            String location = map.hasKey("location") ? map.getString("location") : null;
            String page = map.hasKey("page") ? map.getString("page") : null;
            String title = map.hasKey("title") ? map.getString("title") : null;
            String commodity_id = map.hasKey("commodity_id") ? map.getString("commodity_id") : null;

            String product_id = map.hasKey("product_id") ? map.getString("product_id") : null;

            String tag = map.hasKey("tag") ? map.getString("tag") : null;

            String order_status = map.hasKey("order_status") ? map.getString("order_status") : null;

            String itemCategory = map.hasKey("item_category") ? map.getString("item_category") : null;

            String button_name = map.hasKey("button_name") ? map.getString("button_name") : null;

            String style = map.hasKey("style") ? map.getString("style") : null;
            String grouping_name = map.hasKey("grouping_name") ? map.getString("grouping_name") : null;

            int dValue = 0;
            // Same parse rule as the comment path: a non-integer d throws and is caught at the
            // end, so neither CRM nor GA receives the event.
            if (d != null) {
                dValue = Integer.parseInt(d);
            }

            //价格/商品分类名称/商品品牌
            String price = map.hasKey("price") ? map.getString("price") : NOT_SET;
            String item_brand = map.hasKey("item_brand") ? map.getString("item_brand") : null;
            String item_category2 = map.hasKey("item_category2") ? map.getString("item_category2") : null;

            String item_variant = map.hasKey("item_variant") ? map.getString("item_variant") : null;
            String item_list_id = map.hasKey("item_list_id") ? map.getString("item_list_id") : null;
            String item_list_name = map.hasKey("item_list_name") ? map.getString("item_list_name") : null;
            String index = map.hasKey("index") ? map.getString("index") : null;

            String item_id = map.hasKey("item_id") ? map.getString("item_id") : NOT_SET;
            String item_name = map.hasKey("item_name") ? map.getString("item_name") : NOT_SET;
            String quantity = map.hasKey("quantity") ? map.getString("quantity") : NOT_SET;

            // hasRef defaults to true when the key is absent, the opposite of hasUtm. {} gives
            // hasRef=true and hasUtm=false; {has_ref_tip:false} gives hasRef=false.
            boolean hasRef = !map.hasKey("has_ref_tip") || map.getBoolean("has_ref_tip");
            boolean hasUtm = (map.hasKey("has_utm_parameter") && map.getBoolean("has_utm_parameter"));
            String pageType = map.hasKey("page_type") ? map.getString("page_type") : null;
            String currency = map.hasKey("currency") ? map.getString("currency") : null;
            String spu_id = map.hasKey("spu_id") ? map.getString("spu_id") : null;
            String version = map.hasKey("version") ? map.getString("version") : null;
            // CRM events are additionally recorded with product and category fields
            if (i_2.l() && isCRMEvent(event_name)) {

                // The literal "not_set" here is the same text as NOT_SET, so product_name matches
                // item_name whether the key is present or absent.
                String productName = map.hasKey("item_name") ? map.getString("item_name") : "not_set";
                String imageUrl = map.hasKey("img") ? map.getString("img") : "";
                String outOfStock = map.hasKey("status_name") ? map.getString("status_name") : "";
                // Only an exact "out_of_stock" status survives. Anything else, including null or
                // "available", becomes "". The result is stored under the key "in_stock".
                outOfStock = (outOfStock != null && outOfStock.equals("out_of_stock")) ? "out_of_stock" : "";
                String categoryName = map.hasKey("category_name") ? map.getString("category_name") : "";
                String categoryId = map.hasKey("category_id") ? map.getString("category_id") : "";
                String pCategoryName = map.hasKey("parent_category_name") ? map.getString("parent_category_name") : "";
                String pCategoryId = map.hasKey("parent_category_id") ? map.getString("parent_category_id") : "";

                String type = map.hasKey("type") ? map.getString("type") : "";
                String model = map.hasKey("model") ? map.getString("model") : "";

                // Collects the CRM fields. HashMap accepts null values, so missing keys are stored
                // as null. page_class is never put here, so recordCRM reads null for it.
                Map<String, String> map_ = new HashMap<>();
                map_.put("product_name", productName);
                map_.put("in_stock", outOfStock);
                map_.put("category_name", categoryName);
                map_.put("category_id", categoryId);

                map_.put("parent_category_name", pCategoryName);
                map_.put("parent_category_id", pCategoryId);

                map_.put("event_name", event_name);
                map_.put("image_url", imageUrl);
                map_.put("event_type", event_type);
                map_.put("link", link);

                map_.put("asset_link", asset_link);
                map_.put("asset_id", asset_id);

                map_.put("alg", alg);
                map_.put("alg_ver", alg_ver);
                map_.put("alg_group", alg_group);
                map_.put("exp_id", exp_id);

                map_.put("element_name", element_name);
                map_.put("element_title", element_title);

                map_.put("location", location);
                map_.put("page", page);
                map_.put("title", title);
                map_.put("commodity_id", commodity_id);

                map_.put("product_id", product_id);
                map_.put("tag", tag);

                map_.put("order_status", order_status);
                map_.put("spu_id", spu_id);
                map_.put("version", version);

                map_.put("item_id", item_id);
                map_.put("item_name", item_name);
                map_.put("price", price);
                map_.put("item_brand", item_brand);
                map_.put("item_category", itemCategory);
                map_.put("item_variant", item_variant);
                map_.put("item_list_id", item_list_id);
                map_.put("item_list_name", item_list_name);

                map_.put("index", index);
                map_.put("quantity", quantity);
                map_.put("item_category2", item_category2);
                map_.put("ref_tip", String.valueOf(hasRef));
                map_.put("utm", String.valueOf(hasUtm));

                map_.put("page_type", pageType);
                // The CRM copy always carries "INR" and ignores the currency key from JS.
                map_.put("currency", "INR");
                map_.put("type", type);
                map_.put("model", model);

                // recordCRM runs before the CRM-only check, so CRM-only events still reach CRM
                // even though they skip GA.
                recordCRM(map_, event_name);
                // CRM-only events are not forwarded to GA
                if (isOnlyCRMEvent(event_name)) {
                    return;
                }
                // CRM events that continue to GA also have their currency replaced. For example,
                // add_to_cart with currency "USD" sends "INR" to GA when i_2.l() holds, and sends
                // "USD" when it does not.
                currency = "INR";
            }

            // hasRef goes to f here, where the comment path always passes true. The build ends
            // with c() rather than the b() used there.
            b_2 event = new b_2.a_2()
                    .J(event_name)
                    .K(event_type)
                    .r0(tag)
                    .f0(product_id)
                    .o0(spu_id)
                    .A(commodity_id)
                    .H(element_name)
                    .I(element_title)
                    .q0(style)
                    .M(grouping_name)
                    .w(button_name)
                    .v(b)
                    .x(c)
                    .y(c1)
                    .F(dValue)
                    .G(e)
                    .W(link)
                    .u(asset_link)
                    .t(asset_id)
                    .q(alg)
                    .s(alg_ver)
                    .r(alg_group)
                    .v0(version)
                    .L(exp_id)
                    .X(location)
                    .Z(page)
                    .t0(title)
                    .Y(order_status)
                    .E(currency)
                    .h(hasUtm)
                    .f(hasRef)
                    .c0(pageType)
                    .a0("BaseReactActivity")
                    .W(link)
                    .R(item_id)
                    .U(item_name)
                    .e0(price)
                    .O(item_brand)
                    .P(itemCategory)
                    .V(item_variant)
                    .S(item_list_id)
                    .T(item_list_name)
                    .Q(item_category2)
                    .N(index)
                    .k0(quantity)
                    .c();

            // The GA event is handed off through l.
            d_2.c.a().l(event);

            // Also forwards name, e, item name and id, price and quantity to tc.a_2.Z. This runs
            // only after the GA hand-off, so CRM-only events never reach it.
            tc.a_2.Z(event_name, e, item_name, item_id, price, quantity);
        } catch (Exception exception) {
            Log.e(TAG, "Params exception");
        }
    }

    /**
     * Sends a three-field xc.b_2 event through xc.a_2.a_5.a().d, with NOT_SET for each missing
     * key.
     */
    @ReactMethod
    public void recordRNEventByPubSub(ReadableMap map) {
        try {
            String itemId = map.hasKey("item_id") ? map.getString("item_id") : NOT_SET;
            String eventName = map.hasKey("event_name") ? map.getString("event_name") : NOT_SET;
            String pageType = map.hasKey("page_type") ? map.getString("page_type") : NOT_SET;

            xc.b_2 event = new xc.b_2.a_2()
                    .b(eventName)
                    .d(pageType)
                    .c(itemId)
                    .a();
            xc.a_2.a_5.a().d(event);
        } catch (Exception e) {
            // On failure, logs the method name and reports the exception to wd.a_2.b.a() with this
            // module's name as page_class. f adds each key-value pair and d takes the exception.
            Log.e(TAG, "recordRNEventByPubSub");
            wd.a_2.b.a().f("page_class", getName()).f("recordRNEventByPubSub", "exception").d(e);
        }
    }

    /**
     * Creates an a_2 with the event name and a null second argument. It then chains b(key, value)
     * for each CRM field read from map and finishes with c(). Keys the caller never put, such as
     * page_class, pass null values.
     */
    private void recordCRM(Map<String, String> map, String name) {
        a_2 crmEvent = new a_2(name, null);
        crmEvent.b("product_name", map.get("product_name"))
                .b("product_id", map.get("product_id"))
                .b("image_url", map.get("image_url"))
                .b("in_stock", map.get("in_stock"))
                .b("category_name", map.get("category_name"))
                .b("category_id", map.get("category_id"))
                .b("parent_category_name", map.get("parent_category_name"))
                .b("parent_category_id", map.get("parent_category_id"))


                .b("event_name", map.get("event_name"))
                .b("event_type", map.get("event_type"))
                .b("tag", map.get("tag"))
                .b("spu_id", map.get("spu_id"))
                .b("commodity_id", map.get("commodity_id"))


                .b("element_name", map.get("element_name"))
                .b("element_title", map.get("element_title"))


                .b("link", map.get("link"))
                .b("asset_link", map.get("asset_link"))
                .b("asset_id", map.get("asset_id"))
                .b("alg", map.get("alg"))
                .b("alg_ver", map.get("alg_ver"))
                .b("alg_group", map.get("alg_group"))
                .b("version", map.get("version"))
                .b("exp_id", map.get("exp_id"))


                .b("location", map.get("location"))
                .b("page", map.get("page"))
                .b("title", map.get("title"))
                .b("order_status", map.get("order_status"))
                .b("currency", map.get("currency"))
                .b("utm", map.get("utm"))
                .b("ref_tip", map.get("ref_tip"))

                .b("page_type", map.get("page_type"))

                .b("price", map.get("price"))
                .b("page_class", map.get("page_class"))

                .b("item_id", map.get("item_id"))
                .b("item_name", map.get("item_name"))
                .b("item_brand", map.get("item_brand"))
                .b("item_category", map.get("item_category"))
                .b("item_variant", map.get("item_variant"))
                .b("item_list_id", map.get("item_list_id"))
                .b("item_list_name", map.get("item_list_name"))
                .b("item_category2", map.get("item_category2"))
                .b("index", map.get("index"))
                .b("quantity", map.get("quantity"))


                .b("type", map.get("type"))
                .b("model", map.get("model"))
                .c();
    }

    /**
     * Returns true for four fixed names (view_item, buy_now, add_to_cart, station_buy_now) and for
     * the five exchange names. Matching is exact and case-sensitive, and null is never a CRM
     * event.
     */
    private boolean isCRMEvent(String event_name) {
        if (event_name == null) return false;
        return event_name.equals("view_item")
                || event_name.equals("buy_now")
                || event_name.equals("add_to_cart")
                || event_name.equals("station_buy_now")
                || isExchange(event_name);
    }

    /**
     * Names that go to CRM and skip GA. For example, station_buy_now and buy_with_exchange_step_1
     * stop after recordCRM, while view_item, buy_now and add_to_cart go to both.
     */
    private boolean isOnlyCRMEvent(String event_name) {
        if (event_name == null) return false;
        return isExchange(event_name) || event_name.equals("station_buy_now");
    }

    /**
     * Exact, case-sensitive match against the five buy_with_exchange names. Every exchange name is
     * both a CRM event and CRM-only.
     */
    private boolean isExchange(String event_name) {
        if (event_name == null) return false;
        return event_name.equals("buy_with_exchange_step_1")
                || event_name.equals("buy_with_exchange_step_2")
                || event_name.equals("buy_with_exchange_input_pin_code")
                || event_name.equals("buy_with_exchange_preview")
                || event_name.equals("buy_with_exchange_confirmation");
    }

}
