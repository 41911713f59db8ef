/*
 * Part of the stand-in for the shop's server (see ShopServer): the trade-in calls of the cart's
 * trade-in steps (ConnectionHelper's tradein/... addresses, read by tradein.TradeInViewModel and
 * TradeInV3IdViewModel): the device categories and brands, the models of a brand, the questions
 * about the device, the price quote computed from the answers, putting a quote on a cart unit
 * (app/tradein/cart from the trade-in steps; app/tradein/info from the cart, which also takes it
 * off), and the trade-in offer of a cart unit (its service_info.trade_in, as the grouped cart
 * reads it: the offer for a product of the categories that take trade-ins, and the quote put on
 * the unit). The devices, prices and questions come from the catalogue's "tradeIn" section.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TradeIns {

    /** A quote the server gave: its value and the bonus choices that go with it. */
    static final class Quote {
        final String id;
        final long offered;
        final List<Catalogue.TradeIn.Bonus> bonuses;
        /** The device, what it is worth, and what the extras ticked add. */
        String device;
        long evaluated;
        long extras;
        /** The bonus chosen when the quote was put on a unit ("" for none). */
        String bonus = "";

        Quote(String id, long offered, List<Catalogue.TradeIn.Bonus> bonuses) {
            this.id = id;
            this.offered = offered;
            this.bonuses = bonuses;
        }
    }

    private final Catalogue.TradeIn t;
    private final Catalogue catalogue;
    private final Map<String, Quote> quotes = new HashMap<>();
    /** The quote put on each cart unit, by shopper and unit id. */
    private final Map<String, Quote> applied = new HashMap<>();
    private int nextQuote = 1;

    TradeIns(Catalogue catalogue) {
        this.t = catalogue.tradeIn;
        this.catalogue = catalogue;
    }

    /** The answer to a trade-in call, or null when it is none. */
    synchronized JsonObject answer(Req r) throws Shop.ShopError {
        if (t == null) {
            return null;
        }
        switch (r.route) {
            case "app/tradein/imei":
                return J.ok(categories());
            case "app/tradein/imei/check":
                return J.ok(models(r.param("category_key"), r.param("brand_id"), r));
            case "app/tradein/imei/submit":
                if ("1".equals(r.param("third_party_type"))) {
                    return J.ok(sdkTradeIn(r));
                }
                return J.ok(questions(r.param("model_s_id")));
            case "app/tradein/pricequote":
                return J.ok(quote(r.param("grading_form_result")));
            case "app/tradein/cart":
                if ("update_trade_in_info".equals(r.param("action"))) {
                    apply(r);
                    return J.ok(new JsonObject());
                }
                return null;
            case "app/tradein/info":
                // The cart's own call; AppApi answers it with the cart.
                if ("delete_trade_in_info".equals(r.param("action"))) {
                    applied.remove(r.cartKey() + "/" + r.param("unit_id"));
                } else {
                    apply(r);
                }
                return null;
            default:
                return null;
        }
    }

    private JsonObject categories() {
        JsonArray list = new JsonArray();
        for (Catalogue.TradeIn.Category c : t.categories) {
            JsonArray brands = new JsonArray();
            for (Catalogue.TradeIn.Brand b : c.brands) {
                brands.add(J.obj("id", b.id, "name", b.name, "image_url", ""));
            }
            list.add(J.obj("category_key", c.key, "name", c.name, "image_url", "", "brand_list", brands));
        }
        return J.obj("third_channel", t.thirdChannel, "category_list", list);
    }

    private JsonObject models(String category, String brand, Req r) {
        JsonArray list = new JsonArray();
        for (Catalogue.TradeIn.Model m : t.models) {
            if ((!category.isEmpty() && !category.equals(m.category)) || (!brand.isEmpty() && !brand.equals(m.brand))) {
                continue;
            }
            long max = 0;
            long min = Long.MAX_VALUE;
            JsonArray storages = new JsonArray();
            for (Catalogue.TradeIn.Storage s : m.storages) {
                max = Math.max(max, s.price);
                min = Math.min(min, s.price);
                storages.add(J.obj("key", s.key, "value", s.value));
            }
            list.add(J.obj("id", m.id, "name", m.name, "s_id", m.sId,
                    "picture_url", m.image == null ? "" : r.base + "/img/" + m.image,
                    "max_price", String.valueOf(max), "min_price", String.valueOf(m.storages.isEmpty() ? 0 : min),
                    "storages", storages));
        }
        return J.obj("count", list.size(), "third_channel", t.thirdChannel, "list", list);
    }

    /**
     * TradeInActivity's trade-in, tested by the trade-in SDK: the SDK's result (extend_str) must
     * be of the IMEI and price code sent with it; the trade-in's value is its first price.
     */
    private JsonObject sdkTradeIn(Req r) throws Shop.ShopError {
        try {
            JsonObject result = JsonParser.parseString(r.param("extend_str")).getAsJsonObject();
            JsonObject price = result.getAsJsonArray("price_results").get(0).getAsJsonObject();
            if (result.get("imei").getAsString().equals(r.param("imei")) && price.get("code").getAsString().equals(r.param("third_party_id"))) {
                return J.obj("imei", r.param("imei"), "third_party_id", r.param("third_party_id"), "price", price.get("price").getAsLong());
            }
        } catch (RuntimeException e) {
            // not a result of the SDK
        }
        throw new Shop.ShopError(400, "Not a trade-in result of this IMEI");
    }

    private JsonObject questions(String modelSId) throws Shop.ShopError {
        if (model(modelSId, null) == null) {
            throw new Shop.ShopError(404, "No such device: " + modelSId);
        }
        JsonArray questions = new JsonArray();
        for (Catalogue.TradeIn.Question q : t.questions) {
            JsonArray answers = new JsonArray();
            for (Catalogue.TradeIn.Answer a : q.answers) {
                answers.add(J.obj("id", a.id, "s_id", a.sId, "name", a.name));
            }
            JsonObject item = J.obj("id", q.id, "s_id", q.sId, "name", q.name, "answers", answers,
                    "question_type", q.type, "requirement_type", q.requirement);
            if (q.info != null) {
                item.add("infocards", J.arr(J.obj("text", q.info, "images", new JsonArray())));
            }
            questions.add(item);
        }
        JsonArray extras = new JsonArray();
        for (Catalogue.TradeIn.Extra e : t.extras) {
            extras.add(J.obj("id", e.id, "name", e.name, "type", e.type, "info", e.info));
        }
        return J.obj("questions", questions, "extras", extras);
    }

    /**
     * Values the device of a grading form: the storage's price less the percentages of the chosen
     * answers (at most all of it), plus the extras ticked. Every required question needs an answer.
     */
    private JsonObject quote(String form) throws Shop.ShopError {
        JsonObject f;
        try {
            f = JsonParser.parseString(form).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Shop.ShopError(400, "No grading form");
        }
        Catalogue.TradeIn.Model m = model(str(f, "model_s_id"), str(f, "model_id"));
        if (m == null) {
            throw new Shop.ShopError(404, "No such device");
        }
        String storageKey = f.has("storage") ? str(f.getAsJsonObject("storage"), "key") : str(f, "detail_id");
        Catalogue.TradeIn.Storage storage = null;
        for (Catalogue.TradeIn.Storage s : m.storages) {
            if (s.key.equals(storageKey)) {
                storage = s;
            }
        }
        if (storage == null) {
            throw new Shop.ShopError(400, "Choose the storage of the device");
        }
        Set<String> chosen = new HashSet<>();
        chosen.addAll(values(f, "answers"));
        chosen.addAll(values(f, "answers_string"));
        int deduct = 0;
        for (Catalogue.TradeIn.Question q : t.questions) {
            boolean answered = false;
            for (Catalogue.TradeIn.Answer a : q.answers) {
                if (chosen.contains(a.id) || chosen.contains(a.sId)) {
                    answered = true;
                    deduct += a.deduct;
                }
            }
            if (!answered && "required".equals(q.requirement)) {
                throw new Shop.ShopError(400, "Answer: " + q.name);
            }
        }
        long evaluated = storage.price * (100 - Math.min(deduct, 100)) / 100;
        boolean eligible = evaluated > 0;
        long extras = 0;
        Set<String> ticked = new HashSet<>(values(f, "extras"));
        for (Catalogue.TradeIn.Extra e : t.extras) {
            if (eligible && ticked.contains(e.id)) {
                extras += e.amount;
            }
        }
        long offered = evaluated + extras;
        String id = "TQ" + (nextQuote++);
        List<Catalogue.TradeIn.Bonus> bonuses = eligible ? t.bonuses : new ArrayList<>();
        Quote quote = new Quote(id, offered, bonuses);
        quote.device = m.name + " " + storage.value;
        quote.evaluated = evaluated;
        quote.extras = extras;
        quotes.put(id, quote);
        JsonArray bonusList = new JsonArray();
        long bestBonus = 0;
        for (Catalogue.TradeIn.Bonus b : bonuses) {
            bestBonus = Math.max(bestBonus, b.amount);
            bonusList.add(J.obj("bonus_type", b.type, "bonus_incl_vat", String.valueOf(b.amount),
                    "trade_in_weu_offered_price", String.valueOf(offered + b.amount)));
        }
        return J.obj("trade_in_weu_eligible", eligible,
                "trade_in_weu_offered_price", String.valueOf(offered),
                "trade_in_weu_old_device_evaluate_price", String.valueOf(evaluated),
                "trade_in_weu_old_device_bonus_incl_vat", String.valueOf(extras),
                "trade_in_weu_new_device_bonus_incl_vat", String.valueOf(bestBonus),
                "trade_in_weu_price_quote_id", id,
                "trade_in_weu_new_device_bonus_list", bonusList);
    }

    /** Puts a quote (with the bonus chosen, if any) on a unit of the shopper's cart. */
    private void apply(Req r) throws Shop.ShopError {
        Quote q = quotes.get(r.param("trade_in[price_quote_id]"));
        if (q == null) {
            throw new Shop.ShopError(404, "No such price quote");
        }
        String bonus = r.param("trade_in[bonus_type]");
        boolean known = bonus.isEmpty();
        for (Catalogue.TradeIn.Bonus b : q.bonuses) {
            known |= b.type.equals(bonus);
        }
        if (!known || r.param("unit_id").isEmpty()) {
            throw new Shop.ShopError(400, "This trade-in can't be applied");
        }
        Quote on = new Quote(q.id, q.offered, q.bonuses);
        on.device = q.device;
        on.evaluated = q.evaluated;
        on.extras = q.extras;
        on.bonus = bonus;
        applied.put(r.cartKey() + "/" + r.param("unit_id"), on);
    }

    /**
     * The trade-in offer of a cart unit (a product of a category that takes trade-ins, else
     * null): what the best device and bonus could take off, and the quote put on the unit.
     */
    synchronized JsonObject offer(Req r, Catalogue.Product p) {
        if (t == null || !t.forCategories.contains(p.category)) {
            return null;
        }
        long best = 0;
        for (Catalogue.TradeIn.Model m : t.models) {
            for (Catalogue.TradeIn.Storage s : m.storages) {
                best = Math.max(best, s.price);
            }
        }
        long bonusTop = 0;
        for (Catalogue.TradeIn.Bonus b : t.bonuses) {
            bonusTop = Math.max(bonusTop, b.amount);
        }
        for (Catalogue.TradeIn.Extra e : t.extras) {
            best += e.amount;
        }
        Quote q = applied.get(r.cartKey() + "/" + p.goodsId);
        JsonObject quote = null;
        if (q != null) {
            long bonus = 0;
            for (Catalogue.TradeIn.Bonus b : q.bonuses) {
                bonus = b.type.equals(q.bonus) ? b.amount : bonus;
            }
            quote = J.obj("price_quote_id", q.id, "product_name", q.device, "spu_name", q.device,
                    "offered_price", String.valueOf(q.offered), "old_device_evaluate_price", String.valueOf(q.offered),
                    "old_device_bonus_incl_vat", String.valueOf(q.extras), "bonus_type", q.bonus,
                    "new_device_bonus_incl_vat", String.valueOf(bonus), "bonus_amount", bonus > 0 ? String.valueOf(bonus) : "",
                    "exchange_type", 1);
        }
        String money = catalogue.currency(r.region).symbol + J.money(best + bonusTop);
        return J.obj("support", true, "campaign_id", "tradein-" + p.category, "third_channel", String.valueOf(t.thirdChannel),
                "trade_in_flow_type", 1, "service_title", "Trade-in",
                "ksp", "Get up to " + money + " off with your old device",
                "service_desc", "Tell us about your old device and get its value off this order",
                "bonus_title", "Trade-in bonus", "price_quote", quote);
    }

    /** What the quote put on a cart unit takes off the order: the device's value and its bonus (0 for none). */
    synchronized long off(Req r, String goodsId) {
        Quote q = applied.get(r.cartKey() + "/" + goodsId);
        if (q == null) {
            return 0;
        }
        long off = q.offered;
        for (Catalogue.TradeIn.Bonus b : q.bonuses) {
            off += b.type.equals(q.bonus) ? b.amount : 0;
        }
        return off;
    }

    /** What the quote put on a cart unit takes off an order placed of it; the quote is then spent. */
    synchronized long take(Req r, String goodsId) {
        long off = off(r, goodsId);
        applied.remove(r.cartKey() + "/" + goodsId);
        return off;
    }

    private Catalogue.TradeIn.Model model(String sId, String id) {
        for (Catalogue.TradeIn.Model m : t.models) {
            if ((sId != null && sId.equals(m.sId)) || (id != null && id.equals(m.id))) {
                return m;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The values of an array, or of all the arrays of an object, as strings. */
    private static List<String> values(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return out;
        }
        List<JsonArray> arrays = new ArrayList<>();
        if (e.isJsonArray()) {
            arrays.add(e.getAsJsonArray());
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    arrays.add(entry.getValue().getAsJsonArray());
                }
            }
        }
        for (JsonArray a : arrays) {
            for (JsonElement v : a) {
                out.add(v.getAsString());
            }
        }
        return out;
    }
}
