/*
 * Binds a product row rooted at an ExposureLinearLayout with forty required children: two
 * barriers, three section layouts, six images, three linear layouts and twenty-six text views.
 * bind resolves them in a fixed order inside a labelled block, stops at the first null and reports
 * the id then held as a NullPointerException carrying its resource name. On success it casts the
 * root and passes all forty views to the private constructor, which only stores them. Field names
 * follow lookup order rather than the ids, so the id behind each field is visible only in bind.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureLinearLayout;

public final class ExposureLinearItemBinding implements ViewBinding {
    private final ExposureLinearLayout rootView;

    /**
     * Barrier is a ConstraintLayout helper that is still a View, so it is found by id like the
     * other children.
     */
    public final Barrier barrierStart;

    public final Barrier barrierEnd;

    /**
     * The three section layouts map in order to layoutItemTop, layoutItemMiddle and
     * layoutItemBottom.
     */
    public final ConstraintLayout layoutTop;

    public final ConstraintLayout layoutMiddle;

    public final ConstraintLayout layoutBottom;

    /**
     * The six images pair with top, middle and bottom ids, left before right: imageFirst is
     * imageTopLeft, imageFourth is imageMiddleRight, imageSixth is imageBottomRight.
     */
    public final ImageView imageFirst;

    public final ImageView imageSecond;

    public final ImageView imageThird;

    public final ImageView imageFourth;

    public final ImageView imageFifth;

    public final ImageView imageSixth;

    /**
     * llAddInstallation, llAddMiCare and llAddTradeIn are bound to the linearTopLeft,
     * linearTopRight and linearBottom ids respectively.
     */
    public final LinearLayout llAddInstallation;

    public final LinearLayout llAddMiCare;

    public final LinearLayout llAddTradeIn;

    /**
     * Text fields are numbered by position across the row: three top texts, four middle, six
     * bottom, six product titles, six subtitles and one content text, twenty-six in all.
     */
    public final CamphorTextView textFirst;

    public final CamphorTextView textSecond;

    public final CamphorTextView textThird;

    public final CamphorTextView textFourth;

    public final CamphorTextView textFifth;

    public final CamphorTextView textSixth;

    public final CamphorTextView textSeventh;

    public final CamphorTextView textEighth;

    public final CamphorTextView textNinth;

    /**
     * textTenth is the third bottom text, bound to textBottomThird.
     */
    public final CamphorTextView textTenth;

    public final CamphorTextView textEleventh;

    public final CamphorTextView textTwelfth;

    public final CamphorTextView textThirteenth;

    public final CamphorTextView textFourteenth;

    public final CamphorTextView textFifteenth;

    public final CamphorTextView textSixteenth;

    public final CamphorTextView textSeventeenth;

    public final CamphorTextView textEighteenth;

    public final CamphorTextView textNineteenth;

    public final CamphorTextView textTwentieth;

    /**
     * The second subtitle, bound to textProductSubtitleSecond.
     */
    public final CamphorTextView textTwentyFirst;

    public final CamphorTextView textTwentySecond;

    public final CamphorTextView textTwentyThird;

    public final CamphorTextView textTwentyFourth;

    public final CamphorTextView textTwentyFifth;

    /**
     * The one content text; its id is textProductContentSixth.
     */
    public final CamphorTextView textTwentySixth;

    /**
     * Private so that only bind, after every lookup has succeeded, creates an instance; no
     * argument is checked again here.
     */
    private ExposureLinearItemBinding(ExposureLinearLayout rootView, Barrier barrierStart,
            Barrier barrierEnd, ConstraintLayout layoutTop, ConstraintLayout layoutMiddle,
            ConstraintLayout layoutBottom, ImageView imageFirst, ImageView imageSecond,
            ImageView imageThird, ImageView imageFourth, ImageView imageFifth, ImageView imageSixth,
            LinearLayout llAddInstallation, LinearLayout llAddMiCare, LinearLayout llAddTradeIn,
            CamphorTextView textFirst, CamphorTextView textSecond, CamphorTextView textThird,
            CamphorTextView textFourth, CamphorTextView textFifth, CamphorTextView textSixth,
            CamphorTextView textSeventh, CamphorTextView textEighth, CamphorTextView textNinth,
            CamphorTextView textTenth, CamphorTextView textEleventh, CamphorTextView textTwelfth,
            CamphorTextView textThirteenth, CamphorTextView textFourteenth,
            CamphorTextView textFifteenth, CamphorTextView textSixteenth,
            CamphorTextView textSeventeenth, CamphorTextView textEighteenth,
            CamphorTextView textNineteenth, CamphorTextView textTwentieth,
            CamphorTextView textTwentyFirst, CamphorTextView textTwentySecond,
            CamphorTextView textTwentyThird, CamphorTextView textTwentyFourth,
            CamphorTextView textTwentyFifth, CamphorTextView textTwentySixth) {
        this.rootView = rootView;
        this.barrierStart = barrierStart;
        this.barrierEnd = barrierEnd;
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutBottom = layoutBottom;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.imageSixth = imageSixth;
        this.llAddInstallation = llAddInstallation;
        this.llAddMiCare = llAddMiCare;
        this.llAddTradeIn = llAddTradeIn;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
        this.textEighth = textEighth;
        this.textNinth = textNinth;
        this.textTenth = textTenth;
        this.textEleventh = textEleventh;
        this.textTwelfth = textTwelfth;
        this.textThirteenth = textThirteenth;
        this.textFourteenth = textFourteenth;
        this.textFifteenth = textFifteenth;
        this.textSixteenth = textSixteenth;
        this.textSeventeenth = textSeventeenth;
        this.textEighteenth = textEighteenth;
        this.textNineteenth = textNineteenth;
        this.textTwentieth = textTwentieth;
        this.textTwentyFirst = textTwentyFirst;
        this.textTwentySecond = textTwentySecond;
        this.textTwentyThird = textTwentyThird;
        this.textTwentyFourth = textTwentyFourth;
        this.textTwentyFifth = textTwentyFifth;
        this.textTwentySixth = textTwentySixth;
    }

    /**
     * Returns the root typed as ExposureLinearLayout, matching the cast in bind.
     */
    @Override
    public ExposureLinearLayout getRoot( ) {
        return rootView;
    }

    /**
     * Expects the inflated row itself; each ViewBindings.findChildViewById call searches the views
     * beneath rootView, and a null result for any of the forty ids aborts binding.
     */
    public static ExposureLinearItemBinding bind(View rootView) {
        // Each lookup records its id so that a missing view can be reported below.
        int id;
        // The label lets any failed lookup jump past the constructor call to the error report,
        // with id still holding the id that failed.
        missingId: {
            // Barriers are checked first, so a layout missing both a barrier and a text view
            // reports the barrier id.
            id = ShopComponentIds.viewItemBarrierOne;
            Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
            if (barrierStart == null) {
                break missingId;
            }

            id = ShopComponentIds.viewItemBarrierTwo;
            Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
            if (barrierEnd == null) {
                break missingId;
            }

            // If layoutItemMiddle is absent, both barriers and layoutItemTop are found, then id
            // stays at layoutItemMiddle and none of the images is looked up.
            id = ShopComponentIds.layoutItemTop;
            ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = ShopComponentIds.layoutItemMiddle;
            ConstraintLayout layoutMiddle = ViewBindings.findChildViewById(rootView, id);
            if (layoutMiddle == null) {
                break missingId;
            }

            id = ShopComponentIds.layoutItemBottom;
            ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = ShopComponentIds.imageTopLeft;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = ShopComponentIds.imageTopRight;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = ShopComponentIds.imageMiddleLeft;
            ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
            if (imageThird == null) {
                break missingId;
            }

            id = ShopComponentIds.imageMiddleRight;
            ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
            if (imageFourth == null) {
                break missingId;
            }

            id = ShopComponentIds.imageBottomLeft;
            ImageView imageFifth = ViewBindings.findChildViewById(rootView, id);
            if (imageFifth == null) {
                break missingId;
            }

            id = ShopComponentIds.imageBottomRight;
            ImageView imageSixth = ViewBindings.findChildViewById(rootView, id);
            if (imageSixth == null) {
                break missingId;
            }

            // The linear layouts are checked only after all six images, so a row that lacks
            // linearBottom but has every image fails at this group and reports linearBottom.
            id = ShopComponentIds.linearTopLeft;
            LinearLayout llAddInstallation = ViewBindings.findChildViewById(rootView, id);
            if (llAddInstallation == null) {
                break missingId;
            }

            id = ShopComponentIds.linearTopRight;
            LinearLayout llAddMiCare = ViewBindings.findChildViewById(rootView, id);
            if (llAddMiCare == null) {
                break missingId;
            }

            id = ShopComponentIds.linearBottom;
            LinearLayout llAddTradeIn = ViewBindings.findChildViewById(rootView, id);
            if (llAddTradeIn == null) {
                break missingId;
            }

            // The top texts textTopFirst to textTopThird fill textFirst to textThird.
            id = ShopComponentIds.textTopFirst;
            CamphorTextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = ShopComponentIds.textTopSecond;
            CamphorTextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            id = ShopComponentIds.textTopThird;
            CamphorTextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            // The middle group has four ids, so textMiddleFirst to textMiddleFourth fill
            // textFourth to textSeventh.
            id = ShopComponentIds.textMiddleFirst;
            CamphorTextView textFourth = ViewBindings.findChildViewById(rootView, id);
            if (textFourth == null) {
                break missingId;
            }

            id = ShopComponentIds.textMiddleSecond;
            CamphorTextView textFifth = ViewBindings.findChildViewById(rootView, id);
            if (textFifth == null) {
                break missingId;
            }

            id = ShopComponentIds.textMiddleThird;
            CamphorTextView textSixth = ViewBindings.findChildViewById(rootView, id);
            if (textSixth == null) {
                break missingId;
            }

            // After three top and four middle texts, seven slots are used, so textBottomFirst
            // fills textEighth rather than a slot matching its own number.
            id = ShopComponentIds.textMiddleFourth;
            CamphorTextView textSeventh = ViewBindings.findChildViewById(rootView, id);
            if (textSeventh == null) {
                break missingId;
            }

            // The six bottom ids fill textEighth to textThirteenth; for example textBottomFourth
            // lands in textEleventh.
            id = ShopComponentIds.textBottomFirst;
            CamphorTextView textEighth = ViewBindings.findChildViewById(rootView, id);
            if (textEighth == null) {
                break missingId;
            }

            id = ShopComponentIds.textBottomSecond;
            CamphorTextView textNinth = ViewBindings.findChildViewById(rootView, id);
            if (textNinth == null) {
                break missingId;
            }

            id = ShopComponentIds.textBottomThird;
            CamphorTextView textTenth = ViewBindings.findChildViewById(rootView, id);
            if (textTenth == null) {
                break missingId;
            }

            id = ShopComponentIds.textBottomFourth;
            CamphorTextView textEleventh = ViewBindings.findChildViewById(rootView, id);
            if (textEleventh == null) {
                break missingId;
            }

            id = ShopComponentIds.textBottomFifth;
            CamphorTextView textTwelfth = ViewBindings.findChildViewById(rootView, id);
            if (textTwelfth == null) {
                break missingId;
            }

            id = ShopComponentIds.textBottomSixth;
            CamphorTextView textThirteenth = ViewBindings.findChildViewById(rootView, id);
            if (textThirteenth == null) {
                break missingId;
            }

            // Product titles First to Sixth fill textFourteenth to textNineteenth;
            // textProductTitleThird lands in textSixteenth.
            id = ShopComponentIds.textProductTitleFirst;
            CamphorTextView textFourteenth = ViewBindings.findChildViewById(rootView, id);
            if (textFourteenth == null) {
                break missingId;
            }

            id = ShopComponentIds.textProductTitleSecond;
            CamphorTextView textFifteenth = ViewBindings.findChildViewById(rootView, id);
            if (textFifteenth == null) {
                break missingId;
            }

            id = ShopComponentIds.textProductTitleThird;
            CamphorTextView textSixteenth = ViewBindings.findChildViewById(rootView, id);
            if (textSixteenth == null) {
                break missingId;
            }

            id = ShopComponentIds.textProductTitleFourth;
            CamphorTextView textSeventeenth = ViewBindings.findChildViewById(rootView, id);
            if (textSeventeenth == null) {
                break missingId;
            }

            id = ShopComponentIds.textProductTitleFifth;
            CamphorTextView textEighteenth = ViewBindings.findChildViewById(rootView, id);
            if (textEighteenth == null) {
                break missingId;
            }

            id = ShopComponentIds.textProductTitleSixth;
            CamphorTextView textNineteenth = ViewBindings.findChildViewById(rootView, id);
            if (textNineteenth == null) {
                break missingId;
            }

            // Subtitles First to Sixth fill textTwentieth to textTwentyFifth.
            id = ShopComponentIds.textProductSubtitleFirst;
            CamphorTextView textTwentieth = ViewBindings.findChildViewById(rootView, id);
            if (textTwentieth == null) {
                break missingId;
            }

            id = ShopComponentIds.textProductSubtitleSecond;
            CamphorTextView textTwentyFirst = ViewBindings.findChildViewById(rootView, id);
            if (textTwentyFirst == null) {
                break missingId;
            }

            id = ShopComponentIds.textProductSubtitleThird;
            CamphorTextView textTwentySecond = ViewBindings.findChildViewById(rootView, id);
            if (textTwentySecond == null) {
                break missingId;
            }

            id = ShopComponentIds.textProductSubtitleFourth;
            CamphorTextView textTwentyThird = ViewBindings.findChildViewById(rootView, id);
            if (textTwentyThird == null) {
                break missingId;
            }

            id = ShopComponentIds.textProductSubtitleFifth;
            CamphorTextView textTwentyFourth = ViewBindings.findChildViewById(rootView, id);
            if (textTwentyFourth == null) {
                break missingId;
            }

            id = ShopComponentIds.textProductSubtitleSixth;
            CamphorTextView textTwentyFifth = ViewBindings.findChildViewById(rootView, id);
            if (textTwentyFifth == null) {
                break missingId;
            }

            // The last lookup uses textProductContentSixth, the one content id looked up here, and
            // fills textTwentySixth.
            id = ShopComponentIds.textProductContentSixth;
            CamphorTextView textTwentySixth = ViewBindings.findChildViewById(rootView, id);
            if (textTwentySixth == null) {
                break missingId;
            }

            // Reached only when all forty lookups succeeded; the cast throws ClassCastException if
            // the root is not an ExposureLinearLayout, and the arguments must keep the
            // constructor's order, since many share a type and a swap would still compile.
            return new ExposureLinearItemBinding((ExposureLinearLayout) rootView, barrierStart,
                    barrierEnd, layoutTop, layoutMiddle, layoutBottom, imageFirst, imageSecond,
                    imageThird, imageFourth, imageFifth, imageSixth, llAddInstallation, llAddMiCare,
                    llAddTradeIn, textFirst, textSecond, textThird, textFourth, textFifth, textSixth,
                    textSeventh, textEighth, textNinth, textTenth, textEleventh, textTwelfth,
                    textThirteenth, textFourteenth, textFifteenth, textSixteenth, textSeventeenth,
                    textEighteenth, textNineteenth, textTwentieth, textTwentyFirst, textTwentySecond,
                    textTwentyThird, textTwentyFourth, textTwentyFifth, textTwentySixth);
        }
        // getResourceName gives the full name of the failing id for the message, and throws
        // Resources.NotFoundException for an id the resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if textMiddleSecond and textBottomFirst are both absent, every view up to
        // textMiddleFirst is found, lookup stops at textMiddleSecond, and only that name appears
        // in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
