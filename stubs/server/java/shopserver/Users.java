/*
 * Part of the stand-in for the shop's server (see ShopServer): the user's own calls. The
 * signed-in user's account (app/user/info, user/account/new, app/user/account/info) with the
 * profile that the user saves (app/user/info/update: nickname, picture, birthday); the account
 * tab's counts and rows (app/user/count: the orders row's entries with their counts, the
 * entrance rows and the switches, from the catalogue's "userCenter" section) and its notices
 * (app/user/staticinfo); the feedback form (app/feedback/add), kept per shopper; and the list of
 * the shop's stores (app/user/mihome, the catalogue's "stores").
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Users {

    /** An entry of the account tab: an order state or an entrance row. */
    static final class Entry {
        String key;
        String title;
        String icon;
        String path;
        String className;
        boolean login;
    }

    static final class Notice {
        String content;
        String path;
    }

    /** The account tab as the catalogue gives it. */
    static final class Center {
        List<Entry> orders = new ArrayList<>();
        List<Entry> entrances = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        String banner;
        String reviewNote;
        boolean qrCode;
        boolean loyalty;
    }

    /** A store of the shop. */
    static final class Store {
        String name;
        String address;
        String area;
        String city;
        String state;
        String pincode;
        String mobile;
        String open;
        String close;
        String weekend;
        String lat;
        String lng;
    }

    static final class Profile {
        String nickname;
        String picture = "";
        int birthMonth;
        int birthDay;
    }

    static final class Feedback {
        String shopper;
        String content;
        String contact;
        List<String> pictures = new ArrayList<>();
        long added;
    }

    static final int BAD_PROFILE = 10009;
    private static final int MAX_NICKNAME = 20;

    private final Shop shop;
    private final Catalogue cat;
    private final Reviews reviews;
    private final Map<String, Profile> profiles = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();

    Users(Shop shop, Reviews reviews) {
        this.shop = shop;
        this.cat = shop.catalogue;
        this.reviews = reviews;
    }

    /** The answer to a call, or null when it is none of these. */
    synchronized JsonObject answer(Req r) throws Shop.ShopError {
        switch (r.route) {
            case "app/user/info":
            case "user/account/new":
            case "app/user/account/info":
                return J.ok(account(AppApi.signedIn(r)));
            case "app/user/info/update":
                update(AppApi.signedIn(r), r);
                return J.ok(account(AppApi.signedIn(r)));
            case "app/user/count":
                return J.ok(counts(r));
            case "app/user/staticinfo":
                return J.ok(notices(r));
            case "app/feedback/add":
                return J.ok(J.obj("id", addFeedback(r)));
            case "app/user/mihome":
                return J.ok(J.obj("storelist", stores()));
            default:
                return null;
        }
    }

    private Profile profile(String user) {
        return profiles.computeIfAbsent(user, k -> {
            Profile p = new Profile();
            // The sign-in gives an account id, which is also the name shown until one is saved.
            p.nickname = k;
            return p;
        });
    }

    private JsonObject account(String user) {
        Profile p = profile(user);
        long uid;
        try {
            uid = Long.parseLong(user);
        } catch (NumberFormatException e) {
            uid = 0;
        }
        return J.obj("nickname", p.nickname, "uid", uid, "headimgurl", p.picture, "email", "", "phone", "",
                "birthdayMonth", p.birthMonth, "birthdayDay", p.birthDay, "showBirthday", true,
                "isAllowUpdateBirthInfo", p.birthMonth == 0);
    }

    /**
     * Saves what the profile form changed: a nickname of 1 to 20 characters, a picture, a
     * birthday (once). An e-mail address needs the code the shop mails, which this server can't
     * send, so a new address is refused.
     */
    private void update(String user, Req r) throws Shop.ShopError {
        Profile p = profile(user);
        if (r.params.containsKey("email")) {
            throw new Shop.ShopError(BAD_PROFILE, "The verification code is not valid");
        }
        String nickname = r.params.containsKey("nickname") ? r.param("nickname") : p.nickname;
        if (nickname.isEmpty() || nickname.length() > MAX_NICKNAME) {
            throw new Shop.ShopError(BAD_PROFILE, "The nickname should be 1 to " + MAX_NICKNAME + " characters");
        }
        int month = r.intParam("birthday_month", p.birthMonth);
        int day = r.intParam("birthday_day", p.birthDay);
        if (r.params.containsKey("birthday_month") || r.params.containsKey("birthday_day")) {
            if (p.birthMonth != 0) {
                throw new Shop.ShopError(BAD_PROFILE, "The birthday can be set once");
            }
            if (month < 1 || month > 12 || day < 1 || day > 31) {
                throw new Shop.ShopError(BAD_PROFILE, "Choose a day of the year");
            }
        }
        p.nickname = nickname;
        p.picture = r.params.containsKey("head_img") ? r.param("head_img") : p.picture;
        p.birthMonth = month;
        p.birthDay = day;
    }

    /**
     * The account tab's counts: orders waiting for payment and items waiting for a review
     * (nothing ships or returns here), the orders row's entries with those counts, the entrance
     * rows, and the switches (the member code is the signed-in user's). A guest has no orders.
     */
    private JsonObject counts(Req r) {
        String user = r.userId();
        int unpaid = 0;
        for (Shop.Order o : user == null ? new ArrayList<Shop.Order>() : shop.orders(user)) {
            unpaid += "unpaid".equals(o.status) ? 1 : 0;
        }
        int toReview = user == null ? 0 : reviews.waitingCount(user);
        Map<String, Integer> count = Map.of("unpaid", unpaid, "reviews", toReview);
        Center c = cat.userCenter;
        JsonArray orders = entries(r, c.orders, count);
        JsonArray entrances = entries(r, c.entrances, count);
        return J.obj("not_pay_order_count", unpaid, "not_used_coupon_count", shop.coupons(user).size(), "ship_count", 0,
                "returns_count", 0, "not_comment_item_count", toReview, "unread", 0,
                "userCenterInfo", J.arr(J.obj("groupInfo", J.obj("name", "MyOrder", "title", "My orders"), "itemInfo", orders),
                        J.obj("groupInfo", J.obj("name", "Entrance", "title", ""), "itemInfo", entrances)),
                "switch_info", J.obj("loyalty", c.loyalty, "user_qr_code", c.qrCode && user != null));
    }

    private static JsonArray entries(Req r, List<Entry> list, Map<String, Integer> count) {
        JsonArray out = new JsonArray();
        int sequence = 0;
        for (Entry e : list) {
            Integer n = e.key == null ? null : count.get(e.key);
            out.add(J.obj("sequence", ++sequence, "type", 1, "title", e.title,
                    "icon", e.icon == null ? "" : r.base + "/img/" + e.icon,
                    "url", e.path == null ? "" : r.url(e.path), "login", e.login,
                    "class_name", e.className == null ? (e.key == null ? "" : e.key) : e.className,
                    "class_value", n == null ? null : String.valueOf(n)));
        }
        return out;
    }

    /** The account tab's notices and banner, and the note that asks for reviews. */
    private JsonObject notices(Req r) {
        Center c = cat.userCenter;
        JsonArray list = new JsonArray();
        for (Notice n : c.notices) {
            list.add(J.obj("content", n.content, "m_jump_url", n.path == null ? "" : r.url(n.path),
                    "pc_jump_url", n.path == null ? "" : r.url(n.path)));
        }
        String banner = c.banner == null ? null : r.base + "/img/" + c.banner;
        return J.obj("announcements", list, "encourage_comment_message", c.reviewNote,
                "top_banner", banner == null ? null : J.obj("m_preview_img", banner, "pc_preview_img", banner));
    }

    /** Keeps the feedback of the shopper (the user, else the device); it needs some words. */
    private int addFeedback(Req r) throws Shop.ShopError {
        String content = r.param("content");
        if (content.isEmpty()) {
            throw new Shop.ShopError(BAD_PROFILE, "Tell us what happened");
        }
        Feedback f = new Feedback();
        f.shopper = r.cartKey();
        f.content = content;
        f.contact = r.param("contact");
        f.pictures = r.list("field1");
        f.added = J.now();
        feedback.add(f);
        return feedback.size();
    }

    /** The shop's stores, as the stores screen (MiHomeActivity) reads them. */
    private JsonArray stores() {
        JsonArray list = new JsonArray();
        for (Store s : cat.stores) {
            list.add(J.obj("name", s.name, "address", s.address, "area", s.area, "city", s.city, "state", s.state,
                    "pincode", s.pincode, "mobile", s.mobile, "open_time", s.open, "close_time", s.close,
                    "weekend", s.weekend, "latitude", s.lat, "longitude", s.lng,
                    "location", J.obj("lat", s.lat, "lng", s.lng)));
        }
        return list;
    }
}
