package app.resources;

import com.mi.global.shop.R;

/** The animation resources that this package's callers name. */
public final class AttrRes {
    public static final int fadeIn = R.anim.fade_in;
    public static final int fadeOut = R.anim.fade_out;

    private AttrRes() {
    }
}
