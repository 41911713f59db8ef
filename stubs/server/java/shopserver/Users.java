/*
 * Part of the stand-in for the shop's server (see ShopServer): the user's own calls. The
 * signed-in user's account (app/user/info, user/account/new, app/user/account/info) with the
 * profile that the user saves (app/user/info/update: nickname, picture, birthday); the account
 * tab's counts and rows (app/user/count: the orders row's entries with their counts, the
 * entrance rows and the switches, from the catalogue's "userCenter" section) and its notices
 * (app/user/staticinfo); the feedback form (app/feedback/add), kept per shopper; and the list of
 * the shop's stores (app/user/mihome, the catalogue's "stores"). The account tab's devices
 * (app/user/devices: the phones and smart-home products of the user's orders, with the pages of
 * its settings buttons and its trade-in entry: the catalogue's userCenter
 * "deviceSettings", "smartHomeApp" and "exchange") and its ticker
 * (app/user/expressandcomments: the parcels of the orders, the items waiting for a review), the
 * membership of India's account tab (user/vip), the birthday of My account
 * (app/user/birthday/update), the code that a change of e-mail needs (app/user/checkemail: "mailed"
 * by printing it, "shop server: mail to ...", and kept as the system property shop.mail.code), and
 * the points that a review earns (app/loyalty/tokens).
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
        /** The points that each account has at first, and those that a review earns. */
        int welcomePoints;
        int reviewPoints;
        /** The categories whose products are the user's phones and smart-home devices. */
        String phones;
        String smartHome;
        /** My devices' pages: the phones' account settings, the smart-home app's page, the trade-in. */
        String deviceSettings;
        String smartHomeApp;
        String exchange;
        /** The club membership of India's account tab: the club flag, and the prefix of its ids. */
        boolean club;
        String membershipPrefix;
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
        String email = "";
        /** The address that a code was "mailed" to, and the code. */
        String newEmail;
        String code;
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
            case "app/user/devices":
                return J.ok(devices(r));
            case "app/user/expressandcomments":
                return J.ok(parcelsAndReviews(r));
            case "user/vip":
                return J.ok(membership(AppApi.signedIn(r)));
            case "app/user/birthday/update":
                birthday(profile(AppApi.signedIn(r)), r.intParam("birthdayMonth", 0), r.intParam("birthdayDay", 0));
                return J.ok("");
            case "app/user/checkemail":
                mailCode(AppApi.signedIn(r), r.param("email"));
                return J.ok("");
            case "app/loyalty/tokens":
                return J.ok(J.obj("miTokens", cat.userCenter.reviewPoints,
                        "msg", "Earn " + cat.userCenter.reviewPoints + " points for each review"));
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
        return J.obj("nickname", p.nickname, "uid", uid, "headimgurl", p.picture, "email", p.email, "phone", "",
                "birthdayMonth", p.birthMonth, "birthdayDay", p.birthDay, "showBirthday", true,
                "isAllowUpdateBirthInfo", p.birthMonth == 0);
    }

    /**
     * Saves what the profile form changed: a nickname of 1 to 20 characters, a picture, a
     * birthday (once), an e-mail address with the code mailed to it (mailCode).
     */
    private void update(String user, Req r) throws Shop.ShopError {
        Profile p = profile(user);
        if (r.params.containsKey("email") && (!r.param("email").equals(p.newEmail) || !r.param("verify_code").equals(p.code))) {
            throw new Shop.ShopError(BAD_PROFILE, "The verification code is not valid");
        }
        String nickname = r.params.containsKey("nickname") ? r.param("nickname") : p.nickname;
        if (nickname.isEmpty() || nickname.length() > MAX_NICKNAME) {
            throw new Shop.ShopError(BAD_PROFILE, "The nickname should be 1 to " + MAX_NICKNAME + " characters");
        }
        if (r.params.containsKey("birthday_month") || r.params.containsKey("birthday_day")) {
            birthday(p, r.intParam("birthday_month", p.birthMonth), r.intParam("birthday_day", p.birthDay));
        }
        p.nickname = nickname;
        p.picture = r.params.containsKey("head_img") ? r.param("head_img") : p.picture;
        if (r.params.containsKey("email")) {
            p.email = p.newEmail;
            p.code = null;
        }
    }

    /** Sets the birthday, which can be set once, to a day of the year. */
    private static void birthday(Profile p, int month, int day) throws Shop.ShopError {
        if (p.birthMonth != 0) {
            throw new Shop.ShopError(BAD_PROFILE, "The birthday can be set once");
        }
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            throw new Shop.ShopError(BAD_PROFILE, "Choose a day of the year");
        }
        p.birthMonth = month;
        p.birthDay = day;
    }

    /**
     * "Mails" a new code of four digits to a new address for the profile's save: the account
     * service's mail can't be had, so the mail is printed.
     */
    private void mailCode(String user, String email) throws Shop.ShopError {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Shop.ShopError(BAD_PROFILE, "Enter a valid e-mail address");
        }
        Profile p = profile(user);
        p.newEmail = email;
        p.code = String.format("%04d", new java.security.SecureRandom().nextInt(10000));
        System.out.println("shop server: mail to " + email + ": your verification code is " + p.code);
        // The last code mailed, which a step of ./start names {code}, as the user reads the mail.
        System.setProperty("shop.mail.code", p.code);
    }

    /** The phones and smart-home products of the signed-in user's orders, once each. */
    private JsonObject devices(Req r) throws Shop.ShopError {
        String user = AppApi.signedIn(r);
        Center c = cat.userCenter;
        JsonArray phones = new JsonArray();
        JsonArray smartHome = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (Shop.Order o : shop.orders(user)) {
            for (Shop.OrderLine l : o.lines) {
                Catalogue.Product p = cat.product(l.goodsId);
                if (!seen.contains(p.goodsId) && (p.category.equals(c.phones) || p.category.equals(c.smartHome))) {
                    seen.add(p.goodsId);
                    (p.category.equals(c.phones) ? phones : smartHome).add(J.obj("device_image", AppApi.imageUrl(r, p),
                            "device_name", p.shortName, "device_model", p.sku));
                }
            }
        }
        return J.obj("device_list", J.obj("phones_devices", phones, "iot_devices", smartHome), "support_url", r.url("service"),
                "mi_id_settings_url", r.url(c.deviceSettings), "mi_home_url_android", r.url(c.smartHomeApp), "exchange_url", r.url(c.exchange));
    }

    /**
     * The account tab's ticker: the parcel of each of the signed-in user's orders (none is
     * delivered: each waits for its payment here), then the order items waiting for a review.
     */
    private JsonObject parcelsAndReviews(Req r) throws Shop.ShopError {
        String user = AppApi.signedIn(r);
        JsonArray parcels = new JsonArray();
        for (Shop.Order o : shop.orders(user)) {
            parcels.add(J.obj("order_id", o.id, "order_status", "unpaid".equals(o.status) ? "Waiting for payment" : o.status,
                    "delivery_desc", o.lines.size() + " item(s): ships once the order is paid",
                    "img", AppApi.imageUrl(r, cat.product(o.lines.get(0).goodsId)),
                    "jump_link", r.url("user/track?package_id=" + o.id)));
        }
        JsonArray toReview = new JsonArray();
        for (Map.Entry<Shop.Order, List<Shop.OrderLine>> e : reviews.waiting(user).entrySet()) {
            for (Shop.OrderLine l : e.getValue()) {
                toReview.add(J.obj("order_id", e.getKey().id, "title", l.name, "content", "Review your " + l.name,
                        "img", AppApi.imageUrl(r, cat.product(l.goodsId)), "order_status", "To review"));
            }
        }
        return J.obj("expressing_order_list", parcels, "waiting_comment_order_list", toReview);
    }

    /** The club membership of the signed-in user: its id, from the day the user came, and the user's phones. */
    private JsonObject membership(String user) throws Shop.ShopError {
        Center c = cat.userCenter;
        List<String> phones = new ArrayList<>();
        for (Shop.Order o : shop.orders(user)) {
            for (Shop.OrderLine l : o.lines) {
                if (c.phones.equals(cat.product(l.goodsId).category)) {
                    phones.add(l.name);
                }
            }
        }
        String since = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(new java.util.Date(shop.joined(user)));
        return J.obj("isClubMemeber", c.club, "membershipDetails", !c.club ? null : J.obj("userId", user,
                "membershipId", c.membershipPrefix + user, "registeredDate", since, "updateDate", since, "listOfDevices", phones));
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
                "loyaltyInfo", user == null ? null : J.obj("score", shop.points(user)),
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
