/*
 * Gives this package's callers view ids from the shop module's R, each under its own resource
 * name. Each field holds the same int as the R field it names, so findViewById with either one
 * finds the same view. Renaming or removing one of these ids in a layout stops this class
 * compiling until its line is changed to match.
 */
package app.product;

import com.mi.global.shop.R;

/** The view ids that this package's callers name. */
public final class ViewIds {
    /**
     * The fields are kept in alphabetical order of their names, which makes a given id easy to
     * find and shows where a new one belongs.
     */
    public static final int clGiftsContainer = R.id.clGiftsContainer;
    public static final int clTabContentLayoutParent = R.id.clTabContentLayoutParent;
    public static final int clTabCountdown = R.id.clTabCountdown;
    public static final int clTabItemLayoutParent = R.id.clTabItemLayoutParent;
    public static final int countdownView = R.id.countdownView;
    public static final int htvEfficiencyTags = R.id.htvEfficiencyTags;
    public static final int ivEfficiencyButtonDetail = R.id.ivEfficiencyButtonDetail;
    public static final int ivEfficiencyGiftSimple = R.id.ivEfficiencyGiftSimple;
    public static final int ivEfficiencyImageSimple = R.id.ivEfficiencyImageSimple;
    public static final int ivItemElementLayoutTitle = R.id.ivItemElementLayoutTitle;
    public static final int llEfficiencyDurabilityLayoutSimple = R.id.llEfficiencyDurabilityLayoutSimple;
    public static final int rvItemElementLayoutPromotions = R.id.rvItemElementLayoutPromotions;
    public static final int tabLayoutLocal = R.id.tabLayoutLocal;
    public static final int textOfLov = R.id.textOfLov;
    public static final int textStartTip = R.id.textStartTip;
    public static final int tvEfficiencyDescSimple = R.id.tvEfficiencyDescSimple;
    public static final int tvEfficiencyLoan = R.id.tvEfficiencyLoan;
    public static final int tvEfficiencyOldPriceSimple = R.id.tvEfficiencyOldPriceSimple;
    public static final int tvEfficiencyPriceSimple = R.id.tvEfficiencyPriceSimple;
    public static final int tvEfficiencyTitleSimple = R.id.tvEfficiencyTitleSimple;
    public static final int viewDailyPickRoot = R.id.viewDailyPickRoot;
    public static final int viewDailyPickRootSimple = R.id.viewDailyPickRootSimple;
    public static final int viewPromoLabel = R.id.viewPromoLabel;

    /**
     * The private constructor keeps the class from being instantiated, since it only carries
     * static ids.
     */
    private ViewIds() {
    }
}
