package host;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's WebView (./start). Robolectric has no web engine, so a page is neither drawn nor run,
 * but a page that the app loads goes through the clients' calls as on a device: its request is
 * offered to the client's shouldInterceptRequest (off the main thread), whose answer stands for the
 * server's, else it is fetched from its server with the cookie manager's cookies; it is started,
 * given its title, brought to 100% and finished (again on a reload); a redirect is offered to the
 * client first; a server that can't be reached is reported as an error. The page shown is kept,
 * so that a step taps only a link or sends only a form that it holds. The pages shown are kept as a
 * device keeps them (ShadowWebView's history: a redirect's page as the page it led to; each one's
 * title), and back and forward show the page kept there again.
 */
@Implements(WebView.class)
public class ShadowLoadingWebView extends ShadowWebView {
    @RealObject
    private WebView real;

    /** The page last asked for (a script run in the page is not one). */
    private String page;

    /** The page shown: its address and its HTML. */
    private String shown;
    private String html = "";

    /** The pages' titles, by address. */
    private final Map<String, String> titles = new HashMap<>();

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

    /** Back or forward in the pages kept: the page there is loaded again, without a new entry. */
    @Implementation
    protected void goBackOrForward(int steps) {
        if (steps != 0 && canGoBackOrForward(steps)) {
            for (int i = steps; i < 0; i++) {
                super.goBack();
            }
            for (int i = steps; i > 0; i--) {
                super.goForward();
            }
            String url = page = getUrl();
            new Handler(Looper.getMainLooper()).post(() -> load(url));
        }
    }

    @Implementation
    protected void goBack() {
        goBackOrForward(-1);
    }

    @Implementation
    protected void goForward() {
        goBackOrForward(1);
    }

    @Implementation
    protected boolean canGoBackOrForward(int steps) {
        WebBackForwardList list = super.copyBackForwardList();
        return list.getCurrentIndex() + steps >= 0 && list.getCurrentIndex() + steps < list.getSize();
    }

    /** As a device's: the page shown stays, the others are dropped. */
    @Implementation
    protected void clearHistory() {
        WebHistoryItem current = super.copyBackForwardList().getCurrentItem();
        super.clearHistory();
        if (current != null) {
            pushEntryToHistory(current.getUrl());
        }
    }

    /** The pages kept, each with its address and title (its address while it has none). */
    @Implementation
    protected WebBackForwardList copyBackForwardList() {
        WebBackForwardList urls = super.copyBackForwardList();
        return new WebBackForwardList() {
            public WebHistoryItem getCurrentItem() {
                return getItemAtIndex(getCurrentIndex());
            }

            public int getCurrentIndex() {
                return urls.getCurrentIndex();
            }

            public WebHistoryItem getItemAtIndex(int i) {
                if (i < 0 || i >= getSize()) {
                    return null;
                }
                String url = urls.getItemAtIndex(i).getUrl();
                return new WebHistoryItem() {
                    public int getId() { return url.hashCode(); }
                    public String getUrl() { return url; }
                    public String getOriginalUrl() { return url; }
                    public String getTitle() { return titles.getOrDefault(url, url); }
                    public Bitmap getFavicon() { return null; }
                    protected WebHistoryItem clone() { return this; }
                };
            }

            public int getSize() {
                return urls.getSize();
            }

            protected WebBackForwardList clone() {
                return this;
            }
        };
    }

    /** A page loaded kept as a new entry, unless it is the one shown loaded again (a reload, back, forward). */
    private void keep(String url, byte[] form) {
        WebHistoryItem current = super.copyBackForwardList().getCurrentItem();
        if (form != null || current == null || !current.getUrl().equals(url)) {
            pushEntryToHistory(url);
        }
    }

    private void load(String url) {
        load(url, null);
    }

    private void load(String url, byte[] form) {
        WebViewClient client = getWebViewClient() != null ? getWebViewClient() : new WebViewClient();
        WebChromeClient chrome = getWebChromeClient() != null ? getWebChromeClient() : new WebChromeClient();
        WebResourceResponse answer = intercept(client, url, form == null ? "GET" : "POST");
        client.onPageStarted(real, url, null);
        String body;
        try {
            if (answer != null) {
                // The client answered the request itself: the network is not asked.
                body = answer.getData() == null ? "" : new String(answer.getData().readAllBytes(), StandardCharsets.UTF_8);
            } else {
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
            }
        } catch (IOException e) {
            html = "";
            keep(url, form);
            client.onReceivedError(real, WebViewClient.ERROR_CONNECT, e.toString(), url);
            client.onPageFinished(real, url);
            return;
        }
        shown = url;
        html = body;
        keep(url, form);
        Matcher title = Pattern.compile("<title>([^<]*)</title>").matcher(body);
        if (title.find()) {
            // Printed too, since the screen need not show it (a page is not drawn here).
            System.out.println("host: web page " + url + ": " + title.group(1));
            titles.put(url, title.group(1));
            chrome.onReceivedTitle(real, title.group(1));
        }
        chrome.onProgressChanged(real, 100);
        client.onPageFinished(real, url);
    }

    /** The request offered to the client as a device's web view offers it, on a thread of its own. */
    private WebResourceResponse intercept(WebViewClient client, String url, String method) {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        WebResourceResponse[] answer = new WebResourceResponse[1];
        Thread io = new Thread(() -> answer[0] = client.shouldInterceptRequest(real, request), "web view io");
        io.start();
        try {
            io.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return answer[0];
    }

    /** The page's link to that address (its href resolved against the page's address), or null when it holds none. */
    public String link(String url) {
        Matcher a = Pattern.compile("<a\\b[^>]*\\bhref=\"([^\"]*)\"").matcher(html);
        while (a.find()) {
            if (same(resolve(a.group(1)), url)) {
                return resolve(a.group(1));
            }
        }
        return null;
    }

    /** The page's form sent to that address with fields of those names (its action), or null when it holds none. */
    public String form(String url, String fields) {
        Matcher f = Pattern.compile("<form\\b([^>]*)>(.*?)</form>", Pattern.DOTALL).matcher(html);
        while (f.find()) {
            Matcher action = Pattern.compile("\\baction=\"([^\"]*)\"").matcher(f.group(1));
            String to = resolve(action.find() ? action.group(1) : "");
            Set<String> names = new HashSet<>();
            for (Matcher n = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(f.group(2)); n.find(); ) {
                names.add(unescape(n.group(1)));
            }
            if (same(to, url) && Arrays.stream(fields.split("&")).allMatch(p -> names.contains(p.split("=")[0]))) {
                return to;
            }
        }
        return null;
    }

    private String resolve(String href) {
        try {
            return new URL(new URL(shown), unescape(href)).toString();
        } catch (MalformedURLException e) {
            // Another scheme than the web's (an app's command): taken whole.
            return unescape(href);
        }
    }

    private static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&#39;", "'").replace("&amp;", "&");
    }

    /** One address written two ways (an escape in its query or none). */
    private static boolean same(String a, String b) {
        return URLDecoder.decode(a, StandardCharsets.UTF_8).equals(URLDecoder.decode(b, StandardCharsets.UTF_8));
    }
}
