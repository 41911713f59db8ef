/*
 * Stand-in for the trade-in SDK's server (com/zenvotra/tradeinsdk), which can't be had here: a
 * small server on this machine (okhttp's MockWebServer, on a free port of 127.0.0.1, which takes
 * the SDK's websocket on the port of its API) that answers the JSON posts of api/TradeInManager
 * under /api/ and /sandbox/api/ that a trade-in makes (price range, IMEI validation, the model's
 * device checks, the checks' result, the switch flow, the photo, survey and courier assessments
 * and their review, the IMEI typed on the review, the campaign's prices), the websocket (/socket:
 * the shuffle code, photo step and review status of the session that subscribes by its
 * verification code), the photo upload page whose link the SDK shares to the user's other phone
 * and the photos sent there, the SIM check's server check (bm.check, GET) and the checks' icons
 * (solid squares). Every answer is computed from the data file tradeinserver/tradein.json
 * (models with their IMEI type codes, checks, prices per grade and how each is assessed after its
 * checks; the survey; the campaign) and the server's own state: the session that an accepted IMEI
 * starts (its id is the x-session-id header of the later calls) and its flow as the SDK's calls
 * move it: checks sent (one grade down per failed check) → a model assessed by photo, survey or
 * courier waits for its photos or answers (the others are reviewed at once) → the stand-in's own
 * review grades what was sent (one grade down for a missing back photo; the survey's answers take
 * it down as far as their choices say) → waiting for the user's confirmation → accepted
 * (reviewed, and registered when its prices are taken), or a retest, which waits again.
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
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class TradeInSdkServer {
    /** The setting that the SDK's ServerConfig reads for its server address. */
    public static final String SETTING = "zenvotra.server";
    /** The sides of the phone that the photo check asks for, in order (the front shows the code), and their names. */
    private static final List<String> SIDES = Arrays.asList("front", "back");
    private static final List<String> SIDE_NAMES = Arrays.asList("layar depan", "bagian belakang");
    /** The letters of a shuffle code. */
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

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
        /** How it is assessed after its checks ("photo", "survey" or "courier"); none: reviewed at once. */
        String assessment;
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
        /** The survey's questions (id, question_text, question_type, choices); a choice's "down" is the grades it takes. */
        JsonArray survey;
        Campaign campaign;
    }

    static final class Photo {
        String type;
        byte[] bytes;
    }

    /** A trade-in of one phone: started by its accepted IMEI. */
    static final class Session {
        Model model;
        String imei;
        String code;
        JsonArray steps;
        /** The checks that failed, and the grade that they give (its place among the model's grades). */
        int failed;
        int checked;
        String grade;
        long price;
        boolean registered;
        /** "" until the checks are sent, then waiting_for_photo, waiting_user_confirmation, reviewed. */
        String status = "";
        /** What the review found, by question type. */
        Map<String, String> findings = new LinkedHashMap<>();
        /** The photos sent on the upload page, by side. */
        final Map<String, Photo> photos = new LinkedHashMap<>();
        /** The code that the phone shows for its photos, new after each photo. */
        String shuffle = "";
        /** The phone's open websockets. */
        final List<WebSocket> sockets = new ArrayList<>();
    }

    private final Data data;
    private final Map<String, Session> sessions = new HashMap<>();
    /** Verification codes and QR tokens given so far. */
    private int codes;
    private int tokens;
    private final SecureRandom random = new SecureRandom();
    private final MockWebServer http = new MockWebServer();
    private final String base;

    private TradeInSdkServer() throws IOException {
        data = new Gson().fromJson(new InputStreamReader(TradeInSdkServer.class.getResourceAsStream("tradein.json"),
                StandardCharsets.UTF_8), Data.class);
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        http.start(InetAddress.getLoopbackAddress(), 0);
        base = "http://127.0.0.1:" + http.getPort();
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

    /** A refusal: the status, the error code that the SDK may look for and the message that its screens show. */
    private static final class Refusal extends RuntimeException {
        final int status;
        final String code;

        Refusal(int status, String message) {
            this(status, null, message);
        }

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private MockResponse handle(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/socket")) {
            return new MockResponse().withWebSocketUpgrade(new Socket());
        }
        if (path.equals("/bm.check")) {
            // The SIM check asks whether the phone reaches the server: it does.
            return answer(200, "application/json; charset=utf-8", "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("/upload/") || path.startsWith("/photos/")) {
            synchronized (this) {
                return path.startsWith("/upload/") ? upload(path, request) : photo(path);
            }
        }
        if (path.endsWith(".png")) {
            return answer(200, "image/png", png(data.iconColor));
        }
        String call = path.replaceFirst("^/(sandbox/)?api/", "");
        int status = 200;
        JsonObject answer;
        try {
            JsonElement sent = JsonParser.parseString(request.getBody().readUtf8());
            String session = request.getHeader("x-session-id");
            synchronized (this) {
                answer = answer(call, sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject(), session);
            }
        } catch (Refusal e) {
            status = e.status;
            answer = new JsonObject();
            answer.addProperty("message", e.getMessage());
            if (e.code != null) {
                answer.addProperty("error_code", e.code);
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("message", "Permintaan tidak valid");
        }
        return answer(status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static MockResponse answer(int status, String type, byte[] body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", type).setBody(new Buffer().write(body));
    }

    /** The answer's body: most calls give theirs under "data". */
    private static JsonObject data(JsonElement d) {
        JsonObject answer = new JsonObject();
        answer.add("data", d);
        return answer;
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
                return data(d);
            }
            case "imei/validate":
                return data(validate(sent.get("imei").getAsString()));
            case "app-info": {
                JsonArray tests = new JsonArray();
                for (String test : model(sent.get("model_id").getAsInt()).tests) {
                    tests.add(test);
                }
                d.add("functionalTestList", tests);
                return data(d);
            }
            case "test/submit": {
                Session s = session(sessionId);
                s.steps = sent.getAsJsonArray("test_steps");
                s.failed = 0;
                for (JsonElement step : s.steps) {
                    s.failed += step.getAsJsonObject().get("option_id").getAsInt() == 1 ? 0 : 1;
                }
                // Each failed check takes the trade-in one grade down, to the model's lowest.
                s.checked = Math.min(s.failed, s.model.prices.size() - 1);
                grade(s, s.checked);
                s.code = String.format("TI%06d", ++codes);
                s.registered = false;
                // A model assessed after its checks waits for its photos or answers; the others are reviewed.
                s.status = s.model.assessment == null ? "reviewed" : "waiting_for_photo";
                s.findings.clear();
                s.photos.clear();
                d.addProperty("verification_code", s.code);
                d.addProperty("grade", s.grade);
                return data(d);
            }
            case "flow/switch": {
                Session s = session(sessionId);
                d.addProperty("status", s.status);
                if (s.model.assessment != null) {
                    d.addProperty("assessment_type", s.model.assessment);
                }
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
                d.addProperty("delivery_method", "courier".equals(s.model.assessment) ? "courier" : "doorstep");
                return data(d);
            }
            case "campaign/register": {
                Session s = session(sessionId);
                if (!s.status.equals("reviewed")) {
                    throw new Refusal(409, s.grade == null ? "Cek fungsi belum selesai" : "Penilaian belum disetujui");
                }
                s.registered = true;
                return data(prices(s));
            }
            case "review/rereview": {
                // The trade-in opened again while it waits for photos or answers: it goes on where it was.
                d.addProperty("review_status", checked(sessionId).status);
                return data(d);
            }
            case "photo/upload-url": {
                Session s = checked(sessionId);
                d.addProperty("campaign_trade_in_photo_upload_url", base + "/upload/" + s.code);
                d.addProperty("review_status", s.status);
                return d;
            }
            case "qr/token": {
                // A new token each time the screen asks (every two minutes), for the courier to scan.
                d.addProperty("token", checked(sessionId).code + "-" + (++tokens));
                return d;
            }
            case "survey/list": {
                checked(sessionId);
                JsonArray questions = data.survey.deepCopy();
                for (JsonElement question : questions) {
                    for (JsonElement choice : question.getAsJsonObject().getAsJsonArray("choices")) {
                        choice.getAsJsonObject().remove("down");
                    }
                }
                return data(questions);
            }
            case "survey/prepare": {
                // The survey is answered again: the answers' review is dropped.
                Session s = checked(sessionId);
                if (s.status.equals("reviewed")) {
                    throw new Refusal(409, "Penilaian sudah disetujui");
                }
                retake(s);
                return data(d);
            }
            case "survey/submit": {
                Session s = checked(sessionId);
                if (!s.status.equals("waiting_for_photo")) {
                    throw new Refusal(409, "active_code_duplicate", "Jawaban survei sudah terkirim");
                }
                Map<Integer, Integer> chosen = new HashMap<>();
                for (JsonElement answer : sent.getAsJsonObject("review_result").getAsJsonArray("answers")) {
                    chosen.put(answer.getAsJsonObject().get("survey_id").getAsInt(), answer.getAsJsonObject().get("choice_id").getAsInt());
                }
                int down = 0;
                Map<String, String> findings = new LinkedHashMap<>();
                for (JsonElement question : data.survey) {
                    JsonObject q = question.getAsJsonObject();
                    JsonObject picked = null;
                    for (JsonElement choice : q.getAsJsonArray("choices")) {
                        if (Integer.valueOf(choice.getAsJsonObject().get("id").getAsInt()).equals(chosen.get(q.get("id").getAsInt()))) {
                            picked = choice.getAsJsonObject();
                        }
                    }
                    if (picked == null) {
                        throw new Refusal(422, "Jawab semua pertanyaan survei");
                    }
                    down += picked.get("down").getAsInt();
                    findings.put(q.get("question_type").getAsString(), picked.get("value").getAsString());
                }
                review(s, down, findings);
                d.addProperty("grade", s.grade);
                return data(d);
            }
            case "price/quote": {
                Session s = checked(sessionId);
                if (s.findings.isEmpty()) {
                    throw new Refusal(409, "Penilaian belum selesai");
                }
                d.addProperty("price", s.price);
                d.addProperty("grade", s.grade);
                return data(d);
            }
            case "review/data": {
                Session s = checked(sessionId);
                JsonArray reasons = new JsonArray();
                JsonArray details = new JsonArray();
                for (Map.Entry<String, String> found : s.findings.entrySet()) {
                    JsonObject reason = new JsonObject();
                    reason.addProperty("question_type", found.getKey());
                    reason.addProperty("option_text", found.getValue());
                    reasons.add(reason);
                    details.add(found.getKey().replace('_', ' ') + ": " + found.getValue());
                }
                JsonArray images = new JsonArray();
                for (String side : s.photos.keySet()) {
                    images.add(base + "/photos/" + s.code + "/" + side);
                }
                d.add("reasons", reasons);
                d.add("review_result_details", details);
                d.add("images", images);
                d.addProperty("can_retry", s.status.equals("waiting_user_confirmation"));
                d.addProperty("has_secondary_screen", false);
                d.addProperty("grade", s.grade);
                d.addProperty("price", s.price);
                // The checks' price, what the review changed, the campaign's subsidy.
                d.addProperty("cost_price", checkedPrice(s));
                d.addProperty("price_adjustment", s.price - checkedPrice(s));
                d.addProperty("total_subsidy", data.campaign.subsidy);
                JsonObject answer = data(d);
                answer.addProperty("review_status", s.status);
                return answer;
            }
            case "review/notice": {
                // The user confirms a review that took the price down before accepting it.
                Session s = awaiting(sessionId);
                return data(new JsonPrimitive(s.price >= checkedPrice(s) ? ""
                        : "Harga turun dari " + rupiah(checkedPrice(s)) + " ke " + rupiah(s.price) + " setelah penilaian (grade " + s.grade + ")."));
            }
            case "review/accept": {
                Session s = awaiting(sessionId);
                if (sent.get("accepted").getAsBoolean()) {
                    s.status = "reviewed";
                }
                d.addProperty("review_status", s.status);
                return data(d);
            }
            case "review/retest": {
                // The photos (or answers) again: the review is dropped, and the photos too when asked.
                Session s = awaiting(sessionId);
                retake(s);
                if (sent.get("reset_photos").getAsBoolean()) {
                    s.photos.clear();
                }
                d.addProperty("review_status", s.status);
                return data(d);
            }
            case "review/acknowledge": {
                Session s = checked(sessionId);
                if (!s.status.equals("reviewed")) {
                    throw new Refusal(409, "Penilaian belum disetujui");
                }
                d.addProperty("review_status", s.status);
                return data(d);
            }
            case "imei/check":
            case "imei/register": {
                // The IMEI that the user types on the review: one of the model under review.
                Session s = checked(sessionId);
                String imei = sent.get("imei").getAsString();
                if (!valid(imei) || !s.model.tac.contains(imei.substring(0, 8))) {
                    throw new Refusal(422, "IMEI tidak valid");
                }
                if (call.equals("imei/register")) {
                    s.imei = imei;
                }
                d.addProperty("imei", imei);
                return data(d);
            }
            case "price/results": {
                Session s = checked(sessionId);
                if (!s.status.equals("reviewed")) {
                    throw new Refusal(409, "Penilaian belum disetujui");
                }
                s.registered = true;
                return data(prices(s));
            }
            default:
                throw new Refusal(404, "Tidak ditemukan: " + call);
        }
    }

    /** The campaign's prices of the session's grade: the base offer and its extensions, with the subsidy. */
    private JsonObject prices(Session s) {
        JsonObject d = new JsonObject();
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

    private static String rupiah(long price) {
        return "Rp" + NumberFormat.getIntegerInstance(new Locale("in", "ID")).format(price);
    }

    /** Gives the session the grade at that place among its model's (or its lowest) and its price. */
    private static void grade(Session s, int place) {
        List<String> grades = new ArrayList<>(s.model.prices.keySet());
        s.grade = grades.get(Math.min(place, grades.size() - 1));
        s.price = s.model.prices.get(s.grade);
    }

    private static long checkedPrice(Session s) {
        return s.model.prices.get(new ArrayList<>(s.model.prices.keySet()).get(s.checked));
    }

    /** The review of what was sent: the checks' grade taken down, and the phone waits for the user's confirmation. */
    private void review(Session s, int down, Map<String, String> findings) {
        findings.put("functional_test", s.failed == 0 ? "Lulus semua" : s.failed + " tes gagal");
        s.findings = findings;
        grade(s, s.checked + down);
        s.status = "waiting_user_confirmation";
        push(s, "review_status", "review_status", "reviewed");
    }

    /** Back to waiting for photos or answers, at the checks' grade. */
    private static void retake(Session s) {
        s.findings = new LinkedHashMap<>();
        grade(s, s.checked);
        s.status = "waiting_for_photo";
    }

    /**
     * The upload page of a session that waits for photos (/upload/CODE), which the user opens on
     * another phone: each photo that its camera takes is sent as it is (/upload/CODE/photo?side=),
     * then the page's send asks for the review (/upload/CODE/send), which needs the front photo.
     */
    private MockResponse upload(String path, RecordedRequest request) {
        String[] parts = path.split("/");
        Session s = byCode(parts[2]);
        if (s == null || !s.status.equals("waiting_for_photo") || s.model.assessment == null || s.model.assessment.equals("survey")) {
            return page(410, "Link upload tidak berlaku", "Bagikan link baru dari ponsel yang dinilai.");
        }
        String link = base + "/upload/" + s.code;
        if (parts.length == 3) {
            StringBuilder form = new StringBuilder("<p>Foto ponsel yang dinilai. Kode di layarnya harus terlihat.</p>");
            for (int i = 0; i < SIDES.size(); i++) {
                form.append("<p><label>Foto ").append(SIDE_NAMES.get(i)).append(" <input type=\"file\" accept=\"image/*\" capture=\"environment\" data-action=\"")
                        .append(link).append("/photo?side=").append(SIDES.get(i)).append("\"></label></p>");
            }
            form.append("<form method=\"post\" action=\"").append(link).append("/send\"><button>Kirim foto</button></form>")
                    .append("<script>document.querySelectorAll('input[type=file]').forEach(i => i.onchange = () => fetch(i.dataset.action,")
                    .append(" {method: 'POST', headers: {'Content-Type': i.files[0].type}, body: i.files[0]}));</script>");
            return page(200, "Upload foto " + s.model.name, form.toString());
        }
        if (parts[3].equals("photo")) {
            String side = request.getRequestUrl().queryParameter("side");
            if (!SIDES.contains(side)) {
                return page(422, "Foto tidak dikenali", "Foto layar depan atau bagian belakang.");
            }
            Photo photo = new Photo();
            photo.type = request.getHeader("Content-Type");
            photo.bytes = request.getBody().readByteArray();
            s.photos.put(side, photo);
            // The next photo shows a new code.
            s.shuffle = code();
            push(s, "shuffle_code", "code", s.shuffle);
            push(s, "photo_step", "photo_step", nextSide(s));
            return page(200, "Foto " + SIDE_NAMES.get(SIDES.indexOf(side)) + " diterima", "Foto sisi berikutnya, atau kirim.");
        }
        if (!s.photos.containsKey("front")) {
            return page(422, "Foto layar depan belum ada", "Foto layar depan ponsel yang dinilai, dengan kodenya, lalu kirim lagi.");
        }
        Map<String, String> findings = new LinkedHashMap<>();
        findings.put("display", "flawless");
        findings.put("screen", "Menyala");
        findings.put("body_back", s.photos.containsKey("back") ? "Mulus" : "Tidak difoto");
        review(s, s.photos.containsKey("back") ? 0 : 1, findings);
        return page(200, "Foto terkirim", "Penilaian selesai: grade " + s.grade + ". Lanjutkan di ponsel yang dinilai.");
    }

    /** A photo sent on the upload page (/photos/CODE/SIDE), which the review shows. */
    private MockResponse photo(String path) {
        String[] parts = path.split("/");
        Session s = byCode(parts[2]);
        Photo photo = s == null || parts.length < 4 ? null : s.photos.get(parts[3]);
        return photo == null ? page(404, "Foto tidak ditemukan", "") : answer(200, photo.type, photo.bytes);
    }

    private static MockResponse page(int status, String title, String body) {
        return answer(status, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The side that the photos lack next ("" once both are sent). */
    private static String nextSide(Session s) {
        for (String side : SIDES) {
            if (!s.photos.containsKey(side)) {
                return side;
            }
        }
        return "";
    }

    private String code() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return code.toString();
    }

    /** Sends a message to each open websocket of the session. */
    private static void push(Session s, String message, String key, String value) {
        for (WebSocket socket : s.sockets) {
            send(socket, message, key, value);
        }
    }

    private static void send(WebSocket socket, String message, String key, String value) {
        JsonObject payload = new JsonObject();
        payload.addProperty(key, value);
        JsonObject m = new JsonObject();
        m.addProperty("message", message);
        m.add("payload", payload);
        socket.send(m.toString());
    }

    /**
     * The server end of a phone's websocket: it subscribes by its session's verification code (and
     * gets the code to show), then asks for the messages it wants now (the photo step, the review
     * status: "reviewed" once the review is done).
     */
    private final class Socket extends WebSocketListener {
        private Session session;

        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonObject m = JsonParser.parseString(text).getAsJsonObject();
            JsonObject payload = m.getAsJsonObject("payload");
            synchronized (TradeInSdkServer.this) {
                if (m.get("type").getAsString().equals("subscribe")) {
                    session = byCode(payload.get("verificationCode").getAsString());
                    if (session == null) {
                        socket.close(1008, "Sesi tidak ditemukan");
                        return;
                    }
                    session.sockets.add(socket);
                    session.shuffle = session.shuffle.isEmpty() ? code() : session.shuffle;
                    send(socket, "shuffle_code", "code", session.shuffle);
                } else if (m.get("type").getAsString().equals("fetch") && session != null) {
                    for (JsonElement asked : payload.getAsJsonArray("messages")) {
                        if (asked.getAsString().equals("photo_step")) {
                            send(socket, "photo_step", "photo_step", nextSide(session));
                        } else if (asked.getAsString().equals("review_status")) {
                            send(socket, "review_status", "review_status",
                                    session.status.equals("waiting_user_confirmation") ? "reviewed" : session.status);
                        }
                    }
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
            forget(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, okhttp3.Response response) {
            forget(socket);
        }

        private void forget(WebSocket socket) {
            synchronized (TradeInSdkServer.this) {
                if (session != null) {
                    session.sockets.remove(socket);
                }
            }
        }
    }

    /** An IMEI is 15 digits whose Luhn sum checks. */
    private static boolean valid(String imei) {
        if (!imei.matches("\\d{15}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 15; i++) {
            int digit = (imei.charAt(14 - i) - '0') * (i % 2 + 1);
            sum += digit / 10 + digit % 10;
        }
        return sum % 10 == 0;
    }

    /** A valid IMEI whose first 8 digits name a model starts a session. */
    private JsonObject validate(String imei) {
        if (!valid(imei)) {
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

    /** The session, once its checks are sent. */
    private Session checked(String id) {
        Session s = session(id);
        if (s.status.isEmpty()) {
            throw new Refusal(409, "Cek fungsi belum selesai");
        }
        return s;
    }

    /** The session, while its review waits for the user's confirmation. */
    private Session awaiting(String id) {
        Session s = session(id);
        if (!s.status.equals("waiting_user_confirmation")) {
            throw new Refusal(409, "Tidak ada penilaian yang menunggu konfirmasi");
        }
        return s;
    }

    /** The session of a verification code (the websocket's and the upload page's). */
    private Session byCode(String code) {
        for (Session s : sessions.values()) {
            if (code.equals(s.code)) {
                return s;
            }
        }
        return null;
    }

    private static byte[] png(String color) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, Integer.parseInt(color.substring(1), 16));
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
