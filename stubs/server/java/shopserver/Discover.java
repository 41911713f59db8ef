/*
 * Part of the stand-in for the shop's server (see ShopServer): the Discover tab's posts, from the
 * catalogue's "discover" section. The tab's feed (app/discover/page, a page of sections as
 * HomePageConfigResult reads them: a post of pictures carries them in its extended JSON, a video
 * post links to the video feed), the video feed from a post on (app/discover/list, as
 * DiscoverListData reads it), likes (app/discover/images for a post of pictures, once;
 * app/discover/like for a video, liked or unliked again) and the views and shares that the
 * screens record (app/discover/views). Likes are the shopper's (the user, else the device) and
 * are counted on top of those the post came with. The stand-in has no video files: a video's
 * address is this server's /video/NAME, which answers 404, so the player shows its error.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Discover {
    private static final int PAGE_SIZE = 5;

    /** A post of the catalogue. */
    static final class Post {
        static final class Picture {
            String image;
            String desc;
            String product;
        }

        String id;
        String title;
        String desc;
        /** The pictures of a post of pictures. */
        List<Picture> pictures = new ArrayList<>();
        /** The video and its cover of a video post. */
        String video;
        String cover;
        /** The products a video shows (their page names). */
        List<String> products = new ArrayList<>();
        int likes;
        int views;
        int shares;
        int daysAgo;
    }

    private final Catalogue cat;
    private final long started = J.now();
    private final Map<String, Set<String>> likedBy = new HashMap<>();
    private final Map<String, Integer> views = new HashMap<>();
    private final Map<String, Integer> shares = new HashMap<>();

    Discover(Catalogue cat) {
        this.cat = cat;
    }

    /** The answer to a call of the Discover tab, or null when it is none. */
    synchronized JsonObject answer(Req r) throws Shop.ShopError {
        switch (r.route) {
            case "app/discover/page":
                return J.ok(J.obj("page_data", feed(r, r.intParam("page_num", 1))));
            case "app/discover/list":
                return J.ok(videos(r));
            case "app/discover/images":
                return J.ok(J.obj("res", like(r, post(r.param("id")), false), "num", likes(post(r.param("id")))));
            case "app/discover/like":
                Post p = post(r.param("id"));
                like(r, p, true);
                return J.ok(J.obj("num", likes(p)));
            case "app/discover/views":
                Map<String, Integer> counted = "share".equals(r.param("style")) ? shares : views;
                counted.merge(r.param("id"), 1, Integer::sum);
                return J.ok(J.obj());
            default:
                return null;
        }
    }

    private Post post(String id) throws Shop.ShopError {
        for (Post p : cat.discover) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        throw new Shop.ShopError(404, "No such post: " + id);
    }

    private int likes(Post p) {
        return p.likes + likedBy.getOrDefault(p.id, new HashSet<>()).size();
    }

    private boolean liked(Req r, Post p) {
        return likedBy.getOrDefault(p.id, new HashSet<>()).contains(r.cartKey());
    }

    /** Likes the post for the shopper; with toggle, a second like takes it back. */
    private boolean like(Req r, Post p, boolean toggle) throws Shop.ShopError {
        if (toggle) {
            AppApi.signedIn(r);
        }
        Set<String> by = likedBy.computeIfAbsent(p.id, k -> new HashSet<>());
        if (!by.add(r.cartKey()) && toggle) {
            by.remove(r.cartKey());
        }
        return true;
    }

    /** A page (from 1) of the tab's feed, newest post first: one section a post. */
    private JsonArray feed(Req r, int page) {
        List<Post> posts = new ArrayList<>(cat.discover);
        posts.sort((a, b) -> Integer.compare(a.daysAgo, b.daysAgo));
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(posts.size(), page * PAGE_SIZE); i++) {
            Post p = posts.get(i);
            boolean video = p.video != null;
            JsonArray pictures = new JsonArray();
            for (Post.Picture pic : p.pictures) {
                Catalogue.Product product = cat.find(pic.product);
                pictures.add(J.obj("image_url", r.base + "/img/" + pic.image, "desc", pic.desc,
                        "jump_to", product == null ? null : AppApi.productUrl(r, product),
                        "jump_to_btn_text", product == null ? null : "Buy " + product.shortName));
            }
            String extended = J.obj("imageUrls", pictures, "hadLiked", liked(r, p),
                    "likedNumber", String.valueOf(likes(p)), "materialId", p.id).toString();
            String image = video ? p.cover : p.pictures.get(0).image;
            out.add(J.obj("assemblyInfo", J.arr(J.obj("assemblyId", p.id, "pageName", "discover", "title", p.title,
                    "imageUrl", r.base + "/img/" + image,
                    "jumpUrl", video ? r.url("discover/video?NativeType=discovery&id=" + p.id) : "",
                    "extended", extended))));
        }
        return out;
    }

    /** The video posts from the one asked (startId) on, then the others, a page at a time (from 1). */
    private JsonObject videos(Req r) {
        List<Post> list = new ArrayList<>();
        for (Post p : cat.discover) {
            if (p.video != null) {
                list.add(p);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(r.param("startId"))) {
                List<Post> rotated = new ArrayList<>(list.subList(i, list.size()));
                rotated.addAll(list.subList(0, i));
                list = rotated;
            }
        }
        int size = Math.max(1, r.intParam("pageSize", 10));
        int page = Math.max(1, r.intParam("pageNum", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            Post p = list.get(i);
            JsonArray products = new JsonArray();
            for (String name : p.products) {
                Catalogue.Product product = cat.find(name);
                products.add(J.obj("title", product.shortName, "imageUrl", AppApi.imageUrl(r, product),
                        "price", cat.currency.symbol + J.money(product.price), "gotoUrl", AppApi.productUrl(r, product),
                        "productId", String.valueOf(product.productId), "viewId", p.id));
            }
            out.add(J.obj("id", p.id, "title", p.title, "desc", p.desc, "content", p.desc,
                    "view_cnt", String.valueOf(p.views + views.getOrDefault(p.id, 0)),
                    "like_cnt", String.valueOf(likes(p)), "haslike", liked(r, p),
                    "shareCnt", String.valueOf(p.shares + shares.getOrDefault(p.id, 0)),
                    "add_time", String.valueOf(started - p.daysAgo * 86400L),
                    "image_url", J.arr(r.base + "/img/" + p.cover), "video_url", r.base + "/video/" + p.video,
                    "productList", products));
        }
        return J.obj("totalPageNum", (list.size() + size - 1) / size, "currentPageNum", page,
                "currentPageSize", out.size(), "discoveryList", out);
    }
}
