/*
 * Republishes layout ids of the shop module's R for this package's callers. Some use camel-case
 * names and some keep their resource names. The energy label and durability layout is present in
 * both its plain and its v2 form.
 */
package app.resources;

import com.mi.global.shop.R;

/** The layout resources that this package's callers name. */
public final class LayoutRes {
    public static final int energyLabelAndDurabilityLayout = R.layout.energy_label_and_durability_layout;
    public static final int energyLabelAndDurabilityLayoutV2 = R.layout.energy_label_and_durability_layout_v2;
    public static final int energyItem = R.layout.energy_item;
    public static final int energy_label_view = R.layout.energy_label_view;
    public static final int layoutMarketingTags = R.layout.layout_marketing_tags;
    public static final int defaultDialogLayout = R.layout.custom_dialog_default;
    public static final int messageLayout = R.layout.custom_dialog_message;
    public static final int loadingDialogLayout = R.layout.loading_dialog;
    public static final int layout_energy_label_v2 = R.layout.layout_energy_label_v2;

    public static final int emptyLoadingView = R.layout.empty_loading_view;
    /**
     * The private constructor keeps the class from being instantiated, since it only carries ids.
     */
    private LayoutRes() {
    }
}
