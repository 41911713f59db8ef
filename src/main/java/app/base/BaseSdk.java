/*
 * Builds and holds the SDK's helper objects for one host context. The constructor creates each
 * helper and hands this instance to the session tracker. It then wires the event router and a
 * class-wide SharedStore into the dispatcher and starts it, and optionally adds a cache manager
 * and records the touch slop. Getters expose the helpers so they can reach one another through
 * this object. handleEvent passes events straight to the tracker hub.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewConfiguration;

import app.view.AppStateTracker;
import app.view.ViewTracker;
import app.store.SharedStore;
import app.event.EventDispatcher;
import app.event.EventRouter;
import app.monitor.CacheManager;
import app.monitor.NetworkMonitor;
import app.tracker.BannerManager;
import app.tracker.PageTracker;
import app.tracker.SharedInit;
import app.tracker.StateStore;
import app.tracker.TrackerHub;

public class BaseSdk {

    /**
     * Created once in the static block and shared by every instance, so all dispatchers and
     * routers see the same store.
     */
    protected static SharedStore sharedHelper;

    protected EventDispatcher dispatcher;
    protected SessionTracker sessionTracker;
    protected BannerManager bannerManager;
    protected PageTracker pageTracker;
    protected EventRouter eventRouter;
    protected ViewTracker viewTracker;
    protected PropertyStore logger;
    protected NetworkMonitor networkMonitor;
    /**
     * Left null when the instance is built with isTracking true.
     */
    protected CacheManager cacheManager;
    protected TrackerHub trackerHub;
    protected StateStore stateStore;
    protected AppStateTracker appStateTracker;

    protected Context context;
    /**
     * Not assigned in this class; while it is null, getContext returns context instead.
     */
    protected Activity activity;

    /**
     * Each construction overwrites this with the slop for that instance's context.
     */
    public static int touchSlop;

    static {

        sharedHelper = new SharedStore();
    }

    public BaseSdk(Context applicationContext) {
        // Passes isTracking false, so this form always creates a cache manager.
        this(applicationContext, false);
    }

    public BaseSdk(Context context, boolean isTracking) {
        this.dispatcher = new EventDispatcher();
        this.sessionTracker = new SessionTracker();
        this.bannerManager = new BannerManager();
        this.pageTracker = new PageTracker();
        this.eventRouter = new EventRouter();
        this.viewTracker = new ViewTracker();
        this.logger = new PropertyStore();
        this.networkMonitor = new NetworkMonitor();
        this.stateStore = new StateStore();
        this.appStateTracker = new AppStateTracker();

        this.context = context;

        SharedInit.init(sharedHelper);
        // Runs before cacheManager and trackerHub are assigned, so both are still null while the
        // tracker attaches.
        this.sessionTracker.attach(this);

        this.eventRouter.attach(sharedHelper);

        // Router and store are set before start(), so the dispatcher has both when it begins.
        this.dispatcher.setEventRouter(this.eventRouter);
        this.dispatcher.setSharedStore(sharedHelper);
        this.dispatcher.start();

        if (!isTracking) {
            this.cacheManager = new CacheManager();
            this.cacheManager.init(this);
        }

        this.trackerHub = TrackerHub.create(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final Context getContext() {
        // Prefers the activity when one is set, else the context given to the constructor.
        return (this.activity == null ? this.context : this.activity);
    }

    public final BannerManager getBannerManager() {
        return this.bannerManager;
    }

    public NetworkMonitor getNetworkMonitor() {
        return this.networkMonitor;
    }

    public final CacheManager getCacheManager() {
        // Returns null for instances built with isTracking true.
        return cacheManager;
    }

    public final Context getAppContext() {
        return this.context;
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final ViewTracker getViewTracker() {
        return this.viewTracker;
    }

    public final EventDispatcher getDispatcher() {
        return this.dispatcher;
    }

    public final TrackerHub getTrackerHub() {
        return this.trackerHub;
    }

    public final EventRouter getEventRouter() {
        return this.eventRouter;
    }

    public final SharedStore getSharedHelper() {
        return sharedHelper;
    }

    public final SessionTracker getSessionTracker() {
        return this.sessionTracker;
    }

    public final void handleEvent(final TrackerHub.Event event) {
        this.trackerHub.dispatch(event);
    }

}
