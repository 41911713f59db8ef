package uires;

import com.mi.global.shop.R;

/** The string resources that the passport sign-in providers name. */
public final class StringIds {
    /** The app's WeChat app id (a setting; empty here, as the project's id is not in the tree). */
    public static final int wechatAppId = R.string.wechat_app_id;

    private StringIds() {
    }
}
