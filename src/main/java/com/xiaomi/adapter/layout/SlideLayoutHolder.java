/*
 * Lays out a card of tappable slides inside the holder's ConstraintLayout, each slide being a
 * square image with a centred caption under it. bindContent asks createSlideViews for an image and
 * caption per slide, wires both to the slide's first button, and fills one exposure tracking bean
 * whose element name joins the button texts. It then clones the parent into a ConstraintSet, pins
 * every image to both parent edges and spaces the images by stepping the horizontal bias.
 * adjustSlideSpacing moves the later slides of larger sets into a second row. Image width, bias
 * step and where the row splits all depend on the slide count.
 */
package com.xiaomi.adapter.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.ImageInfo;
import com.xiaomi.elementcell.bean.SlideInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import bd.ColorRes;
import bd.DimenRes;
import bd.DrawableRes;
import imageloading.ImageLoader;
import imageloading.ImageOptions;
import com.xiaomi.base.utils.ScreenInfo;
import element.ExposureTracker;
import app.ui.ElementUrls;
import app.ui.ViewStyles;

public class SlideLayoutHolder extends BaseElementLayout {

    // vertical padding of the card and spacing to the second row
    private static final int paddingRes = DimenRes.slidePadding;
    /**
     * Caption colour, resolved from the context's resources on every createSlideViews call.
     */
    private static final int textColorRes = ColorRes.slideTextColor;

    public SlideLayoutHolder(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }


    /**
     * Returns a raw Pair of (ImageView, CamphorTextView) with freshly generated ids, so callers
     * cast first and second back. The image height is left to the 1:1 ratio that bindContent sets
     * later.
     */
    private Pair createSlideViews(Context context, float widthPercent, SlideInfo slideInfo) {
        ImageView imageView = new ImageView(context);
        imageView.setId(View.generateViewId());
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        // MATCH_CONSTRAINT_PERCENT sizes the width as a fraction of the parent, so 0.13 gives 13%
        // of the card width.
        layoutParams.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT;
        layoutParams.matchConstraintPercentWidth = widthPercent;
        imageView.setLayoutParams(layoutParams);


        ConstraintLayout.LayoutParams textParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        CamphorTextView textView = new CamphorTextView(context);
        textView.setSingleLine(false);
        textView.setGravity(Gravity.CENTER);
        // Captions may wrap to several lines but stay within 18% of the screen width, for example
        // 194 px on a 1080 px screen.
        textView.setMaxWidth((int) (ScreenInfo.getInstance().getScreenWidth() * 0.18f));
        textView.setId(View.generateViewId());
        textView.setLayoutParams(textParams);

        textView.setTextColor(context.getResources().getColor(textColorRes));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

        // Anchoring the caption to the image's bottom and to both of its edges centres it under
        // the image, so it follows wherever the bias places the image.
        textParams.topToBottom = imageView.getId();
        textParams.startToStart = imageView.getId();
        textParams.endToEnd = imageView.getId();
        textParams.topMargin = ViewStyles.dimenToPx(context, DimenRes.slideTextTopMargin);

        // Only the first image's mobile source is loaded, and the placeholder shows while loading
        // and on error. Without images the view stays empty.
        if (slideInfo.getImages() != null && slideInfo.getImages().size() > 0) {
            ImageLoader.getInstance().load(
                    ElementUrls.toUrl(((ImageInfo) slideInfo.getImages().get(0)).getSrc().getMobile()),
                    imageView,
                    new ImageOptions().placeholder(DrawableRes.imagePlaceholder).error(DrawableRes.imagePlaceholder));
        }
        // Only the first button's text is used. With no buttons the caption stays blank.
        if (slideInfo.getButtons() != null && slideInfo.getButtons().size() > 0) {
            textView.setText(((ButtonInfo) slideInfo.getButtons().get(0)).getText());
        }
        return new Pair(imageView, textView);
    }

    // With more than 5 slides the later items wrap below the first row's text and the row's bias restarts.
    private float adjustSlideSpacing(CamphorTextView leftText, float biasHorizontal, boolean useDynamicLayout, int size, int indexofItem, Pair slideViews, ConstraintSet constraintSet) {
        ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) ((ImageView) slideViews.first).getLayoutParams();
        imageParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

        if (useDynamicLayout) {
            // For more than 8 slides the step is 0.215. With 10 slides, indices 0 to 4 get 0.077
            // up to 0.937, and index 5 restarts at 0.079, ending at 0.939 for index 9.
            if (size > 8) {
                biasHorizontal = indexofItem == 5 ? 0.079f : biasHorizontal;
                if (indexofItem >= 5) {
                    // 3 and 4 are ConstraintSet TOP and BOTTOM. The image's top is linked below
                    // the first caption with a paddingRes margin, which places it in the second
                    // row.
                    constraintSet.connect(((ImageView) slideViews.first).getId(), 3, leftText.getId(), 4, ViewStyles.dimenToPx(leftText.getContext(), paddingRes));
                }
            } else if (size > 5) {
                // For 6 to 8 slides the first row holds four. With 7 slides the biases are 0.077,
                // 0.358, 0.639 and 0.92, then index 4 restarts at 0.077 and index 6 ends at 0.639.
                biasHorizontal = indexofItem == 4 ? 0.077f : biasHorizontal;
                if (indexofItem >= 4) {
                    constraintSet.connect(((ImageView) slideViews.first).getId(), 3, leftText.getId(), 4, ViewStyles.dimenToPx(leftText.getContext(), paddingRes));
                }
            }

        }
        // The returned bias is used for this item, and the caller adds the step afterwards, so a
        // reset here seeds the rest of the second row.
        return biasHorizontal;
    }

    @Override
    void bindContent(BaseViewHolder holder, List oldPayloads, ExposureTracker exposureTracker, int groupPosition, ElementInfo elementInfo, int positionInRow, int offset) {
        // If any of these conditions holds, the item view is left untouched, including its padding
        // and tracking data.
        if (elementInfo == null || skipExposure || elementInfo.getSlides() == null || elementInfo.getSlides().size() <= 0) {
            return;
        }
        List<SlideInfo> slideInfos = elementInfo.getSlides();

        // Pairs are kept in slide order so the second loop can pass the first caption, at index 0,
        // to adjustSlideSpacing.
        ArrayList<Pair<ImageView, TextView>> slideViews = new ArrayList<>(slideInfos.size());
        ConstraintLayout parent = (ConstraintLayout) holder.itemView;
        int padding = ViewStyles.dimenToPx(parent.getContext(), paddingRes);
        parent.setPadding(0, padding, 0, padding);

        float horizontalBias = 0.0f;
        float widthPercent = 0.0f;
        float staggerRadio = 0.0f;

        // Every listed count uses 13% width and a 0.281 step. Four slides get biases 0.077, 0.358,
        // 0.639 and 0.92.
        switch (slideInfos.size()) {
            case 1:
                widthPercent = 0.13f;
                staggerRadio = 0.281f;
                break;
            case 2:
                widthPercent = 0.13f;
                staggerRadio = 0.281f;
                break;
            case 3:
                widthPercent = 0.13f;
                staggerRadio = 0.281f;
                break;
            case 4:
                widthPercent = 0.13f;
                staggerRadio = 0.281f;
                break;
            case 6:
                widthPercent = 0.13f;
                staggerRadio = 0.281f;
                break;
            case 7:
                widthPercent = 0.13f;
                staggerRadio = 0.281f;
                break;
            case 8:
                widthPercent = 0.13f;
                staggerRadio = 0.281f;
                break;
            default:
                // Five slides and any count above 8 fall here, with narrower images and a 0.215
                // step.
                widthPercent = 0.11f;
                staggerRadio = 0.215f;
        }
        // Five slides stay in one row, with biases running from 0.077 to 0.937.
        boolean useDynamicLayout = slideInfos.size() > 5;


        int size = slideInfos.size();

        TrackEventBean trackEventBean = new TrackEventBean();
        trackEventBean.setB("107");
        // C joins the page id, group position, the 1-based offset and the element name.
        StringBuilder sb_channel_id = new StringBuilder().append(pageId).append("-").append(groupPosition).append("|").append(offset + 1).append("-").append(elementInfo.getName());
        trackEventBean.setC(sb_channel_id.toString());
        trackEventBean.setElementTitle("");
        trackEventBean.setD(0);
        trackEventBean.setE("16756");

        // C1 is the part after the first "|". For example, pageId 3, groupPosition 2, offset 0
        // and name "Hot" give C "3-2|1-Hot" and C1 "1-Hot".
        trackEventBean.setC1(sb_channel_id.substring(sb_channel_id.indexOf("|") + 1));
        trackEventBean.setGaEventName("expose");

        // The bean is handed over before the loop sets its link and before its element name is set
        // after the loop.
        trackEventBean.setItemListName(elementInfo.getName());
        ((ExposureConstraintLayout) holder.itemView).setExposureBindData(trackEventBean);

        StringBuilder sb_element_name = new StringBuilder();
        for (int i = 0; i < size; i++) {

            Pair pairs = createSlideViews(holder.itemView.getContext(), widthPercent, slideInfos.get(i));

            // A slide without buttons still gets views, but it gets no click handler and adds
            // nothing to the element name.
            if (slideInfos.get(i).getButtons() != null && slideInfos.get(i).getButtons().size() > 0) {
                ButtonInfo button = (ButtonInfo) slideInfos.get(i).getButtons().get(0);
                // A non-empty slide type overrides the button's own type before the click is
                // bound.
                if (!TextUtils.isEmpty(slideInfos.get(i).getType())) {
                    button.setType(slideInfos.get(i).getType());
                }
                // The image and caption share the same button and the 1-based position i + 1.
                bindButtonClickAt((View) pairs.first, elementInfo, button, i + 1);
                bindButtonClickAt((View) pairs.second, elementInfo, button, i + 1);
                // Texts are joined with "|", as in "A|B|C". The separator goes only between
                // entries, so a slide without buttons leaves no empty field.
                if(sb_element_name.length() > 0){
                    sb_element_name.append("|");
                }
                sb_element_name.append(button.getText());
                // The link comes only from the first slide's button. If that slide has none, no
                // link is set.
                if (i == 0) {
                    trackEventBean.setLink(button.getGotoUrl());

                }
            }

            parent.addView((View) pairs.first, i);
            // Before the pair is recorded, slideViews.size() equals i, so the caption is inserted
            // at child index 2 * i.
            parent.addView((View) pairs.second, slideViews.size() + i);
            slideViews.add(pairs);

        }
        trackEventBean.setElementName(sb_element_name.toString());
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the children's current constraints, so the caption anchors from
        // createSlideViews survive applyTo.
        constraintSet.clone(parent);
        // With START and END both tied to the parent, the bias splits the free space. A 13% image
        // leaves 87%, so 0.077 puts its left edge near 6.7% of the width.
        horizontalBias = 0.077f;
        Pair pairs;
        for (int i = 0; i < size; i++) {
            pairs = slideViews.get(i);

            // The height follows the percent width, making each image square.
            constraintSet.setDimensionRatio(((ImageView) pairs.first).getId(), "1:1");
            // The first caption is passed so that second-row images can hang below it.
            horizontalBias = adjustSlideSpacing((CamphorTextView) slideViews.get(0).second, horizontalBias, useDynamicLayout, size, i, pairs, constraintSet);
            // 6 and 7 are ConstraintSet START and END.
            constraintSet.connect(((ImageView) pairs.first).getId(), 6, ConstraintLayout.LayoutParams.PARENT_ID, 6);
            constraintSet.connect(((ImageView) pairs.first).getId(), 7, ConstraintLayout.LayoutParams.PARENT_ID, 7);
            constraintSet.setHorizontalBias(((ImageView) pairs.first).getId(), horizontalBias);
            // The step is added after use, so item i gets 0.077 + i * step until
            // adjustSlideSpacing resets it.
            horizontalBias += staggerRadio;
        }
        constraintSet.applyTo(parent);

    }

}
