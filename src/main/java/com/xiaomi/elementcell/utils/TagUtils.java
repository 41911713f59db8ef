/*
 * Turns a list of daily-pick tags into display text. bindTags sorts tags by type into a pipe list
 * (types 1 and 2) and a comma list (type 3), builds a string for each, and shows each non-empty
 * string in its text view. toMarketingTags separately wraps the first type 2 tag as a "discount"
 * marketing tag. bindTags only sets text and makes views visible, so a view whose summary is empty
 * keeps its earlier state.
 */
package com.xiaomi.elementcell.utils;

import android.text.TextUtils;
import android.view.View;

import com.xiaomi.elementcell.bean.ElementDailyPickBean;
import com.xiaomi.elementcell.bean.MarketingTag;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.locale.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class TagUtils {
    /**
     *
     * @param tagList  数据模型中的标签列表
     * @param pipeTagTextView  shows the "|"-separated text of the type 1 and type 2 tags
     * @param commaTagTextView shows the ","-separated text of the type 3 tags, may be null
     */
    public static void bindTags(List<ElementDailyPickBean.Tag> tagList, CamphorTextView pipeTagTextView, CamphorTextView commaTagTextView) {
        // A null or empty list leaves both views untouched.
        if (tagList != null && tagList.size() > 0) {
            List<ElementDailyPickBean.Tag> tagPipeList = new ArrayList<>();
            List<ElementDailyPickBean.Tag> tagCommaList = new ArrayList<>();
            for (int i = 0; i < tagList.size(); i++) {
                ElementDailyPickBean.Tag currTag = tagList.get(i);
                if (currTag != null) {
                    // Null tags and types other than 1, 2 and 3 are dropped, so they appear in
                    // neither summary.
                    switch (currTag.type) {
                        case 3:
                            tagCommaList.add(currTag);
                            break;
                        case 1:
                            tagPipeList.add(currTag);
                            break;
                        case 2: // skipped where isPrefixRegion() holds
                            if (!(PriceFormatter.INSTANCE.isPrefixRegion()))
                                tagPipeList.add(currTag);
                            break;
                        default:
                            break;
                    }
                }
            }

            // The summary is null when no tag reached the pipe list; pipeTagTextView must be
            // non-null whenever the summary is non-empty.
            String summary = buildPipeSummary(tagPipeList);
            if (!TextUtils.isEmpty(summary)) {
                pipeTagTextView.setText(summary);
                pipeTagTextView.setVisibility(View.VISIBLE);
            }

            // The comma list is built even when this view is null, but it is only turned into text
            // when the view exists.
            if (commaTagTextView != null) {
                summary = buildCommaSummary(tagCommaList);
                if (!TextUtils.isEmpty(summary)) {
                    commaTagTextView.setText(summary);
                    commaTagTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Converts the first type 2 tag of the list into a "discount" MarketingTag
     */
    public static List<MarketingTag> toMarketingTags(List<ElementDailyPickBean.Tag> tagList) {
        List<MarketingTag>  tagRecords = new ArrayList<>();
        if (tagList != null && tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                ElementDailyPickBean.Tag currTag = tagList.get(i);
                // Only the first non-null type 2 tag is used; later ones are ignored, and the
                // result is an empty list, never null, when none match.
                if (currTag != null && currTag.type == 2) {
                    MarketingTag tagRecord = new MarketingTag();
                    tagRecord.setSub_type("discount");
                    tagRecord.setTag_text(currTag.name);
                    tagRecords.add(tagRecord);
                    break;
                }
            }
        }
        return tagRecords;
    }

    /**
     * 构建逗号分割的规格描述文本
     */
    private static String buildCommaSummary(List<ElementDailyPickBean.Tag> tagList) {
        // Null signals "nothing to show", and bindTags treats it the same as an empty string
        // through TextUtils.isEmpty.
        if (tagList == null || tagList.size() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        String name = null;
        for (int i = 0; i < tagList.size(); i++) {
            ElementDailyPickBean.Tag spec = tagList.get(i);
            // Entries without a name are skipped entirely, so their detail is lost even if it is
            // set.
            if (spec == null || TextUtils.isEmpty(spec.name)) {
                continue;
            }

            // Only the first non-empty name is written, as a prefix; later names are ignored. For
            // example, (Color, Red) and (Color, Blue) give "Color:Red,Blue".
            // A separator goes before every written entry after the first, whatever detail it has.
            if (TextUtils.isEmpty(name)) {
                name = spec.name;
                builder.append(name).append(":");
            } else {
                builder.append(",");
            }

            // An empty detail still leaves its separator, so (Color, Red) then (Color, "") gives
            // "Color:Red,".
            if (!TextUtils.isEmpty(spec.detail)) {
                builder.append(spec.detail);
            }
        }
        // If every entry was skipped, this returns "", which bindTags also leaves unshown.
        return builder.toString();
    }

    /**
     * 构建|分割的规格、标签描述文本
     */
    private static String buildPipeSummary(List<ElementDailyPickBean.Tag> tagList) {
        if (tagList == null || tagList.size() == 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tagList.size(); i++) {
            ElementDailyPickBean.Tag tag = tagList.get(i);
            if (tag == null || TextUtils.isEmpty(tag.name)) {
                continue;
            }

            // The separator depends on what has already been written, so skipped tags never leave
            // doubled bars: (Size, L), a null tag, then (New, "") gives "Size:L|New".
            if (builder.length() > 0) {
                builder.append("|");
            }
            builder.append(tag.name);
            if (!TextUtils.isEmpty(tag.detail)) {
                builder.append(":").append(tag.detail);
            }
        }
        return builder.toString();
    }
}
