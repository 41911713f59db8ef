package host;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's WebView (./start). Robolectric has no web engine, so a page is neither drawn nor run,
 * but a page that the app loads goes through the clients' calls as on a device: it is fetched from
 * its server with the cookie manager's cookies, started, given its title, brought to 100% and
 * finished (again on a reload); a redirect is offered to the client first; a server that can't be
 * reached is reported as an error.
 */
@Implements(WebView.class)
public class ShadowLoadingWebView extends ShadowWebView {
    @RealObject
    private WebView real;

    /** The page last asked for (a script run in the page is not one). */
    private String page;

    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        if (url.startsWith("http:") || url.startsWith("https:")) {
            page = url;
            new Handler(Looper.getMainLooper()).post(() -> load(url));
        }
    }

    /** A form of the page sent (its fields url-encoded), as the web view posts it. */
    @Implementation
    protected void postUrl(String url, byte[] postData) {
        page = url;
        new Handler(Looper.getMainLooper()).post(() -> load(url, postData));
    }

    @Implementation
    protected void reload() {
        super.reload();
        if (page != null) {
            String url = page;
            new Handler(Looper.getMainLooper()).post(() -> load(url));
        }
    }

    private void load(String url) {
        load(url, null);
    }

    private void load(String url, byte[] form) {
        WebViewClient client = getWebViewClient() != null ? getWebViewClient() : new WebViewClient();
        WebChromeClient chrome = getWebChromeClient() != null ? getWebChromeClient() : new WebChromeClient();
        client.onPageStarted(real, url, null);
        String body;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setInstanceFollowRedirects(false);
            c.setConnectTimeout(10_000);
            c.setReadTimeout(10_000);
            String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies != null) {
                c.setRequestProperty("Cookie", cookies);
            }
            if (form != null) {
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.setDoOutput(true);
                c.getOutputStream().write(form);
            }
            String location = c.getHeaderField("Location");
            if (c.getResponseCode() / 100 == 3 && location != null) {
                String next = new URL(new URL(url), location).toString();
                if (!client.shouldOverrideUrlLoading(real, next)) {
                    real.loadUrl(next);
                }
                return;
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            client.onReceivedError(real, WebViewClient.ERROR_CONNECT, e.toString(), url);
            client.onPageFinished(real, url);
            return;
        }
        Matcher title = Pattern.compile("<title>([^<]*)</title>").matcher(body);
        if (title.find()) {
            // Printed too, since the screen need not show it (a page is not drawn here).
            System.out.println("host: web page " + url + ": " + title.group(1));
            chrome.onReceivedTitle(real, title.group(1));
        }
        chrome.onProgressChanged(real, 100);
        client.onPageFinished(real, url);
    }
}
