/*
 * Turns a daily-pick product's tag list into display text and analytics tags. bindTags sorts tags
 * by type into a name line and a detail line, formats each line with its own builder, and shows
 * the matching text view. getMarketingTags separately picks out the discount tag for analytics. No
 * state is kept between calls.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.xiaomi.elementcell.bean.ElementDailyPickBean;
import com.xiaomi.elementcell.bean.MarketingTag;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.ArrayList;
import java.util.List;

import app.util3.LocaleFormats;

public abstract class DailyPickTags {
    private static final int TAG_TYPE_NAME = 1;
    private static final int TAG_TYPE_DISCOUNT = 2;
    private static final int TAG_TYPE_DETAIL = 3;

    public static void bindTags(List<ElementDailyPickBean.Tag> tags, CamphorTextView tvTag, CamphorTextView tvTag2) {
        // Views are only ever filled and made visible here. With no tags or empty text they are
        // left as they were, so resetting them is up to the caller.
        if (tags != null && !tags.isEmpty()) {
            List<ElementDailyPickBean.Tag> tagNames = new ArrayList<>();
            List<ElementDailyPickBean.Tag> tagDetails= new ArrayList<>();

            for (int i = 0; i < tags.size(); ++i) {
                ElementDailyPickBean.Tag tag = tags.get(i);
                if (tag == null) {
                    continue;
                } else {
                    if (tag.type == TAG_TYPE_NAME) {
                        tagNames.add(tag);
                    } else if (tag.type == TAG_TYPE_DISCOUNT) {
                        // Discount tags join the name line unless LocaleFormats.isGroupD() is
                        // true. Tags of any type other than 1, 2 or 3 are dropped.
                        if (!LocaleFormats.isGroupD()) {
                            tagNames.add(tag);
                        }
                    } else if (tag.type == TAG_TYPE_DETAIL) {
                        tagDetails.add(tag);
                    }
                }
            }
            String tagNameText = buildNameText(tagNames);
            if (!TextUtils.isEmpty(tagNameText)) {
                tvTag.setText(tagNameText);
                tvTag.setVisibility(View.VISIBLE);
            }
            // tvTag2 is optional, but tvTag is dereferenced whenever the name text is non-empty.
            if (tvTag2 != null) {
                String tagDetailText = buildDetailText(tagDetails);
                if (!TextUtils.isEmpty(tagDetailText)) {
                    tvTag2.setText(tagDetailText);
                    tvTag2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns at most one entry, built from the first discount tag, and an empty list when there
     * is none.
     */
    public static List<MarketingTag> getMarketingTags(List<ElementDailyPickBean.Tag> tags) {
        List<MarketingTag> marketingTags = new ArrayList<>();
        if (tags != null && !tags.isEmpty()) {
            for (int i = 0; i < tags.size(); ++i) {
                ElementDailyPickBean.Tag tag = tags.get(i);
                if (tag == null) {
                    continue;
                } else if (tag.type == TAG_TYPE_DISCOUNT) {
                    MarketingTag marketingTag = new MarketingTag();
                    marketingTag.setSub_type("discount");
                    marketingTag.setTag_text(tag.name);
                    marketingTags.add(marketingTag);
                    break;
                }
            }
        }
        return marketingTags;
    }

    /**
     * Only the first named tag's name is written, followed by ':'. Later tags add ',' and their
     * detail, so (A,"x"),(B,"y") gives "A:x,y". Unnamed tags are skipped entirely. Returns null
     * for an empty list and "" when no tag has a name.
     */
    private static String buildDetailText(List<ElementDailyPickBean.Tag> detailTags) {
        if (detailTags != null && !detailTags.isEmpty()) {
            StringBuilder nameBuilder = new StringBuilder();
            String name = null;
            for (int i = 0; i < detailTags.size(); ++i) {
                ElementDailyPickBean.Tag tag = detailTags.get(i);
                if (tag == null || TextUtils.isEmpty(tag.name)) {
                    continue;
                }
                if (TextUtils.isEmpty(name)) {
                    name = tag.name;
                    nameBuilder.append(name);
                    nameBuilder.append(":");
                } else {
                    nameBuilder.append(",");
                }
                if (!TextUtils.isEmpty(tag.detail)) {
                    nameBuilder.append(tag.detail);
                }
            }
            return nameBuilder.toString();
        }
        return null;
    }
    /**
     * Joins each named tag as name or name:detail, separated by '|', so (A,"x"),(B,no detail)
     * gives "A:x|B". Returns null for an empty list and "" when no tag has a name.
     */
    private static String buildNameText(List<ElementDailyPickBean.Tag> tags) {
        if (tags != null && !tags.isEmpty()) {
            StringBuilder nameBuilder = new StringBuilder();
            for (int i = 0; i < tags.size(); ++i) {
                ElementDailyPickBean.Tag tag = tags.get(i);
                if (tag == null || TextUtils.isEmpty(tag.name)) {
                    continue;
                }
                if (nameBuilder.length() > 0) {
                    nameBuilder.append("|");
                }
                nameBuilder.append(tag.name);
                if (!TextUtils.isEmpty(tag.detail)) {
                    nameBuilder.append(":");
                    nameBuilder.append(tag.detail);
                }
            }
            return nameBuilder.toString();
        }
        return null;
    }

}
