/*
 * Part of the stand-in for the shop's server (see ShopServer): reviews. The signed-in user's
 * order items that wait for a review (app/comment/toreview) and the user's own reviews
 * (app/comment/reviewed), as the review list's two tabs read them; submitting a review of an
 * order item, or a follow-up to one (app/comment/add, app/comment/batchadd), as the review form
 * sends it; and the buyer photos list (buyershow/list): every review with photos or videos,
 * newest first, with the likes (app/comment/up), shares (app/share/record) and views
 * (app/comment/count) that its player records. The reviews are those of the catalogue's
 * "reviews" section and those submitted while the server runs; each new review earns its user
 * the catalogue's review points. A user deletes an own review (app/comment/delete), and its
 * uploaded photos and video with it.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Reviews {
    private static final int PAGE_SIZE = 10;
    static final int BAD_REVIEW = 10008;

    /** A review of an order item (or, for those of the catalogue, of a product). */
    static final class Review {
        String id;
        String userId;
        String userName;
        boolean anonymous;
        String goodsId;
        String orderId;
        String orderItemId;
        int grade;
        String content;
        List<String> images = new ArrayList<>();
        List<String> videos = new ArrayList<>();
        /** Seconds since the epoch. */
        long added;
        int likes;
        /** The users who like it (on top of the likes it came with). */
        Set<String> likedBy = new HashSet<>();
        int shares;
        int views;
        String moreContent;
        List<String> moreImages = new ArrayList<>();
        long moreAdded;
    }

    private final Shop shop;
    private final Catalogue cat;
    private final Uploads uploads;
    /** Newest first. */
    private final List<Review> reviews = new ArrayList<>();
    private int nextId = 9001;

    Reviews(Shop shop, Uploads uploads) {
        this.shop = shop;
        this.uploads = uploads;
        this.cat = shop.catalogue;
        long now = J.now();
        for (Catalogue.Review c : cat.reviews) {
            Review r = new Review();
            r.id = c.id;
            r.userId = "";
            r.userName = c.user;
            r.goodsId = c.goodsId;
            r.grade = c.grade;
            r.content = c.content;
            r.images.addAll(c.images);
            r.added = now - c.daysAgo * 86400L;
            r.likes = c.likes;
            reviews.add(r);
        }
        reviews.sort((a, b) -> Long.compare(b.added, a.added));
    }

    /** The answer to a review call, or null when it is none. */
    synchronized JsonObject answer(Req r) throws Shop.ShopError {
        switch (r.route) {
            case "app/comment/toreview":
                return J.ok(toReview(r));
            case "app/comment/reviewed":
                return J.ok(J.obj("data", reviewed(r)));
            case "app/comment/add":
                int before = reviews.size();
                submit(r, r.params);
                earn(r, before);
                return J.ok(J.obj("data", J.obj("unevaluated", waiting(r.userId()).size() > 0)));
            case "app/comment/batchadd":
                return batch(r);
            case "buyershow/list":
                return J.ok(buyerShow(r));
            case "app/comment/up":
                return J.ok(like(r));
            case "app/share/record":
                return J.ok(share(r));
            case "app/comment/delete":
                delete(AppApi.signedIn(r), r.param("comment_id"));
                return J.ok(J.obj());
            case "app/comment/count":
                // A photo of the list opened (BuyerShowListAdapter): one more view.
                return J.ok(J.obj("num", String.valueOf(++review(r.param("comment_id")).views)));
            default:
                return null;
        }
    }

    /** The id of an order item: the order and the product. */
    private static String itemId(Shop.Order o, Shop.OrderLine l) {
        return o.id + "-" + l.goodsId;
    }

    /** The user's orders that still have items without a review, each with those items. */
    synchronized Map<Shop.Order, List<Shop.OrderLine>> waiting(String user) {
        Map<Shop.Order, List<Shop.OrderLine>> out = new LinkedHashMap<>();
        if (user == null) {
            return out;
        }
        for (Shop.Order o : shop.orders(user)) {
            for (Shop.OrderLine l : o.lines) {
                if (find(user, itemId(o, l)) == null) {
                    out.computeIfAbsent(o, k -> new ArrayList<>()).add(l);
                }
            }
        }
        return out;
    }

    /** How many of the user's order items wait for a review. */
    synchronized int waitingCount(String user) {
        int n = 0;
        for (List<Shop.OrderLine> lines : waiting(user).values()) {
            n += lines.size();
        }
        return n;
    }

    private Review find(String user, String orderItemId) {
        for (Review v : reviews) {
            if (user.equals(v.userId) && orderItemId.equals(v.orderItemId)) {
                return v;
            }
        }
        return null;
    }

    private static int pages(int count) {
        return (count + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /** One page (pageindex, from 1) of the orders waiting for reviews; a guest has none. */
    private JsonObject toReview(Req r) {
        Map<Shop.Order, List<Shop.OrderLine>> waiting = waiting(r.userId());
        int page = Math.max(1, r.intParam("pageindex", 1));
        List<Shop.Order> orders = new ArrayList<>(waiting.keySet());
        int items = 0;
        for (List<Shop.OrderLine> lines : waiting.values()) {
            items += lines.size();
        }
        JsonArray goods = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(orders.size(), page * PAGE_SIZE); i++) {
            Shop.Order o = orders.get(i);
            JsonArray group = new JsonArray();
            for (Shop.OrderLine l : waiting.get(o)) {
                Catalogue.Product p = cat.product(l.goodsId);
                group.add(J.obj("order_id", o.id, "order_item_id", itemId(o, l),
                        "order_add_time", String.valueOf(o.created / 1000),
                        "order_detail_url", r.url("user/orderview?order_id=" + o.id),
                        "goods_name", l.name, "goods_img", AppApi.imageUrl(r, p), "goods_sku", l.goodsId,
                        "spec_value", p.shortName, "can_comment", true));
            }
            goods.add(group);
        }
        return J.obj("page_total", pages(orders.size()), "total_count", items, "goodsList", goods);
    }

    /** One page (pageindex, from 1) of the user's own reviews, newest first; a guest has none. */
    private JsonObject reviewed(Req r) {
        String user = r.userId();
        List<Review> mine = new ArrayList<>();
        for (Review v : reviews) {
            if (user != null && user.equals(v.userId)) {
                mine.add(v);
            }
        }
        int page = Math.max(1, r.intParam("pageindex", 1));
        JsonArray comments = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            Review v = mine.get(i);
            Catalogue.Product p = cat.product(v.goodsId);
            comments.add(J.obj("comment_id", v.id, "user_id", v.userId, "user_name", v.userName,
                    "comment_content", v.content, "comment_status", "1", "is_anonymous", v.anonymous,
                    "total_grade", String.valueOf(v.grade), "add_time", String.valueOf(v.added),
                    "goods_name", p.name, "goods_id", p.goodsId, "goods_img", AppApi.imageUrl(r, p),
                    "goods_price", J.money(p.price), "spec_value", p.shortName,
                    "pms_commodity_id", String.valueOf(p.commodityId), "pms_product_id", String.valueOf(p.productId),
                    "order_id", v.orderId, "order_item_id", v.orderItemId,
                    "comment_images", v.images, "comment_video", v.videos,
                    "can_add_comment", v.moreContent == null,
                    // The list shows the follow-up's text in any case: empty while there is none.
                    "additional_comment_content", v.moreContent == null ? "" : v.moreContent,
                    "additional_comment_images", v.moreImages, "additional_comment_video", new JsonArray(),
                    "additional_add_time", v.moreContent == null ? "" : String.valueOf(v.moreAdded)));
        }
        return J.obj("total_count", mine.size(), "page_total", pages(mine.size()), "page_index", page,
                "comments", comments);
    }

    /**
     * Keeps a review of one of the user's order items (a grade of 1 to 5 and some words), or,
     * with comment_type 1, a follow-up to the user's review comment_id (once).
     */
    private void submit(Req r, Map<String, String> form) throws Shop.ShopError {
        String user = AppApi.signedIn(r);
        String content = form.getOrDefault("comment_content", "").trim();
        List<String> images = listed(form, "comment_pictures");
        List<String> videos = listed(form, "comment_video");
        if (content.isEmpty() && images.isEmpty() && videos.isEmpty()) {
            throw new Shop.ShopError(BAD_REVIEW, "Write a few words about the product");
        }
        if ("1".equals(form.get("comment_type"))) {
            for (Review v : reviews) {
                if (v.id.equals(form.get("comment_id")) && user.equals(v.userId)) {
                    if (v.moreContent != null) {
                        throw new Shop.ShopError(BAD_REVIEW, "This review has a follow-up already");
                    }
                    v.moreContent = content;
                    v.moreImages = images;
                    v.moreAdded = J.now();
                    return;
                }
            }
            throw new Shop.ShopError(BAD_REVIEW, "No such review");
        }
        String orderItemId = form.getOrDefault("order_item_id", "");
        Shop.Order order = null;
        Shop.OrderLine line = null;
        for (Map.Entry<Shop.Order, List<Shop.OrderLine>> e : waiting(user).entrySet()) {
            for (Shop.OrderLine l : e.getValue()) {
                if (itemId(e.getKey(), l).equals(orderItemId)) {
                    order = e.getKey();
                    line = l;
                }
            }
        }
        if (line == null) {
            throw new Shop.ShopError(BAD_REVIEW, find(user, orderItemId) != null
                    ? "This item has been reviewed" : "No such item in your orders");
        }
        int grade;
        try {
            grade = Integer.parseInt(form.getOrDefault("total_grade", ""));
        } catch (NumberFormatException e) {
            grade = 0;
        }
        if (grade < 1 || grade > 5) {
            throw new Shop.ShopError(BAD_REVIEW, "Give the product 1 to 5 stars");
        }
        Review v = new Review();
        v.id = String.valueOf(nextId++);
        v.userId = user;
        v.anonymous = "1".equals(form.get("is_anonymous"));
        v.userName = user;
        v.goodsId = line.goodsId;
        v.orderId = order.id;
        v.orderItemId = orderItemId;
        v.grade = grade;
        v.content = content;
        v.images = images;
        v.videos = videos;
        v.added = J.now();
        reviews.add(0, v);
    }

    /** The reviews of batch_params (a JSON list of the single form's fields), all or none. */
    private JsonObject batch(Req r) throws Shop.ShopError {
        List<Map<String, String>> forms = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.param("batch_params")).getAsJsonArray()) {
                Map<String, String> form = new HashMap<>();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    form.put(f.getKey(), f.getValue().getAsString());
                }
                forms.add(form);
            }
        } catch (RuntimeException e) {
            throw new Shop.ShopError(BAD_REVIEW, "No reviews given");
        }
        List<Review> before = new ArrayList<>(reviews);
        try {
            for (Map<String, String> form : forms) {
                submit(r, form);
            }
        } catch (Shop.ShopError e) {
            reviews.clear();
            reviews.addAll(before);
            throw e;
        }
        earn(r, before.size());
        return J.ok(J.obj("data", J.obj("unevaluated", waiting(r.userId()).size() > 0)));
    }

    /** The user earns the points of each review added since there were this many (follow-ups earn none). */
    private void earn(Req r, int before) {
        shop.earn(r.userId(), (reviews.size() - before) * cat.userCenter.reviewPoints);
    }

    /** The values of name[0], name[1], ... in order. */
    private static List<String> listed(Map<String, String> form, String name) {
        List<String> out = new ArrayList<>();
        for (int i = 0; form.containsKey(name + "[" + i + "]"); i++) {
            String v = form.get(name + "[" + i + "]").trim();
            if (!v.isEmpty()) {
                out.add(v);
            }
        }
        return out;
    }

    Review review(String id) throws Shop.ShopError {
        for (Review v : reviews) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        throw new Shop.ShopError(BAD_REVIEW, "No such review");
    }

    /** Deletes the user's own review (ReviewedFragment's long press), with its photos and video. */
    private void delete(String user, String id) throws Shop.ShopError {
        Review v = review(id);
        if (!user.equals(v.userId)) {
            throw new Shop.ShopError(BAD_REVIEW, "You can only delete your own reviews");
        }
        reviews.remove(v);
        for (List<String> files : List.of(v.images, v.videos, v.moreImages)) {
            files.forEach(uploads::drop);
        }
    }

    /** The user likes a review, or no longer does: up_num 1 or -1 tells which (ReviewUpData). */
    private JsonObject like(Req r) throws Shop.ShopError {
        String user = AppApi.signedIn(r);
        Review v = review(r.param("comment_id"));
        boolean liked = v.likedBy.add(user);
        if (!liked) {
            v.likedBy.remove(user);
        }
        return J.obj("up", liked, "up_num", liked ? 1 : -1, "down", false, "down_num", 0);
    }

    /** A review was shared: the number of its shares now. */
    private JsonObject share(Req r) throws Shop.ShopError {
        Review v = review(r.param("comment_id"));
        v.shares++;
        return J.obj("num", String.valueOf(v.shares));
    }

    /** One page (page_index, from 1) of the reviews with photos or videos, newest first. */
    private JsonObject buyerShow(Req r) {
        List<Review> shown = new ArrayList<>();
        for (Review v : reviews) {
            if (!v.images.isEmpty() || !v.videos.isEmpty()) {
                shown.add(v);
            }
        }
        int page = Math.max(1, r.intParam("page_index", 1));
        JsonArray comments = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(shown.size(), page * PAGE_SIZE); i++) {
            Review v = shown.get(i);
            Catalogue.Product p = cat.product(v.goodsId);
            JsonArray images = new JsonArray();
            for (String image : v.images) {
                images.add(image.contains("/") ? image : r.base + "/img/" + image);
            }
            comments.add(J.obj("comment_id", v.id, "user_id", v.userId,
                    "user_name", v.anonymous ? "Anonymous" : v.userName,
                    "comment_content", v.content, "total_grade", String.valueOf(v.grade),
                    "add_time", String.valueOf(v.added), "goods_id", p.goodsId, "pms_goods_id", p.goodsId,
                    "pms_commodity_id", String.valueOf(p.commodityId), "pms_product_id", String.valueOf(p.productId),
                    "goods_name", p.name, "product_tag", cat.category(p.category).title,
                    "up_num", String.valueOf(v.likes + v.likedBy.size()),
                    "has_like", r.userId() != null && v.likedBy.contains(r.userId()),
                    "share_num", v.shares == 0 ? "" : String.valueOf(v.shares), "view_num", String.valueOf(v.views),
                    "comment_images", images, "comment_video", v.videos));
        }
        return J.obj("total_count", shown.size(), "page_total", pages(shown.size()), "page_index", page,
                "comments", comments);
    }
}
