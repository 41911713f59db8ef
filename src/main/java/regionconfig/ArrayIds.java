package regionconfig;

import com.mi.global.shop.R;

/**
 * The region list that app.locale.RegionManager offers: entries "region,language,name,name in
 * Chinese[,default language]".
 */
public final class ArrayIds {

    public static final int regions = R.array.regions;

    private ArrayIds() {
    }
}
