package app.module2;

import com.mi.global.home.LayoutIds;

/**
 * Layout ids of the bindings in app.databinding; the same layouts as com.mi.global.home.LayoutIds.
 * The top bar is the splash screen's layout (DataBinderMapperImpl binds activity_splash to
 * TopBarBindingImpl).
 */
public final class BindingLayoutIds {

    public static final int activityMainTab = LayoutIds.activityMainTabLayout;

    public static final int activitySplash = LayoutIds.activitySplashLayout;

    public static final int topBarLayout = LayoutIds.activitySplashLayout;

    private BindingLayoutIds() {
    }
}
