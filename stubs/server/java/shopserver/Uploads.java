/*
 * Part of the stand-in for the shop's server (see ShopServer): the pictures that the app uploads
 * (app/upload/image, a multipart form whose field "file" holds the picture, as UploadUtil sends
 * it for reviews, feedback and the profile picture; the photo game's entries). Each is kept in
 * memory and served at this server's /img/upload-N.png or .jpg, by the type it came with; the answer's
 * data.url is that address. A review's video comes in three calls (ReviewSubmitAcitvity): where to
 * post it (app/comment/videotoken: the address, a one-time token and the video's id), the post
 * (app/upload/video, a multipart form with the token and the file in "file[]"; an MP4, which is kept
 * and served at /img/upload-N.mp4), and its address by its id (app/comment/videoinfo). A file
 * is deleted with what holds it (a review).
 */
package shopserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Uploads {
    static final int BAD_UPLOAD = 10010;

    /** A part of a multipart form. */
    static final class Part {
        String name;
        String type;
        byte[] data;
    }

    private final Map<String, Part> kept = new HashMap<>();
    /** How many files have been kept (each one's number). */
    private int count;
    /** The videos to come, by their tokens (their ids), and the address of each video posted, by its id. */
    private final Map<String, String> videoTokens = new HashMap<>();
    private final Map<String, String> videos = new HashMap<>();

    /** The answer to an upload, or null when the call is another. */
    JsonObject answer(Req r) throws Shop.ShopError {
        if ("app/comment/videotoken".equals(r.route)) {
            AppApi.signedIn(r);
            synchronized (this) {
                String id = String.valueOf(videoTokens.size() + 1);
                String token = java.util.UUID.randomUUID().toString();
                videoTokens.put(token, id);
                return J.ok(J.obj("postUrl", r.url("app/upload/video"), "token", token, "videoId", id));
            }
        }
        if ("app/comment/videoinfo".equals(r.route)) {
            String url = video(r.param("videoId"));
            if (url == null) {
                throw new Shop.ShopError(BAD_UPLOAD, "No such video");
            }
            return J.ok(J.obj("url", url));
        }
        if (!"app/upload/image".equals(r.route) && !"app/upload/video".equals(r.route)) {
            return null;
        }
        Part file = null;
        String token = "";
        for (Part p : parts(r)) {
            file = "file".equals(p.name) || "file[]".equals(p.name) ? p : file;
            token = "token".equals(p.name) ? new String(p.data, StandardCharsets.UTF_8) : token;
        }
        return J.ok(J.obj("url", "app/upload/video".equals(r.route) ? keepVideo(r, token, file) : keep(r, file)));
    }

    private synchronized String video(String id) {
        return videos.get(id);
    }

    /** Keeps the video of a token handed out (once) and gives its address; anything but an MP4 is refused. */
    private synchronized String keepVideo(Req r, String token, Part file) throws Shop.ShopError {
        if (!videoTokens.containsKey(token)) {
            throw new Shop.ShopError(BAD_UPLOAD, "This upload is not expected");
        }
        // An MP4 file begins with its "ftyp" box.
        if (file == null || file.data.length < 8 || !"ftyp".equals(new String(file.data, 4, 4, StandardCharsets.ISO_8859_1))) {
            throw new Shop.ShopError(BAD_UPLOAD, "Choose a video to upload");
        }
        String name = "upload-" + (++count) + ".mp4";
        kept.put(name, file);
        videos.put(videoTokens.remove(token), r.base + "/img/" + name);
        return r.base + "/img/" + name;
    }

    /** Keeps an uploaded picture and gives its address; anything but a picture is refused. */
    synchronized String keep(Req r, Part file) throws Shop.ShopError {
        if (file == null || file.data.length == 0 || !isPicture(file.data)) {
            throw new Shop.ShopError(BAD_UPLOAD, "Choose a picture to upload");
        }
        // The extension tells the app a picture from a video (FileJudge reads the address).
        String name = "upload-" + (++count) + (isPng(file.data) ? ".png" : ".jpg");
        kept.put(name, file);
        return r.base + "/img/" + name;
    }

    /** Deletes an uploaded file by its address (one of this server's /img/upload-N), which is then not found. */
    synchronized void drop(String url) {
        kept.remove(url.substring(url.lastIndexOf('/') + 1));
    }

    /** An uploaded picture by its name, or null. */
    synchronized Answer image(String name) {
        Part p = kept.get(name);
        return p == null ? null : Answer.bytes(name.endsWith(".mp4") ? "video/mp4" : isPng(p.data) ? "image/png" : "image/jpeg", p.data);
    }

    private static boolean isPng(byte[] d) {
        return d.length > 4 && d[0] == (byte) 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G';
    }

    private static boolean isPicture(byte[] d) {
        return isPng(d) || (d.length > 3 && d[0] == (byte) 0xFF && d[1] == (byte) 0xD8);
    }

    /** The parts of a multipart body (none for any other body). */
    static List<Part> parts(Req r) {
        List<Part> out = new ArrayList<>();
        String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return out;
        }
        byte[] boundary = ("--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim()).getBytes(StandardCharsets.UTF_8);
        byte[] body = r.raw;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headStart = start + boundary.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), headStart);
            int next = headEnd < 0 ? -1 : indexOf(body, boundary, headEnd);
            if (next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Part p = new Part();
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:") && line.contains("name=\"")) {
                    int n = line.indexOf("name=\"") + 6;
                    p.name = line.substring(n, line.indexOf('"', n));
                } else if (lower.startsWith("content-type:")) {
                    p.type = line.substring(13).trim();
                }
            }
            int dataEnd = Math.max(headEnd + 4, next - 2);
            p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, dataEnd);
            out.add(p);
            start = next;
        }
        return out;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
