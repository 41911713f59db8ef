/*
 * Builds and sends a flat product event for purchase-flow actions, and decides which event names
 * count as such. trackProductEvent copies fields from the React Native map into a string map,
 * using getStringOrDefault with an empty or "not_set" fallback. sendEvent then copies that map key
 * by key into tracking.EventBuilder and sends it. GaEcommerceTracker calls isPurchaseAction before
 * trackProductEvent, and uses isExchangeOrStationBuyAction to skip its own GA4 send.
 */
package app.tracking

import com.facebook.react.bridge.ReadableMap

import app.rn2.ReadableMapHelper

import tracking.EventBuilder

/**
 * Product event tracker — handles purchase actions and product-specific events.
 */
class ProductTracker {

    /**
     * Track product-related events using EventBuilder.
     */
    fun trackProductEvent(eventData: ReadableMap) {
        // The map is String to String, so every value written must be non-null. That is why the
        // getStringOrDefault results and the Boolean.toString results can go straight in.
        val analyticsData = mutableMapOf<String, String>()

        // item_name is read here for product_name and read again below for item_name. Both reads
        // use the same key and fallback, so the two entries always hold the same value.
        val itemName = ReadableMapHelper.getStringOrDefault(eventData, "item_name", "not_set")
        val imgUrl = ReadableMapHelper.getStringOrDefault(eventData, "img", "")
        // status_name is used only to work out in_stock. "out_of_stock" is kept, while "in_stock",
        // any other text, or a missing key all become "".
        val inStock = ReadableMapHelper.getStringOrDefault(eventData, "status_name", "")
        val categoryName = ReadableMapHelper.getStringOrDefault(eventData, "category_name", "")
        val categoryId = ReadableMapHelper.getStringOrDefault(eventData, "category_id", "")
        val parentCategoryName = ReadableMapHelper.getStringOrDefault(eventData, "parent_category_name", "")
        val parentCategoryId = ReadableMapHelper.getStringOrDefault(eventData, "parent_category_id", "")

        // Determine in_stock
        val resolvedInStock = if (inStock == "out_of_stock") "out_of_stock" else ""

        // type and model are copied through unchanged at the end of the map.
        val type = ReadableMapHelper.getStringOrDefault(eventData, "type", "")
        val model = ReadableMapHelper.getStringOrDefault(eventData, "model", "")

        analyticsData["product_name"] = itemName
        analyticsData["in_stock"] = resolvedInStock
        analyticsData["category_name"] = categoryName
        analyticsData["category_id"] = categoryId
        analyticsData["parent_category_name"] = parentCategoryName
        analyticsData["parent_category_id"] = parentCategoryId
        // event_name is stored in the payload and read again below as the name given to
        // EventBuilder. Both reads fall back to "".
        analyticsData["event_name"] = ReadableMapHelper.getStringOrDefault(eventData, "event_name", "")
        analyticsData["image_url"] = imgUrl
        analyticsData["event_type"] = ReadableMapHelper.getStringOrDefault(eventData, "event_type", "")
        analyticsData["link"] = ReadableMapHelper.getStringOrDefault(eventData, "link", "")
        analyticsData["asset_link"] = ReadableMapHelper.getStringOrDefault(eventData, "asset_link", "")
        analyticsData["asset_id"] = ReadableMapHelper.getStringOrDefault(eventData, "asset_id", "")
        analyticsData["alg"] = ReadableMapHelper.getStringOrDefault(eventData, "alg", "")
        analyticsData["alg_ver"] = ReadableMapHelper.getStringOrDefault(eventData, "alg_ver", "")
        analyticsData["alg_group"] = ReadableMapHelper.getStringOrDefault(eventData, "alg_group", "")
        analyticsData["exp_id"] = ReadableMapHelper.getStringOrDefault(eventData, "exp_id", "")
        analyticsData["element_name"] = ReadableMapHelper.getStringOrDefault(eventData, "element_name", "")
        analyticsData["element_title"] = ReadableMapHelper.getStringOrDefault(eventData, "element_title", "")
        analyticsData["location"] = ReadableMapHelper.getStringOrDefault(eventData, "location", "")
        analyticsData["page"] = ReadableMapHelper.getStringOrDefault(eventData, "page", "")
        analyticsData["title"] = ReadableMapHelper.getStringOrDefault(eventData, "title", "")
        analyticsData["commodity_id"] = ReadableMapHelper.getStringOrDefault(eventData, "commodity_id", "")
        analyticsData["product_id"] = ReadableMapHelper.getStringOrDefault(eventData, "product_id", "")
        analyticsData["tag"] = ReadableMapHelper.getStringOrDefault(eventData, "tag", "")
        analyticsData["order_status"] = ReadableMapHelper.getStringOrDefault(eventData, "order_status", "")
        analyticsData["spu_id"] = ReadableMapHelper.getStringOrDefault(eventData, "spu_id", "")
        analyticsData["version"] = ReadableMapHelper.getStringOrDefault(eventData, "version", "")

        // Item-specific
        analyticsData["item_id"] = ReadableMapHelper.getStringOrDefault(eventData, "item_id", "not_set")
        // These four use the same "not_set" fallback as the GA trackers, while the other item
        // fields fall back to "".
        analyticsData["item_name"] = ReadableMapHelper.getStringOrDefault(eventData, "item_name", "not_set")
        analyticsData["price"] = ReadableMapHelper.getStringOrDefault(eventData, "price", "not_set")
        analyticsData["item_brand"] = ReadableMapHelper.getStringOrDefault(eventData, "item_brand", "")
        analyticsData["item_category"] = ReadableMapHelper.getStringOrDefault(eventData, "item_category", "")
        analyticsData["item_variant"] = ReadableMapHelper.getStringOrDefault(eventData, "item_variant", "")
        analyticsData["item_list_id"] = ReadableMapHelper.getStringOrDefault(eventData, "item_list_id", "")
        analyticsData["item_list_name"] = ReadableMapHelper.getStringOrDefault(eventData, "item_list_name", "")
        analyticsData["index"] = ReadableMapHelper.getStringOrDefault(eventData, "index", "")
        analyticsData["quantity"] = ReadableMapHelper.getStringOrDefault(eventData, "quantity", "not_set")
        analyticsData["item_category2"] = ReadableMapHelper.getStringOrDefault(eventData, "item_category2", "")

        // The booleans are stored as "true" or "false". ref_tip defaults to "true" and utm to
        // "false", the same defaults GaEcommerceTracker uses.
        analyticsData["ref_tip"] = ReadableMapHelper.getBooleanOr(eventData, "has_ref_tip", true).toString()
        analyticsData["utm"] = ReadableMapHelper.getBooleanOr(eventData, "has_utm_parameter", false).toString()
        analyticsData["page_type"] = ReadableMapHelper.getStringOrDefault(eventData, "page_type", "")
        // page_class comes from the event map with an empty fallback, whereas both GA trackers fix
        // it to "BaseReactActivity".
        analyticsData["page_class"] = ReadableMapHelper.getStringOrDefault(eventData, "page_class", "")
        // Currency is always "INR" here, whatever the event's currency key holds, even though
        // GaEcommerceTracker reads that key.
        analyticsData["currency"] = "INR"
        analyticsData["type"] = type
        analyticsData["model"] = model

        // Send via EventBuilder
        val eventName = ReadableMapHelper.getStringOrDefault(eventData, "event_name", "")
        // The event name passed here may be "" when the map has no event_name.
        sendEvent(analyticsData, eventName)
    }

    /**
     * Each key written by trackProductEvent is put here under the same name. data[...] returns
     * String?, so a key read here that was never written would reach put as null.
     */
    private fun sendEvent(data: Map<String, String>, eventName: String) {
        // The builder is named after the event and collects every field; send is the final call in
        // the chain.
        EventBuilder(eventName)
            .put("product_name", data["product_name"])
            .put("product_id", data["product_id"])
            .put("image_url", data["image_url"])
            .put("in_stock", data["in_stock"])
            .put("category_name", data["category_name"])
            .put("category_id", data["category_id"])
            .put("parent_category_name", data["parent_category_name"])
            .put("parent_category_id", data["parent_category_id"])
            .put("event_name", data["event_name"])
            .put("event_type", data["event_type"])
            .put("tag", data["tag"])
            .put("spu_id", data["spu_id"])
            .put("commodity_id", data["commodity_id"])
            .put("element_name", data["element_name"])
            .put("element_title", data["element_title"])
            .put("link", data["link"])
            .put("asset_link", data["asset_link"])
            .put("asset_id", data["asset_id"])
            .put("alg", data["alg"])
            .put("alg_ver", data["alg_ver"])
            .put("alg_group", data["alg_group"])
            .put("version", data["version"])
            .put("exp_id", data["exp_id"])
            .put("location", data["location"])
            .put("page", data["page"])
            .put("title", data["title"])
            .put("order_status", data["order_status"])
            .put("currency", data["currency"])
            .put("utm", data["utm"])
            .put("ref_tip", data["ref_tip"])
            .put("page_type", data["page_type"])
            .put("price", data["price"])
            .put("page_class", data["page_class"])
            .put("item_id", data["item_id"])
            .put("item_name", data["item_name"])
            .put("item_brand", data["item_brand"])
            .put("item_category", data["item_category"])
            .put("item_variant", data["item_variant"])
            .put("item_list_id", data["item_list_id"])
            .put("item_list_name", data["item_list_name"])
            .put("item_category2", data["item_category2"])
            .put("index", data["index"])
            .put("quantity", data["quantity"])
            .put("type", data["type"])
            .put("model", data["model"])
            .send()
    }

    // ---- Purchase event detection ----

    fun isPurchaseAction(eventName: String?): Boolean {
        // A null name gives false. For example, "add_to_cart" and "buy_with_exchange_preview" give
        // true, while "purchase" gives false.
        return eventName != null && (
            "view_item" == eventName
                || "buy_now" == eventName
                || "add_to_cart" == eventName
                || "station_buy_now" == eventName
                || isBuyWithExchangeAction(eventName)
            )
    }

    /**
     * Only these five exchange step names match; the comparison is exact and case-sensitive.
     */
    fun isBuyWithExchangeAction(eventName: String?): Boolean {
        return eventName != null && (
            "buy_with_exchange_step_1" == eventName
                || "buy_with_exchange_step_2" == eventName
                || "buy_with_exchange_input_pin_code" == eventName
                || "buy_with_exchange_preview" == eventName
                || "buy_with_exchange_confirmation" == eventName
            )
    }

    /**
     * This is true for the five exchange steps and for "station_buy_now", and false for "buy_now",
     * "add_to_cart" and "view_item".
     */
    fun isExchangeOrStationBuyAction(eventName: String?): Boolean {
        return eventName != null && (isBuyWithExchangeAction(eventName) || "station_buy_now" == eventName)
    }
}
