/*
 * Holds a preference key name built once from the connection locale.
 */
package app.shop.request;

import com.mi.global.shopcomponents.util.ConnectionHelper;

public abstract class UserNumKeys {
    public static final String USER_NUM_KEY = "xm_user_" + ConnectionHelper.getLocale() + "_num";
}
