/*
 * Stand-in for the trade-in SDK's server (com/zenvotra/tradeinsdk), which can't be had here: a
 * small HTTP server on this machine (the JDK's com.sun.net.httpserver, on a free port of
 * 127.0.0.1) that answers the JSON posts of api/TradeInManager under /api/ and /sandbox/api/ that
 * a trade-in makes (price range, IMEI validation, the model's device checks, the checks' result,
 * the switch flow, the campaign's prices), the SIM check's server check (bm.check, GET) and the
 * checks' icons (solid squares). Every answer is computed from the data file
 * tradeinserver/tradein.json (models with their IMEI type codes, checks and prices per grade; the
 * campaign) and the server's own state: the session that an accepted IMEI starts (its id is the
 * x-session-id header of the later calls) and the checks' result sent for it, which is kept and
 * graded by how many checks failed.
 *
 * start() starts it once per JVM and sets the SDK's server setting, the system property
 * "zenvotra.server", to its address; ShopServerRunner does so before each test's Application
 * starts.
 */
package tradeinserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import shopserver.ShopServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class TradeInSdkServer {
    /** The setting that the SDK's ServerConfig reads for its server address. */
    public static final String SETTING = "zenvotra.server";

    private static TradeInSdkServer running;

    static final class Model {
        int id;
        String brand;
        String name;
        String storage;
        String ram;
        /** The type allocation codes (an IMEI's first 8 digits) of the model. */
        List<String> tac;
        /** The device checks that the SDK runs on it, by the names of TestingActivity's list. */
        List<String> tests;
        /** The price of each grade, best first (A, B, C, ...). */
        Map<String, Long> prices;
    }

    static final class Extension {
        String code;
        String campaignId;
        long bonus;
    }

    static final class Campaign {
        String tag;
        String code;
        String campaignId;
        long subsidy;
        boolean eup;
        List<Extension> extensions;
    }

    static final class Data {
        String iconColor;
        List<Model> models;
        Campaign campaign;
    }

    /** A trade-in of one phone: started by its accepted IMEI. */
    static final class Session {
        Model model;
        String imei;
        String code;
        JsonArray steps;
        String grade;
        long price;
        boolean registered;
    }

    private final Data data;
    private final Map<String, Session> sessions = new HashMap<>();
    /** Verification codes given so far. */
    private int codes;
    private final HttpServer http;
    private final String base;

    private TradeInSdkServer() throws IOException {
        data = new Gson().fromJson(new InputStreamReader(TradeInSdkServer.class.getResourceAsStream("tradein.json"),
                StandardCharsets.UTF_8), Data.class);
        http = ShopServer.serve("trade-in-server", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts the server (once per JVM) and points the SDK's setting at it. */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new TradeInSdkServer();
            } catch (IOException e) {
                throw new IllegalStateException("the trade-in server cannot start", e);
            }
        }
        System.setProperty(SETTING, running.base);
        return running.base;
    }

    /** A refusal: the status and the message that the SDK's screens show. */
    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (path.equals("/bm.check")) {
            // The SIM check asks whether the phone reaches the server: it does.
            body = "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith(".png")) {
            type = "image/png";
            body = png(data.iconColor);
        } else {
            String call = path.replaceFirst("^/(sandbox/)?api/", "");
            JsonObject answer;
            try {
                JsonElement sent = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String session = exchange.getRequestHeaders().getFirst("x-session-id");
                synchronized (this) {
                    answer = new JsonObject();
                    answer.add("data", answer(call, sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject(), session));
                }
            } catch (Refusal e) {
                status = e.status;
                answer = new JsonObject();
                answer.addProperty("message", e.getMessage());
            } catch (RuntimeException e) {
                status = 400;
                answer = new JsonObject();
                answer.addProperty("message", "Permintaan tidak valid");
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String call, JsonObject sent, String sessionId) {
        JsonObject d = new JsonObject();
        switch (call) {
            case "price/range": {
                // The range of the session's model, or of every model before an IMEI is known.
                int modelId = sent.has("model_id") ? sent.get("model_id").getAsInt() : -1;
                long min = Long.MAX_VALUE;
                long max = 0;
                for (Model m : data.models) {
                    if (modelId == -1 || m.id == modelId) {
                        for (long price : m.prices.values()) {
                            min = Math.min(min, price);
                            max = Math.max(max, price);
                        }
                    }
                }
                if (max == 0) {
                    throw new Refusal(404, "Model perangkat tidak dikenali");
                }
                d.addProperty("min_price", min);
                d.addProperty("max_price", max);
                return d;
            }
            case "imei/validate":
                return validate(sent.get("imei").getAsString());
            case "app-info": {
                JsonArray tests = new JsonArray();
                for (String test : model(sent.get("model_id").getAsInt()).tests) {
                    tests.add(test);
                }
                d.add("functionalTestList", tests);
                return d;
            }
            case "test/submit": {
                Session s = session(sessionId);
                s.steps = sent.getAsJsonArray("test_steps");
                int failed = 0;
                for (JsonElement step : s.steps) {
                    failed += step.getAsJsonObject().get("option_id").getAsInt() == 1 ? 0 : 1;
                }
                // Each failed check takes the trade-in one grade down, to the model's lowest.
                List<String> grades = Arrays.asList(s.model.prices.keySet().toArray(new String[0]));
                s.grade = grades.get(Math.min(failed, grades.size() - 1));
                s.price = s.model.prices.get(s.grade);
                s.code = String.format("TI%06d", ++codes);
                s.registered = false;
                d.addProperty("verification_code", s.code);
                d.addProperty("grade", s.grade);
                return d;
            }
            case "flow/switch": {
                Session s = session(sessionId);
                d.addProperty("status", s.grade == null ? "" : "reviewed");
                d.addProperty("is_completed", s.registered);
                d.addProperty("grade", s.grade == null ? "" : s.grade);
                d.addProperty("price", s.price);
                JsonArray details = new JsonArray();
                for (JsonElement step : s.steps == null ? new JsonArray() : s.steps) {
                    JsonObject detail = new JsonObject();
                    detail.addProperty("name", step.getAsJsonObject().get("question_type").getAsString().replace('_', ' '));
                    detail.addProperty("value", step.getAsJsonObject().get("option_id").getAsInt() == 1 ? "Lulus" : "Gagal");
                    details.add(detail);
                }
                d.add("review_details", details);
                d.addProperty("delivery_method", "doorstep");
                return d;
            }
            case "campaign/register": {
                Session s = session(sessionId);
                if (s.grade == null) {
                    throw new Refusal(409, "Cek fungsi belum selesai");
                }
                s.registered = true;
                JsonObject base = new JsonObject();
                base.addProperty("code", data.campaign.code);
                base.addProperty("campaignId", data.campaign.campaignId);
                d.add("base", base);
                JsonArray extensions = new JsonArray();
                for (Extension e : data.campaign.extensions) {
                    JsonObject x = new JsonObject();
                    x.addProperty("code", e.code);
                    x.addProperty("campaignId", e.campaignId);
                    x.addProperty("price", s.price + e.bonus);
                    extensions.add(x);
                }
                d.add("extends", extensions);
                d.addProperty("isEupCase", data.campaign.eup);
                d.addProperty("costPrice", s.price);
                d.addProperty("totalSubsidy", data.campaign.subsidy);
                return d;
            }
            default:
                throw new Refusal(404, "Tidak ditemukan: " + call);
        }
    }

    /** An IMEI is 15 digits whose Luhn sum checks; its first 8 digits name the model. */
    private JsonObject validate(String imei) {
        if (!imei.matches("\\d{15}")) {
            throw new Refusal(422, "IMEI tidak valid");
        }
        int sum = 0;
        for (int i = 0; i < 15; i++) {
            int digit = (imei.charAt(14 - i) - '0') * (i % 2 + 1);
            sum += digit / 10 + digit % 10;
        }
        if (sum % 10 != 0) {
            throw new Refusal(422, "IMEI tidak valid");
        }
        Model model = null;
        for (Model m : data.models) {
            model = m.tac.contains(imei.substring(0, 8)) ? m : model;
        }
        if (model == null) {
            throw new Refusal(422, "Model perangkat tidak dikenali");
        }
        Session s = new Session();
        s.model = model;
        s.imei = imei;
        String id = String.format("S%04d", sessions.size() + 1);
        sessions.put(id, s);
        JsonObject device = new JsonObject();
        device.addProperty("model_id", model.id);
        device.addProperty("model_name", model.name);
        device.addProperty("brand_name", model.brand);
        device.addProperty("storage", model.storage);
        device.addProperty("ram", model.ram);
        device.addProperty("imei", imei);
        JsonObject campaign = new JsonObject();
        campaign.addProperty("force_flow", false);
        JsonObject tags = new JsonObject();
        JsonArray doorstep = new JsonArray();
        doorstep.add(data.campaign.tag);
        tags.add("doorstep", doorstep);
        campaign.add("allowed_tags", tags);
        device.add("campaign", campaign);
        JsonObject d = new JsonObject();
        d.addProperty("session_id", id);
        d.add("device", device);
        return d;
    }

    private Model model(int id) {
        for (Model m : data.models) {
            if (m.id == id) {
                return m;
            }
        }
        throw new Refusal(404, "Model perangkat tidak dikenali");
    }

    private Session session(String id) {
        Session s = id == null ? null : sessions.get(id);
        if (s == null) {
            throw new Refusal(401, "Sesi tidak ditemukan");
        }
        return s;
    }

    private static byte[] png(String color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, Integer.parseInt(color.substring(1), 16));
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
