/*
 * Stand-in for the shop's server, which can't be had here: a small HTTP server on this machine
 * (the JDK's com.sun.net.httpserver, on a free port of 127.0.0.1) that answers the calls the app
 * makes, with the paths, parameters and JSON shapes of the app's URL and model classes, and the
 * web pages the app opens. Every answer is computed from the catalogue data file
 * (shopserver/catalogue.json) and the server's own state: carts, addresses, orders placed from
 * the cart (which stay unpaid: payment is with the billing stand-ins), and the signed-in user
 * of the session cookies that the app's sign-in writes (signed out when there are none).
 *
 * start() starts it once per JVM and sets the app's server setting, the system property
 * "shop.server", to its address; ShopServerRunner does so before each test's Application starts.
 * Its port answers https too (Https), as the app asks for pictures over https.
 */
package shopserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class ShopServer {
    /** The setting that ConnectionHelper and ServerBaseUrls read for the shop's server address. */
    public static final String SETTING = "shop.server";

    private static ShopServer running;

    private final HttpServer http;
    /** The port of the server's address, which takes http and https (Https) and hands them to http's. */
    private final int port;
    private final String base;
    private final Shop shop;
    private final AppApi api;
    private final WebPages pages;
    private final PhotoGame game;
    private final Newcomers newcomers;
    private final Uploads uploads = new Uploads();

    private ShopServer() throws IOException {
        shop = new Shop(Catalogue.load());
        api = new AppApi(shop, uploads);
        pages = new WebPages(shop, api.tradeIns, api.reviews);
        game = new PhotoGame(shop.catalogue, uploads);
        newcomers = new Newcomers(shop);
        http = serve("shop-server", this::handle);
        port = Https.front("shop-server", http.getAddress().getPort());
        base = "http://127.0.0.1:" + port;
    }

    /**
     * A server of this machine, on a free port, that answers every path with the handler: the
     * shop's (behind its https front), the forum's and the trade-in SDK's. A thread per open
     * connection, so that a slow one doesn't hold the others up. The server's dispatcher thread takes the daemon state of
     * the thread that starts it, so a daemon thread starts it and the server never keeps the JVM
     * alive.
     */
    public static HttpServer serve(String name, HttpHandler handler) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", handler);
        Thread starter = new Thread(http::start, name + "-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return http;
    }

    /**
     * Starts the server (once per JVM), points the app's server setting at it and gives its port.
     */
    public static synchronized int start() {
        if (running == null) {
            try {
                running = new ShopServer();
            } catch (IOException e) {
                throw new IllegalStateException("the shop server cannot start", e);
            }
        }
        System.setProperty(SETTING, running.base);
        return running.port;
    }

    /** The address of the running server (http://127.0.0.1:PORT). */
    public static synchronized String address() {
        start();
        return running.base;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Req r = new Req(exchange, base);
            answer = answer(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Answer.json(J.error(500, "server error: " + e).toString());
        }
        if (answer.location != null) {
            exchange.getResponseHeaders().set("Location", answer.location);
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        if (answer.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        }
        exchange.close();
    }

    private Answer answer(Req r) {
        if ("img".equals(r.region)) {
            return image(r.route);
        }
        if (r.userId() != null && r.cookies.containsKey("mstuid")) {
            // What the device put in its cart before signing in is now the user's.
            shop.merge(r.guestKey(), r.cartKey());
        }
        JsonObject event = game.answer(r);
        event = event != null ? event : newcomers.answer(r);
        event = event != null ? event : Ads.answer(r, shop);
        if (event != null) {
            return Answer.json(event.toString());
        }
        try {
            JsonObject upload = uploads.answer(r);
            JsonObject json = upload != null ? upload : api.answer(r);
            if (json != null) {
                return Answer.json(json.toString());
            }
        } catch (Shop.ShopError e) {
            return Answer.json(J.error(e.errno, e.getMessage()).toString());
        }
        Answer page = game.page(r);
        page = page != null ? page : pages.answer(r);
        page = page != null ? page : api.salePage(r);
        if (page != null) {
            return page;
        }
        if (r.route.startsWith("app/")) {
            // A call of the app that this server has no answer for: the app's error path runs.
            return Answer.json(J.error(404, "Not served here: " + r.route).toString());
        }
        return WebPages.page(404, "Not found", "<p id=\"error\">No such page.</p>");
    }

    /**
     * An uploaded picture (upload-N.png or .jpg), or the placeholder image of a product (its image name), of a
     * category (category-TAG.png) or of a payment method (pay-TYPE.png); each also by a sized name (NAME_W_H.png).
     */
    private Answer image(String name) {
        Answer uploaded = uploads.image(name);
        if (uploaded != null) {
            return uploaded;
        }
        Catalogue.Product p = shop.catalogue.byImage(name);
        if (p != null) {
            return Answer.png(Png.solid(p.color, 240));
        }
        if (name.startsWith("category-") && name.endsWith(".png")) {
            Catalogue.Category c = shop.catalogue.category(name.substring(9, name.length() - 4));
            if (c != null) {
                return Answer.png(Png.solid(c.color, 96));
            }
        }
        if (name.startsWith("pay-") && name.endsWith(".png")) {
            Catalogue.CartServices.PayMethod m = shop.catalogue.cartServices.payMethod(name.substring(4, name.length() - 4));
            if (m != null) {
                return Answer.png(Png.solid(m.color, 48));
            }
        }
        String whole = name.replaceFirst("_[0-9]+_[0-9]+(\\.(png|jpg))$", "$1");
        if (!whole.equals(name)) {
            // A picture asked for in a size (NAME_W_H.png, as the photo game asks for one): that picture.
            return image(whole);
        }
        return WebPages.page(404, "Not found", "<p id=\"error\">No such image.</p>");
    }
}
