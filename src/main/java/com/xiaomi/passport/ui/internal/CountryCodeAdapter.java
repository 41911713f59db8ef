/*
 * Feeds country code items to an Android list view and, in grouped mode, supports section indexing
 * for fast scrolling. The constructor stores the items and calls buildSections, which reads the
 * section titles from a string array resource and builds two tables: the section of each item, and
 * the first item position of each section. getPositionForSection and getSectionForPosition only
 * read those tables. getView binds a recycled or newly inflated CountryCodeListItem, and passes a
 * section title only for items that start a section in grouped mode.
 */
package com.xiaomi.passport.ui.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.passport.utils.CountryCodeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CountryCodeAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<CountryCodeUtil.CountryCodeItem> items;
    private Boolean grouped;
    private ArrayList<String> sectionTitles;
    private int[] sectionStarts;
    private ArrayList<Integer> itemSections;

    public CountryCodeAdapter(Context context, List<CountryCodeUtil.CountryCodeItem> items, boolean grouped) {
        this.context = context;
        this.items = items;
        this.grouped = grouped;
        buildSections();
    }

    private void buildSections() {
        sectionTitles = new ArrayList<>(
                Arrays.asList(
                        context.getResources().getStringArray(R.array.before_code_title)
                ));

        // Pre-sized with one slot per item so the loop can set(i, ...) by position.
        itemSections = new ArrayList<>(Arrays.asList(new Integer[getCount()]));
        sectionStarts = new int[sectionTitles.size()];
        if (grouped) {
            int lastSection = -1;
            for (int i = 0; i < getCount(); i++) {
                String title = ((CountryCodeUtil.CountryCodeItem) getItem(i)).section.first;
                int section = sectionTitles.indexOf(title);
                // A title that is not in the resource array falls back to section 0.
                if (section == -1) {
                    section = 0;
                }
                itemSections.set(i, section);

                // 每个分组的起始位置记录为该组第一个条目
                if (lastSection != section) {
                    // Every section from the one after lastSection up to this one starts at i, so
                    // sections with no items point at the next item. For example, with lastSection
                    // 0 and section 3 at i=5, starts 1, 2 and 3 are all set to 5; the first item,
                    // with lastSection -1, sets starts 0 through its own section.
                    while (lastSection < section) {
                        sectionStarts[++lastSection] = i;
                    }
                    lastSection = section;
                }
            }
            // Sections after the last item's section point at the last item.
            while (lastSection < sectionStarts.length - 1) {
                // With no items, getCount()-1 is -1, so Math.max clamps the start to 0.
                sectionStarts[++lastSection] = Math.max(getCount() - 1, 0);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // The section must be within the title array's range, or the array access throws.
        return sectionStarts[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        return itemSections.get(position);
    }

    @Override
    public Object[] getSections() {
        return sectionTitles.toArray();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryCodeListItem instance;
        if (null == convertView) {
            // A row is inflated only when no recycled view is offered, and the layout's root must
            // be a CountryCodeListItem for the cast to hold.
            instance = (CountryCodeListItem) View.inflate(context, R.layout.item_country_code, null);
        } else {
            instance = (CountryCodeListItem) convertView;
        }
        CountryCodeUtil.CountryCodeItem item = (CountryCodeUtil.CountryCodeItem) getItem(position);
        // Only an item flagged in section.second gets the title header, and only in grouped mode.
        if (grouped && item.section.second) {
            instance.bind(item, item.section.first, grouped);
        } else {
            instance.bind(item, null, grouped);
        }
        return instance;
    }
}
