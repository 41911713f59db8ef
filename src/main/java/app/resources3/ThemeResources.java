package app.resources3;

import com.mi.global.shop.R;

/**
 * Array resources read by id at run time.
 */
public abstract class ThemeResources {

    /** Country codes of the single-language shops, matched as path segments in shop URLs. */
    public static int resourceId = R.array.shop_country_codes;
}
