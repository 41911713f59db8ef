/*
 * Gives callers view ids from the shop module's R. The dialog, loading and empty-loading ids use
 * shorter names of their own, and the energy label ids keep their resource names. Each field holds
 * the same int as the R field it names, so findViewById with either one finds the same view. The
 * energy fields are not final, so unlike the others they can be reassigned after the class is
 * initialised.
 */
package app.resources;

import com.mi.global.shop.R;

/**
 * View ids of CustomDialog's and LoadingDialog's layouts.
 */
public final class IdRes {

    public static final int titleText = R.id.custom_dialog_title;

    public static final int contentStub = R.id.custom_dialog_content_stub;

    public static final int customContent = R.id.custom_dialog_custom_content;

    public static final int buttonArea = R.id.custom_dialog_button_area;

    public static final int singleButton = R.id.custom_dialog_single_button;

    public static final int twoButtonContainer = R.id.custom_dialog_two_buttons;

    public static final int firstButton = R.id.custom_dialog_first_button;

    public static final int secondButton = R.id.custom_dialog_second_button;

    public static final int loadingImage = R.id.loading_dialog_image;

    /** EmptyLoadingView's views; its loading image shares LoadingDialog's id. */
    public static final int loadingContainer = R.id.loading_container;

    public static final int emptyText = R.id.empty_loading_text;

    public static final int errorImage = R.id.empty_loading_error_image;

    public static final int reloadButton = R.id.empty_loading_reload_button;

    private IdRes() {
    }

    // View ids of the energy label views (com.xiaomi.adapter.layout) and EnergyDialog.
    public static int energyLayout = R.id.energyLayout;
    public static int energyLabelView = R.id.energyLabelView;
    public static int energyLabelViewV2 = R.id.energyLabelViewV2;
    public static int energy_icon = R.id.energy_icon;
    public static int energy_menu = R.id.energy_menu;
    public static int iv_energy = R.id.iv_energy;
    public static int iv_energy_more = R.id.iv_energy_more;
    /**
     * title holds the general R.id.title, so a lookup with it finds whichever view in the searched
     * layout carries that id.
     */
    public static int title = R.id.title;
    public static int tv_product_energy = R.id.tv_product_energy;
}
