package zenvotra.sdk.coresdk;

import com.mi.global.shop.R;

/**
 * Layouts of the diagnostic SDK that its bindings and adapters inflate.
 */
public final class LayoutIds {
    /** The camera preview. */
    public static final int g = R.layout.zv_core_camera_preview;
    /** One cell of the touch-test grid. */
    public static final int m = R.layout.zv_core_item_grid;

    private LayoutIds() {
    }
}
