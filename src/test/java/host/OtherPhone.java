package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The user's other phone, which the trade-in's photo check asks for ("open the link on another
 * phone, photograph this phone's front and back"): it gets a link by Quick Share from this phone's
 * share sheet (PhoneShareSheet); its browser opens the link's page, its camera photographs this
 * phone lying on a table (the front: its screen as it shows now; the back: plain), each photo is sent as
 * the page sends one taken (its bytes to the photo's address), then the page's Send. Each page that
 * it gets is printed with its title.
 */
public final class OtherPhone {
    private static String link;

    private OtherPhone() {
    }

    static void receive(String text) {
        link = text;
        System.out.println("host: the other phone got " + text);
    }

    /** Opens the link, photographs this phone's sides named (front, back) and sends the page. */
    static void photograph(Activity phone, List<String> sides) throws IOException {
        if (link == null) {
            System.out.println("host: the other phone has no link");
            return;
        }
        open("GET", link, null);
        for (String side : sides) {
            // The phone lying on a light table, in the middle of the photo.
            Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xFFD7CCC8);
            Canvas canvas = new Canvas(photo);
            Paint body = new Paint();
            body.setColor(0xFF37474F);
            canvas.drawRect(130, 60, 470, 740, body);
            if (side.equals("front")) {
                File file = File.createTempFile("front", ".png");
                Host.screenshot(phone, file.getPath());
                Bitmap screen = BitmapFactory.decodeFile(file.getPath());
                file.delete();
                canvas.drawBitmap(screen, null, new Rect(140, 70, 460, 730), null);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            open("POST", link + "/photo?side=" + side, out.toByteArray());
        }
        open("POST", link + "/send", new byte[0]);
    }

    private static void open(String method, String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", body.length > 0 ? "image/png" : "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int code = connection.getResponseCode();
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            System.out.println("host: the other phone's page " + url + ": " + code + " " + (title.find() ? title.group(1) : ""));
        }
    }
}
