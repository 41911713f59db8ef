/*
 * Part of the stand-in for the shop's server (see ShopServer): the catalogue it sells from,
 * read from the data file shopserver/catalogue.json (categories, products with their SKUs,
 * prices, stock and images).
 */
package shopserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {

    static final class Currency {
        String code;
        String symbol;
    }

    static final class Delivery {
        long freeOver;
        long fee;
    }

    static final class Category {
        int id;
        String tag;
        String title;
        String description;
        String color;
        /** A sub-category's line (its tag) and products (page names), or null and none for a line. */
        String parent;
        List<String> products = new ArrayList<>();
    }

    static final class Product {
        String goodsId;
        String sku;
        String spu;
        long commodityId;
        int productId;
        String name;
        String shortName;
        String category;
        long price;
        long marketPrice;
        int stock;
        int maxPerOrder;
        boolean isNew;
        String brief;
        String image;
        String color;
        /** The protection plans and installation services that go with it (their goods ids). */
        List<String> plans = new ArrayList<>();
        List<String> installations = new ArrayList<>();
        /** What its box holds (page names), which the cart lists. */
        List<String> packageContents = new ArrayList<>();
        /** A protection plan's or an installation's words that the cart's dialogs show. */
        CartOffers.Service service;
        /** Its page on the forum's server, which its page links to, or null. */
        String forum;
    }

    /** The shop's service notes that the cart screen shows under the cart. */
    static final class CartServices {
        static final class PayMethod {
            String type;
            String color;
        }

        static final class Entry {
            String typeName;
            String title;
            String description;
            List<PayMethod> payMethods = new ArrayList<>();
        }

        String title;
        String serviceCall;
        List<Entry> entries = new ArrayList<>();

        PayMethod payMethod(String type) {
            for (Entry e : entries) {
                for (PayMethod m : e.payMethods) {
                    if (m.type.equals(type)) {
                        return m;
                    }
                }
            }
            return null;
        }
    }

    static final class Banner {
        String title;
        String subtitle;
        String product;
    }

    /** The trade-in programme: what old devices the shop takes and how it values them. */
    static final class TradeIn {
        static final class Brand {
            String id;
            String name;
        }

        static final class Category {
            String key;
            String name;
            List<Brand> brands = new ArrayList<>();
        }

        static final class Storage {
            String key;
            String value;
            long price;
        }

        static final class Model {
            String id;
            String sId;
            String name;
            String category;
            String brand;
            String image;
            List<Storage> storages = new ArrayList<>();
        }

        static final class Answer {
            String id;
            String sId;
            String name;
            /** Percent of the storage's price that this answer takes off. */
            int deduct;
        }

        static final class Question {
            String id;
            String sId;
            String name;
            String type;
            String requirement;
            String info;
            List<Answer> answers = new ArrayList<>();
        }

        static final class Extra {
            String id;
            String name;
            int type;
            String info;
            /** Added to the value when the shopper ticks it. */
            long amount;
        }

        static final class Bonus {
            String type;
            long amount;
        }

        int thirdChannel;
        /** The shop's categories whose products a trade-in can go with. */
        List<String> forCategories = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Model> models = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
        List<Extra> extras = new ArrayList<>();
        List<Bonus> bonuses = new ArrayList<>();
    }

    /** What the search screen offers before anything is typed. */
    static final class Search {
        /** The hint of the search box. */
        String shadeWord;
        /** The words offered as hot searches. */
        List<String> hotWords = new ArrayList<>();
    }

    /** A coupon that the shop gives each account: money off an order of at least minSpend. */
    static final class Coupon {
        String code;
        String title;
        long amount;
        long minSpend;
        /** How long it can be used, from when the account first came to the shop. */
        int days;
        /** Given only to an account that redeems its code (the cart's coupon sheet). */
        boolean byCode;
        /** Given to an account that claims it on the cart's coupon sheet. */
        boolean claim;
        /** Given to an account for this many of its points (on the cart's coupon sheet); 0: none. */
        int points;
    }

    /** A review that buyers wrote before the server started (the buyer photos list shows them). */
    static final class Review {
        String id;
        String user;
        String goodsId;
        int grade;
        String content;
        List<String> images = new ArrayList<>();
        int daysAgo;
        int likes;
    }

    String store;
    /** The currency of the regions that "currencies" doesn't name. */
    Currency currency;
    /** The currency of each region's shop, by the region of the path ("uk": pounds). */
    Map<String, Currency> currencies = new LinkedHashMap<>();
    Delivery delivery;
    List<Category> categories = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    Banner banner;
    CartServices cartServices;
    TradeIn tradeIn;
    /** The new-user popup's offer (Newcomers): the product it shows. */
    com.google.gson.JsonObject newcomer;
    /** The photo game (PhotoGame): its activity, competitions, first photos and page config. */
    com.google.gson.JsonObject photoGame;
    Search search;
    List<Review> reviews = new ArrayList<>();
    /** The coupons that each account gets (the signed-in user's coupons page). */
    List<Coupon> coupons = new ArrayList<>();
    /** The app config (Settings): each key's items, one map of strings an item. */
    Map<String, List<Map<String, String>>> config = new LinkedHashMap<>();
    /** The notification switches of each group with their defaults (Settings). */
    Map<String, List<Settings.Switch>> notificationSettings = new LinkedHashMap<>();
    /** The Discover tab's posts (Discover). */
    List<Discover.Post> discover = new ArrayList<>();
    /** The birthday candle game: chances and prizes (CandleGame). */
    CandleGame.Game candleGame = new CandleGame.Game();
    /** India's cart: its offers, dealers, sub-home stock notes and EMI (IndiaCart). */
    IndiaCart.Section indiaCart = new IndiaCart.Section();
    /** The flash sale and the pre-order (FlashSales). */
    List<FlashSales.Sale> sales = new ArrayList<>();
    /** Pages of words and links (WebPages), by their path. */
    Map<String, WebPages.InfoPage> pages = new LinkedHashMap<>();
    /** The start-up sync's switches, native routes and pages (Settings). */
    Settings.Sync sync = new Settings.Sync();
    /** The account tab's rows, notices and switches (Users). */
    Users.Center userCenter = new Users.Center();
    /** The shop's stores (the stores screen and page). */
    List<Users.Store> stores = new ArrayList<>();
    /** The main screen's update, campaign and feed blocks (HomeFeed). */
    HomeFeed.Section homeFeed;
    /** The launch ad (Ads): its product and its first and last day; none when absent. */
    com.google.gson.JsonObject launchAd;
    /** The product lines' sub-categories, and how the category tabs show the lines (SubCategories). */
    SubCategories.Section subCategories = new SubCategories.Section();
    /** The grouped cart's gifts, add-ons, promotions and sets (CartOffers). */
    CartOffers.Offers cartOffers = new CartOffers.Offers();

    static Catalogue load() {
        try (InputStream in = Catalogue.class.getResourceAsStream("/shopserver/catalogue.json")) {
            if (in == null) {
                throw new IllegalStateException("shopserver/catalogue.json is not on the class path");
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(r, Catalogue.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the catalogue", e);
        }
    }

    /** The currency that the region's shop sells in. */
    Currency currency(String region) {
        return currencies.getOrDefault(region, currency);
    }

    Product product(String goodsId) {
        for (Product p : products) {
            if (p.goodsId.equals(goodsId)) {
                return p;
            }
        }
        return null;
    }

    /** A product by its page name (spu), goods id or SKU. */
    Product find(String key) {
        if (key == null) {
            return null;
        }
        for (Product p : products) {
            if (key.equals(p.spu) || key.equals(p.goodsId) || key.equals(p.sku)
                    || key.equals(String.valueOf(p.commodityId))) {
                return p;
            }
        }
        return null;
    }

    /** A line, or a sub-category (SubCategories), by its tag. */
    Category category(String tag) {
        for (Category c : categories) {
            if (c.tag.equals(tag)) {
                return c;
            }
        }
        for (Category c : subCategories.subs) {
            if (c.tag.equals(tag)) {
                return c;
            }
        }
        return null;
    }

    Category category(int id) {
        for (Category c : categories) {
            if (c.id == id) {
                return c;
            }
        }
        for (Category c : subCategories.subs) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** The sub-categories of a line. */
    List<Category> subsOf(Category c) {
        List<Category> out = new ArrayList<>();
        for (Category sub : subCategories.subs) {
            if (sub.parent.equals(c.tag)) {
                out.add(sub);
            }
        }
        return out;
    }

    /** A line's products, or those that a sub-category names. */
    List<Product> productsOf(Category c) {
        List<Product> out = new ArrayList<>();
        for (Product p : products) {
            if (c.parent == null ? p.category.equals(c.tag) : c.products.contains(p.spu)) {
                out.add(p);
            }
        }
        return out;
    }

    /** The products sold on their own: those of the shop's categories, not its plans and services. */
    List<Product> goods() {
        List<Product> out = new ArrayList<>();
        for (Product p : products) {
            if (category(p.category) != null) {
                out.add(p);
            }
        }
        return out;
    }

    /** The product whose image file is this name. */
    Product byImage(String name) {
        for (Product p : products) {
            if (name.equals(p.image)) {
                return p;
            }
        }
        return null;
    }
}
