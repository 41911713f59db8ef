package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.mi.global.home.ui.MainTabActivity;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.locale.LocaleUtils;
import com.mi.util.PrefUtils;
import fragments.FragmentFactory;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The app's host under Robolectric: starts screens as Android would (the manifest's Application is
 * already created by Robolectric), lets the main looper run, follows the activities that the code
 * starts itself, and tells what the screen in front shows.
 */
public final class Host {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** The screens that have closed. */
    private final Set<Activity> closed = new HashSet<>();
    /** The permission requests that the user has answered. */
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    /** The activities started for a result: the activity that asked and the intent. */
    private final Map<Activity, Object[]> forResult = new LinkedHashMap<>();
    /** The activities that are paused (covered, or finishing), and those of them that are stopped. */
    private final Set<Activity> paused = new HashSet<>();
    private final Set<Activity> stopped = new HashSet<>();
    /** When the user's last tap came, by the real clock, which the app's double-tap guards read. */
    private long lastTap;
    /** What the app's exit (System.exit) throws here, where the host's JVM stays: the app ended its process. */
    private static final String EXIT = "the app ended its process";

    /**
     * The host; the app may end its process (System.exit, as the main screen does when the
     * consent is withdrawn): an exit that the app's code (a test run's thread) asks for throws
     * instead, and the host ends the app's screens (see processEnded), as Android ends them with
     * the process.
     */
    public Host() {
        if (System.getSecurityManager() == null) {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(java.security.Permission permission) {
                }

                @Override
                public void checkPermission(java.security.Permission permission, Object context) {
                }

                @Override
                public void checkExit(int status) {
                    if (StackWalker.getInstance().walk(frames -> frames.anyMatch(
                            f -> f.getClassName().startsWith("org.robolectric.internal.bytecode.Sandbox")))) {
                        throw new SecurityException(EXIT);
                    }
                }
            });
        }
    }

    /** Starts the launcher activity of the manifest. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        return open(main);
    }

    /**
     * Opens a screen: an activity class name, an ARouter path ("/group/name"), a deep link
     * ("scheme://...") or an intent URI with extras ("intent:#Intent;component=...;S.key=v;end",
     * objects as J.key=class:json);
     * empty opens the launcher.
     */
    public Activity open(String screen) throws Exception {
        if (screen == null || screen.isEmpty()) {
            return launch();
        }
        if (screen.startsWith("/")) {
            Class<?> arouter = Class.forName("com.alibaba.android.arouter.launcher.ARouter");
            Object router = arouter.getMethod("getInstance").invoke(null);
            Object postcard = arouter.getMethod("build", String.class).invoke(router, screen);
            postcard.getClass().getMethod("navigation", android.content.Context.class)
                    .invoke(postcard, app());
            return follow();
        }
        if (screen.startsWith("intent:")) {
            // Extras that an intent URI has no type for (an object, a list): J.key=class:json, the
            // JSON percent-encoded, read with Gson into that class.
            Map<String, Object> objects = new LinkedHashMap<>();
            Matcher m = Pattern.compile(";J\\.([^=;]+)=([^:;]+):([^;]*)").matcher(screen);
            StringBuffer uri = new StringBuffer();
            while (m.find()) {
                objects.put(m.group(1), new Gson().fromJson(Uri.decode(m.group(3)), Class.forName(Uri.decode(m.group(2)))));
                m.appendReplacement(uri, "");
            }
            m.appendTail(uri);
            Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
            for (Map.Entry<String, Object> e : objects.entrySet()) {
                if (e.getValue() instanceof Parcelable) {
                    intent.putExtra(e.getKey(), (Parcelable) e.getValue());
                } else {
                    intent.putExtra(e.getKey(), (Serializable) e.getValue());
                }
            }
            return open(intent);
        }
        if (screen.contains("://")) {
            return open(new Intent(Intent.ACTION_VIEW, Uri.parse(screen)));
        }
        return open(new Intent().setClassName(app(), screen));
    }

    /**
     * Starts the activity that the intent names or resolves to, then follows the code; an intent
     * to a service (a push delivered as Android delivers it) starts that service instead.
     */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) {
        ResolveInfo service = intent.getComponent() == null ? null
                : app().getPackageManager().resolveService(intent, 0);
        if (service != null && service.serviceInfo != null) {
            try {
                Class<?> cls = Class.forName(service.serviceInfo.name);
                Robolectric.buildService((Class<? extends android.app.Service>) cls, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return follow();
        }
        app().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return follow();
    }

    /**
     * Runs the main looper and starts each activity that the code starts, until none is new; an
     * activity started for a result hands it back to the one that asked when it finishes.
     */
    public Activity follow() {
        try {
            return followScreens();
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof SecurityException && EXIT.equals(t.getMessage())) {
                    return processEnded();
                }
            }
            throw e;
        }
    }

    /**
     * The app ended its process: its screens end with it, running none of their code, and none
     * that it was starting opens; the next "launch" starts the app again, with what it saved.
     */
    private Activity processEnded() {
        System.out.println("host: " + EXIT);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // an activity that the app was starting: it never opens
        }
        for (ActivityController<? extends Activity> c : started) {
            closed.add(c.get());
        }
        started.clear();
        forResult.clear();
        paused.clear();
        stopped.clear();
        return null;
    }

    private Activity followScreens() {
        for (int i = 0; i < 30; i++) {
            idle();
            if (settle()) {
                continue;
            }
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            Activity caller = front();
            ShadowActivity.IntentForResult request = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // The system's permission dialog: the user's next step answers it (allow, deny).
                System.out.println("host: the screen asks for permissions "
                        + Arrays.toString(next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
                continue;
            }
            Class<? extends Activity> cls = resolve(next);
            if (cls == null) {
                // Another app's screen (a share, a browser): the host has none; what it is handed is printed.
                System.out.println("host: no activity for " + next + (next.getData() == null ? "" : " " + next.getDataString())
                        + (next.getExtras() == null ? "" : " " + next.getExtras()));
                continue;
            }
            ActivityController<? extends Activity> running = takesNewIntent(cls, next);
            if (running != null) {
                running.newIntent(next);
                continue;
            }
            // The activity in front is paused before the new one starts, and stopped when the new one
            // covers it (a translucent or dialog-themed one leaves it paused), as Android does.
            for (ActivityController<? extends Activity> c : started) {
                if (!c.get().isDestroyed() && paused.add(c.get())) {
                    c.pause();
                }
            }
            // A copy: building sets its component, and the caller's record of the intent stays as asked.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, new Intent(next)).setup();
            for (ActivityController<? extends Activity> c : started) {
                if (!translucent(controller.get()) && !c.get().isDestroyed() && stopped.add(c.get())) {
                    c.stop();
                }
            }
            started.add(controller);
            if (request != null && request.requestCode >= 0) {
                forResult.put(controller.get(), new Object[] {caller, next});
            }
        }
        for (ActivityController<? extends Activity> c : started) {
            // A screen that closed, with the result it hands back to its caller.
            if (c.get().isFinishing() && closed.add(c.get())) {
                Intent data = shadowOf(c.get()).getResultIntent();
                System.out.println("host: " + c.get().getClass().getSimpleName() + " closed, result "
                        + shadowOf(c.get()).getResultCode() + (data == null || data.getExtras() == null ? "" : " " + data.getExtras()));
            }
        }
        return front();
    }

    /**
     * As Android ends the activities that finished: each is paused; unless another activity is
     * starting, the one in front comes back (restarted if it was stopped, as are those under it
     * while it is translucent), gets the results handed back and is resumed; then the finished ones
     * are stopped and destroyed. Tells whether anything changed.
     */
    private boolean settle() {
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        for (ActivityController<? extends Activity> c : started) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                finished.add(c);
                if (paused.add(c.get())) {
                    c.pause();
                }
            }
        }
        ActivityController<? extends Activity> top = null;
        boolean changed = !finished.isEmpty();
        for (int i = started.size() - 1; i >= 0 && shadowOf(app()).peekNextStartedActivity() == null; i--) {
            Activity a = started.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                continue;
            }
            top = top == null ? started.get(i) : top;
            if (stopped.remove(a)) {
                started.get(i).restart();
                changed = true;
            }
            if (!translucent(a)) {
                break;
            }
        }
        changed |= deliverResults();
        if (top != null && paused.remove(top.get())) {
            top.resume();
            changed = true;
        }
        for (ActivityController<? extends Activity> c : finished) {
            c.close();
        }
        return changed;
    }

    /** Whether the activity lets the one under it show (a translucent or floating window). */
    private static boolean translucent(Activity activity) {
        android.content.res.TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }

    private boolean deliverResults() {
        boolean delivered = false;
        for (Iterator<Map.Entry<Activity, Object[]>> it = forResult.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Activity, Object[]> e = it.next();
            if (e.getKey().isFinishing()) {
                it.remove();
                shadowOf((Activity) e.getValue()[0]).receiveResult((Intent) e.getValue()[1],
                        shadowOf(e.getKey()).getResultCode(), shadowOf(e.getKey()).getResultIntent());
                delivered = true;
            }
        }
        return delivered;
    }

    /**
     * The running activity that gets the intent in onNewIntent instead of a new one, as Android
     * hands it by the manifest's launch mode and the intent's flags: a single-top activity (by
     * launch mode or FLAG_ACTIVITY_SINGLE_TOP) in front, or under the activities that a clear-top
     * start (or a single-task activity) ends.
     */
    private ActivityController<? extends Activity> takesNewIntent(Class<? extends Activity> cls, Intent intent) {
        int mode;
        try {
            mode = app().getPackageManager().getActivityInfo(new android.content.ComponentName(app(), cls), 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
        boolean singleTop = mode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        List<ActivityController<? extends Activity>> above = new ArrayList<>();
        for (int i = started.size() - 1; i >= 0 && singleTop; i--) {
            Activity a = started.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                continue;
            }
            if (a.getClass() == cls) {
                for (ActivityController<? extends Activity> c : above) {
                    c.get().finish();
                }
                return started.get(i);
            }
            if (!clearTop) {
                return null;
            }
            above.add(started.get(i));
        }
        return null;
    }

    /**
     * The main screen comes back on the page shown last in the process and reuses its cached tab
     * pages until it is destroyed (which a test's activity never is), and a test's sign-in stays
     * saved: the next test starts afresh, on home and signed out.
     */
    public static void backToHome() {
        MainTabActivity.Companion.setCurrentPageId("index");
        FragmentFactory.getCache().clear();
        ShopSession.saveSession(app(), null);
    }

    /**
     * The user closes what the main screen shows over itself at its start (the new-user offer, a
     * campaign), each with back, as the README's commands do ("./start "" back ..."); a returning
     * user has none.
     */
    public Activity closePopUps() {
        Activity front = follow();
        for (int i = 0; i < 3 && front != null && dialogOf(front) != null; i++) {
            front = step("back");
        }
        return front;
    }

    /** The activity in front: the newest one started that has not finished. */
    public Activity front() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return started.isEmpty() ? null : started.get(started.size() - 1).get();
    }

    /**
     * Taps the view with the given id name in the dialog in front, as the user does, then follows
     * the activities that the code starts.
     */
    public Activity tapInDialog(String idName) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        View view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        if (view != null) {
            view.performClick();
        }
        return follow();
    }

    /**
     * One step of the user, then follows the code: "tap:<id>" or "text:<text>" taps the view on the
     * screen with that id or text, or else the link over those words in a text ("<words>@<n>" the
     * n-th) (in the dialog in front first; "<parent id>/<id>" is the view of that id inside another,
     * "<id>@<n>" the n-th of that id; a view without an id is named by its class, "tap:ImageView"; a disabled one does nothing; taps come at a user's pace), "press:<id or text>" long-presses
     * the view found so, "type:<id>=<text>"
     * types into a field (one without an id named by its hint),
     * "scroll:<id>=<n>" scrolls a list to its n-th row, "back" presses Back, "allow" or "deny"
     * answers the permission request of the screen, "launch" closes the app's screens and taps its
     * icon again (a later start of the app while its process lives), "notification" taps the newest notification and "link:<url>" taps a link
     * to the url that the web page in front holds, "post:<url>?<fields>" sends a form of that page (its action, with fields it names), "prompt:<message>" is a prompt() of
     * that page's script; "open:<screen>" opens a screen named as ./start names one
     * while the app runs; "blow" blows into the microphone for a second; "photos:<sides>" is the
     * user's other phone photographing this one's sides (front,back) on the page of the link that
     * the share sheet's Quick Share sent it. A view that a finger can't reach (under the dialog in
     * front, or covered by a view drawn over it) is left, which is printed.
     */
    public Activity step(String step) {
        if (step.equals("launch")) {
            for (ActivityController<? extends Activity> c : started) {
                if (!c.get().isFinishing()) {
                    c.get().finish();
                }
            }
            return launch();
        }
        if (step.startsWith("open:")) {
            // A screen named as ./start names one, opened while the app runs (one that nothing
            // in the app opens).
            try {
                return open(step.substring("open:".length()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        if (step.equals("blow")) {
            // The user blows into the microphone for a second; the screen's clock keeps the
            // sound's pace meanwhile, as the app hears it on its own thread.
            long end = PhoneMicrophone.blow(1000);
            while (System.currentTimeMillis() < end + 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return follow();
        }
        if (step.startsWith("photos:")) {
            // The user's other phone, which the share sheet's Quick Share sent a link to,
            // photographs this phone's sides named (front, back) and sends them on the link's page.
            try {
                OtherPhone.photograph(front(), step.length() == "photos:".length() ? List.of()
                        : Arrays.asList(step.substring("photos:".length()).split(",")));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return follow();
        }
        if (step.equals("notification")) {
            List<android.app.Notification> posted = shadowOf((android.app.NotificationManager)
                    app().getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
            try {
                posted.get(posted.size() - 1).contentIntent.send();
            } catch (android.app.PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
            return follow();
        }
        Activity front = front();
        String arg = step.substring(step.indexOf(':') + 1);
        if (step.equals("allow") || step.equals("deny")) {
            // The system's permission dialog over the screen: the user allows or denies what the
            // screen asked for, and the screen gets the answer as Android gives it.
            ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
            if (request == null || !answered.add(request)) {
                System.out.println("host: no permission request to " + step);
                return front;
            }
            int[] results = new int[request.requestedPermissions.length];
            if (step.equals("allow")) {
                shadowOf(app()).grantPermissions(request.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return follow();
        }
        if (step.startsWith("link:") || step.startsWith("post:") || step.startsWith("prompt:")) {
            // The web page on the screen: not one on a pager's page off the screen.
            android.webkit.WebView web = (android.webkit.WebView) find(front.getWindow().getDecorView(),
                    v -> v instanceof android.webkit.WebView && onScreen(v));
            if (web == null) {
                System.out.println("host: no web page in front for " + step);
                return front;
            }
            // A link or form that the page holds (its address resolved against the page's), none other.
            Object page = org.robolectric.shadow.api.Shadow.extract(web);
            String url = null;
            if (page instanceof ShadowLoadingWebView && step.startsWith("link:")) {
                url = ((ShadowLoadingWebView) page).link(arg);
            } else if (page instanceof ShadowLoadingWebView && step.startsWith("post:") && arg.contains("?")) {
                url = ((ShadowLoadingWebView) page).form(arg.substring(0, arg.indexOf('?')), arg.substring(arg.indexOf('?') + 1));
            }
            if (url == null && !step.startsWith("prompt:")) {
                System.out.println("host: the web page in front holds no " + (step.startsWith("link:") ? "link to " : "form sent to ") + arg + ": the step does nothing");
                return front;
            }
            if (step.startsWith("link:")) {
                // As Android's web view does for a tapped link: its client may take the url, else it loads.
                if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
                    web.loadUrl(url);
                }
            } else if (step.startsWith("post:")) {
                // A form of the web page in front, filled in and sent: its action and fields as a url.
                web.postUrl(url, arg.substring(arg.indexOf('?') + 1).getBytes(StandardCharsets.UTF_8));
            } else {
                // A script of the web page in front calls prompt(): the web view hands it to its chrome client.
                shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), arg, "",
                        new android.webkit.JsPromptResult(result -> { }));
            }
            return follow();
        }
        if (step.equals("back")) {
            android.app.Dialog dialog = dialogOf(front);
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                front.onBackPressed();
            }
            return follow();
        }
        String key = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        String value = arg.substring(arg.indexOf('=') + 1);
        String text = step.startsWith("text:") ? arg : null;
        View view = find(front, text != null ? null : key, text);
        if (view == null && step.startsWith("press:")) {
            // A long press names its view by id, or by its text.
            text = arg;
            view = find(front, null, arg);
        }
        if (view == null && !step.startsWith("text:")) {
            // A view that the code builds without an id is named by its hint (a field), or else by
            // its class, as the printed screen shows it (tap:ImageView).
            android.app.Dialog dialog = dialogOf(front);
            view = find(dialog != null ? dialog.getWindow().getDecorView() : front.getWindow().getDecorView(),
                    v -> onScreen(v) && (step.startsWith("type:") ? v instanceof TextView && key.contentEquals(String.valueOf(((TextView) v).getHint()))
                            : v.getClass().getSimpleName().equals(key)));
        }
        if (step.startsWith("text:") && (view == null || view instanceof TextView && ((TextView) view).getText() instanceof android.text.Spanned)
                && tapLink(front, arg, step)) {
            return follow();
        }
        if (view == null) {
            System.out.println("host: no visible view for " + step);
            return front;
        }
        view = reachable(front, view, text == null ? key : null, text, step);
        if (view == null) {
            return front;
        }
        if (step.startsWith("type:")) {
            ((TextView) view).setText(value);
        } else if (step.startsWith("scroll:")) {
            ((androidx.recyclerview.widget.RecyclerView) view).scrollToPosition(Integer.parseInt(value));
        } else {
            // Taps come at a user's pace: none sooner than a second after the one before, so the
            // app's double-tap guards (ClickUtil.isFastClick: 800 ms) take each.
            try {
                Thread.sleep(Math.max(0, lastTap + 1000 - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            lastTap = System.currentTimeMillis();
            // "press:" is a long press: the view's, or its parent's that takes long presses.
            boolean press = step.startsWith("press:");
            while (!(press ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof View) {
                if (!press && view.getParent() instanceof android.widget.AdapterView) {
                    // A row of a list or grid: its tap is the list's item click.
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    return follow();
                }
                view = (View) view.getParent();
            }
            if (!view.isEnabled()) {
                // As on a phone, a disabled control takes the tap and does nothing.
                System.out.println("host: " + step + " is disabled: the tap does nothing");
                return follow();
            }
            if (press) {
                view.performLongClick();
            } else if (!touched(view)) {
                view.performClick();
            }
        }
        return follow();
    }

    /**
     * The view that a finger reaches for the step: this one, or else another shown with the same id
     * or words (as a user taps the one in sight); null when none can be reached, which is printed.
     * While a dialog shows, only its window takes touches (unless the app made it not touch-modal);
     * in a window, a touch goes to the views drawn over the others first, as Android hands a touch
     * down, so a view is covered where one drawn over it takes the touch at each of its points (the
     * view itself, a view within it, or its parent that takes its taps would have it).
     */
    private static View reachable(Activity front, View view, String idName, String text, String step) {
        List<View> candidates = new ArrayList<>(List.of(view));
        int id = idName == null || idName.contains("/") || idName.contains("@") ? 0
                : app().getResources().getIdentifier(idName, "id", app().getPackageName());
        if (id != 0 || text != null) {
            android.app.Dialog dialog = dialogOf(front);
            for (View root : dialog == null ? List.of(front.getWindow().getDecorView())
                    : List.of(dialog.getWindow().getDecorView(), front.getWindow().getDecorView())) {
                collect(root, v -> v != view && (text == null ? v.getId() == id : shows(v, text)), candidates);
            }
        }
        String over = null;
        for (View v : candidates) {
            String cover = coverOf(front, v);
            if (cover == null) {
                return v;
            }
            over = over == null ? cover : over;
        }
        System.out.println("host: " + step + " is covered by " + over + ": the step does nothing");
        return null;
    }

    /** What covers the view from a finger (see reachable), or null when a touch reaches it. */
    private static String coverOf(Activity front, View view) {
        // A drop-down shows over the screen and its dialog: nothing covers its views.
        if (popup() != null && view.getRootView() == popup().getContentView().getRootView()) {
            return null;
        }
        android.app.Dialog dialog = dialogOf(front);
        android.view.Window window = dialog != null && view.getRootView() == dialog.getWindow().getDecorView()
                ? dialog.getWindow() : front.getWindow();
        if (window == front.getWindow() && dialog != null && (dialog.getWindow().getAttributes().flags
                & (android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
            return "the dialog in front, " + dialog.getClass().getName();
        }
        android.graphics.Rect r = new android.graphics.Rect();
        view.getGlobalVisibleRect(r);
        String over = null;
        // Its middle first, then a grid over it: a user taps where it shows.
        for (int i = -1; i < 25 && (i < 0 || over != null); i++) {
            View touched = touched(window, i < 0 ? r.exactCenterX() : r.left + (i % 5 + 0.5f) * r.width() / 5,
                    i < 0 ? r.exactCenterY() : r.top + (i / 5 + 0.5f) * r.height() / 5);
            over = touched == null || within(touched, view) || within(view, touched) ? null
                    : over != null ? over : touched.getClass().getSimpleName() + name(touched) + " drawn over it";
        }
        return over;
    }

    /** The view that takes a touch down at this point of the window (as Android hands it), or null; the touch is then cancelled. */
    private static View touched(android.view.Window window, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        View target = window.superDispatchTouchEvent(down) ? window.getDecorView() : null;
        Object next;
        while (target instanceof ViewGroup && (next = org.robolectric.util.ReflectionHelpers.getField(target, "mFirstTouchTarget")) != null) {
            target = org.robolectric.util.ReflectionHelpers.getField(next, "child");
        }
        android.view.MotionEvent cancel = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_CANCEL, x, y, 0);
        window.superDispatchTouchEvent(cancel);
        down.recycle();
        cancel.recycle();
        return target;
    }

    /** Whether v is the view or lies within it. */
    private static boolean within(View v, View view) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == view) {
                return true;
            }
        }
        return false;
    }

    /** " #<id name>" of a view that has one, as the printed screen names it. */
    private static String name(View v) {
        try {
            return v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return " #0x" + Integer.toHexString(v.getId());
        }
    }

    /**
     * Taps the link over these words in a shown text of the dialog in front or the screen
     * ("<words>@<n>": the n-th such link), as LinkMovementMethod hands a tap on them to the link.
     */
    private static boolean tapLink(Activity front, String words, String step) {
        int n = words.matches(".*@\\d+") ? Integer.parseInt(words.substring(words.lastIndexOf('@') + 1)) : 1;
        String linked = words.replaceFirst("@\\d+$", "");
        android.app.Dialog dialog = dialogOf(front);
        for (View root : dialog == null ? List.of(front.getWindow().getDecorView())
                : List.of(dialog.getWindow().getDecorView(), front.getWindow().getDecorView())) {
            List<android.text.style.ClickableSpan> links = new ArrayList<>();
            View text = find(root, v -> {
                if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof android.text.Spanned) || !onScreen(v)) {
                    return false;
                }
                android.text.Spanned s = (android.text.Spanned) ((TextView) v).getText();
                links.clear();
                for (android.text.style.ClickableSpan link : s.getSpans(0, s.length(), android.text.style.ClickableSpan.class)) {
                    // The link's words, all within those named (a link may leave out a word's end).
                    if (s.getSpanEnd(link) > s.getSpanStart(link) && linked.contains(s.subSequence(s.getSpanStart(link), s.getSpanEnd(link)))) {
                        links.add(link);
                    }
                }
                links.sort(java.util.Comparator.comparingInt(s::getSpanStart));
                return links.size() >= n;
            });
            if (text != null) {
                if (reachable(front, text, null, null, step) != null) {
                    links.get(n - 1).onClick(text);
                }
                return true;
            }
        }
        return false;
    }

    private static View find(Activity front, String idName, String text) {
        List<View> roots = new ArrayList<>();
        if (popup() != null) {
            roots.add(popup().getContentView().getRootView());
        }
        android.app.Dialog dialog = dialogOf(front);
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(front.getWindow().getDecorView());
        // "<parent id>/<id>": the view of that id inside the view of the first (fields that
        // repeat one layout, each with its own id).
        if (idName != null && idName.contains("/")) {
            View parent = find(front, idName.substring(0, idName.indexOf('/')), null);
            int id = app().getResources().getIdentifier(idName.substring(idName.indexOf('/') + 1), "id", app().getPackageName());
            return parent == null ? null : find(parent, id, null);
        }
        // "<id>@<n>": the n-th shown view of that id (cells of a list or grid, from 1).
        if (idName != null && idName.contains("@")) {
            int id = app().getResources().getIdentifier(idName.substring(0, idName.indexOf('@')), "id", app().getPackageName());
            List<View> all = new ArrayList<>();
            for (View root : roots) {
                collect(root, v -> v.getId() == id, all);
            }
            int n = Integer.parseInt(idName.substring(idName.indexOf('@') + 1));
            return all.size() < n ? null : all.get(n - 1);
        }
        // "<text>@<n>": the n-th shown view with that text (the same words twice on the screen).
        if (text != null && text.matches(".*@\\d+")) {
            String words = text.substring(0, text.lastIndexOf('@'));
            List<View> all = new ArrayList<>();
            for (View root : roots) {
                collect(root, v -> shows(v, words), all);
            }
            int n = Integer.parseInt(text.substring(text.lastIndexOf('@') + 1));
            return all.size() < n ? null : all.get(n - 1);
        }
        int id = idName == null ? 0 : app().getResources().getIdentifier(idName, "id", app().getPackageName());
        for (View root : roots) {
            View v = find(root, id, text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static void collect(View v, java.util.function.Predicate<View> match, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (match.test(v) && onScreen(v)) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), match, out);
        }
    }

    private static View find(View v, int id, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((text == null ? v.getId() == id : shows(v, text)) && onScreen(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view is a text that reads these words. */
    private static boolean shows(View v, String text) {
        return v instanceof TextView && text.contentEquals(String.valueOf(((TextView) v).getText()));
    }

    /**
     * A view as the user sees it: shown, and within its parents' visible area and the window's (not
     * scrolled away, nor on a pager's page that is off the screen).
     */
    private static boolean onScreen(View v) {
        if (v instanceof android.webkit.WebView && v.getParent() instanceof View) {
            // Robolectric's web view keeps no frame (0 x 0): it shows where its parent does.
            return v.isShown() && ((View) v.getParent()).getGlobalVisibleRect(new android.graphics.Rect());
        }
        return v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** The first view under v (itself included), in the order of the tree, that matches; null when none does. */
    public static View find(View v, java.util.function.Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A user who agreed to the privacy policy at an earlier start: recorded as the agreement
     * screen's Agree records it.
     */
    public static void agreed() {
        PrefUtils.putBoolean(app(), "pref_key_private_dialog", false);
        LocaleUtils.INSTANCE.recordPrivacyAgreement("PrivacyAgreeActivity");
        ShopApp.initResourceAfterPrivacyAgree(true);
    }

    /** The texts of the shown text views under v, top to bottom. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Runs the main looper until the condition holds (the server has answered), for at most 15 s. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    public static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 10; i++) {
            looper.idleFor(Duration.ofMillis(500));
            // Work on other threads (the server's answers, pictures loading) gets some real time too.
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        looper.idle();
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> resolve(Intent intent) {
        String name = null;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
            try {
                // An activity-alias of the manifest starts its target activity.
                String target = app().getPackageManager().getActivityInfo(intent.getComponent(), 0).targetActivity;
                if (target != null) {
                    name = target;
                }
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                // not in the manifest: the class itself
            }
        } else {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null) {
                name = info.activityInfo.targetActivity != null ? info.activityInfo.targetActivity : info.activityInfo.name;
            }
        }
        if (name == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The newest dialog that shows over this activity (not over one behind it), or over the screen
     * behind when this activity has hidden its window: when the newest closes, one that it covered is
     * in front again.
     */
    private static android.app.Dialog dialogOf(Activity activity) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog dialog = shown.get(i);
            if (dialog.isShowing() && dialog.getWindow() != null
                    && (ownerOf(dialog) == activity || hidden(activity))) {
                return dialog;
            }
        }
        return null;
    }

    /** The activity that a dialog was made on (its window shows over that activity's). */
    private static android.content.Context ownerOf(android.app.Dialog dialog) {
        android.content.Context c = dialog.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    /** Whether the activity hid its window (setVisible(false), as Android keeps it: mVisibleFromClient). */
    private static boolean hidden(Activity activity) {
        return !(Boolean) org.robolectric.util.ReflectionHelpers.getField(activity, "mVisibleFromClient");
    }

    /** The visible views of the activity: one line each, with its id name and its text. */
    public static List<String> describe(Activity activity) {
        List<String> out = new ArrayList<>();
        describe(activity.getWindow().getDecorView(), 0, out);
        android.app.Dialog dialog = dialogOf(activity);
        if (dialog != null) {
            out.add("=== dialog in front: " + dialog.getClass().getName());
            describe(dialog.getWindow().getDecorView(), 0, out);
        }
        if (popup() != null) {
            out.add("=== drop-down in front: " + popup().getClass().getName());
            describe(popup().getContentView().getRootView(), 0, out);
        }
        return out;
    }

    /** The drop-down (a pop-up window) that shows over the screen, or null. */
    private static android.widget.PopupWindow popup() {
        android.widget.PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    private static void describe(View v, int depth, List<String> out) {
        if (!onScreen(v)) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(v.getClass().getSimpleName()).append(name(v));
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text).append('"');
            }
        }
        if (v instanceof android.webkit.WebView) {
            // The page that the web view shows (a web view draws nothing under Robolectric).
            line.append(" page: ").append(((android.webkit.WebView) v).getUrl());
        }
        out.add(line.toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, String path) throws IOException {
        // An activity that hid its window leaves the screen behind it, and the dialog over that, in sight.
        android.app.Dialog over = dialogOf(activity);
        View root = over != null && hidden(activity) && ownerOf(over) instanceof Activity
                ? ((Activity) ownerOf(over)).getWindow().getDecorView() : activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A phone goes on drawing frames while the user looks: what begins at a first frame (a
        // picture's fade-in) has run half a second later, when the frame that is saved is drawn.
        android.app.Dialog dialog = dialogOf(activity);
        root.draw(canvas);
        if (dialog != null) {
            dialog.getWindow().getDecorView().draw(canvas);
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        bitmap.eraseColor(0);
        root.draw(canvas);
        // A dialog in front is drawn over the screen, centred, as its window is.
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((w - top.getWidth()) / 2f, (h - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // A drop-down is drawn where its window shows, under what it drops from.
        if (popup() != null) {
            View top = popup().getContentView().getRootView();
            int[] at = new int[2];
            top.getLocationOnScreen(at);
            canvas.setMatrix(null);
            canvas.translate(at[0], at[1]);
            top.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A tap on a view that takes its taps as touches (its own touch listener, as the sales' plan
     * tick): the finger's down and up at its middle, as a phone delivers them. Whether it was one.
     */
    private static boolean touched(View view) {
        Object listeners = org.robolectric.util.ReflectionHelpers.getField(view, "mListenerInfo");
        if (listeners == null || org.robolectric.util.ReflectionHelpers.getField(listeners, "mOnTouchListener") == null) {
            return false;
        }
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        return true;
    }
}
